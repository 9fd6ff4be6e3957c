package com.aitnews;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The news-site stand-in as the tests see it: what it serves, and a way to take it off the
 * network for one test.
 */
public class Site {

    /** The JSON answer of the site to a query such as "?json=get_recent_posts&count=10". */
    public static JSONObject get(String query) throws Exception {
        try (InputStream in = new URL("http://portal.example/" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The title_plain of each post of a list answer. */
    public static List<String> titles(JSONObject answer) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray posts = answer.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            out.add(posts.getJSONObject(i).getString("title_plain"));
        }
        return out;
    }

    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /** Until up() is called, every connection of this JVM fails, as when the site is down. */
    public static void down() throws IOException {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", closed));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    public static void up() {
        ProxySelector.setDefault(DIRECT);
    }
}
