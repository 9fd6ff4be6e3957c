package com.Obtero.aitnews;

import android.content.Context;
import android.content.Intent;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opening a pushed post's notification shows that post in Detail_Notfication_Activity: the push
 * data's "idpost" goes in as the int extra "idpost".
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent);
        Intent detail = new Intent(context, Detail_Notfication_Activity.class);
        try {
            detail.putExtra("idpost", new JSONObject(intent.getStringExtra(KEY_PUSH_DATA)).optInt("idpost"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detail);
    }
}
