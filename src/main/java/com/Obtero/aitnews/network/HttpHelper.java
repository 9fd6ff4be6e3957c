/*
 * Reads an Apache HTTP response's whole entity into one string, decoded as UTF-8.
 */
package com.Obtero.aitnews.network;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class HttpHelper {

    /**
     * The response body as UTF-8 text.
     */
    public static String request(HttpResponse response) throws IOException {
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}
