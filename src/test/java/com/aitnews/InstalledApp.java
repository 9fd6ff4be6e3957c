package com.aitnews;

import android.content.pm.PackageManager;

import com.Obtero.aitnews.expandibalelist.MyApplication;

import org.robolectric.Shadows;

/**
 * The app as a phone installs it (robolectric.properties): the permissions its manifest asks for
 * are granted before it starts.
 */
public class InstalledApp extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Shadows.shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
