package com.Obtero.aitnews;

import android.content.Context;
import android.content.Intent;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

/**
 * Opening a pushed post's notification shows that post in Detail_Notfication_Activity: the push
 * data's "idpost" goes in as the int extra "idpost".
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent);
        Intent detail = new Intent(context, Detail_Notfication_Activity.class);
        detail.putExtra("idpost", getPushData(intent).optInt("idpost"));
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detail);
    }
}
