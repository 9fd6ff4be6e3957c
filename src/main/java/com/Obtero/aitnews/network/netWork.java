package com.Obtero.aitnews.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class netWork {

    private Context context;

    public netWork(Context context) {
        this.context = context;
    }

    /**
     * True when the device has a connected network. No request is made, so it may run on the main
     * thread.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
