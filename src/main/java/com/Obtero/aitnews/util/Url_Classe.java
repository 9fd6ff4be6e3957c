package com.Obtero.aitnews.util;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.Obtero.aitnews.network.netWork;
import com.aitnews.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * What the screens share: the preferences, the category menu built at start, the comment lists of
 * the open post, the category filters, the image loader and the row share.
 */
public class Url_Classe {

    /**
     * Top-level category titles and, by title, their sub-category titles. Null until the splash
     * screen (or a screen's fallback) has built them.
     */
    public static List<String> listDataHeader;
    public static HashMap<String, List<String>> listDataChild;
    public static List<JSONObject> listDataHeaderComment;
    public static HashMap<JSONObject, List<JSONObject>> listDataChildComment;

    public static final TimeInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static final TimeInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    private static DisplayImageOptions options;

    /**
     * Null when the key is missing.
     */
    public static String LoadPreferences(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * commit() writes synchronously, so the value is there for the next read on any screen.
     */
    public static void savePreferences(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Child categories whose ids appear here are kept out of the menu. Any other id passes.
     */
    public static Boolean compareelementchild(int categoryId) {
        Boolean resultat = true;
        switch (categoryId) {

            case 26:
                resultat = false;
                break;
            case 25:
                resultat = false;
                break;
            case 27:
                resultat = false;
                break;
            case 9:
                resultat = false;
                break;
            case 24:
                resultat = false;
                break;
            case 22:
                resultat = false;
                break;
            case 29:
                resultat = false;
                break;
            case 11:
                resultat = false;
                break;
            case 28:
                resultat = false;
                break;
            case 13:
                resultat = false;
                break;

            case 12:
                resultat = false;
                break;
            case 8:
                resultat = false;
                break;
            default:
                break;
        }
        return resultat;
    }

    /**
     * Top-level categories with these ids are kept out of the menu along with their children.
     */
    public static Boolean compareelementparent(int categoryId) {
        Boolean resultat = true;
        switch (categoryId) {
            case 16386:
                resultat = false;
                break;
            case 26197:
                resultat = false;
                break;
            default:
                break;
        }
        return resultat;
    }

    public static boolean hasActiveInternetConnection(Context context) {
        return new netWork(context).isConnectingToInternet();
    }

    public static ImageLoader getimageloader() {
        return ImageLoader.getInstance();
    }

    /**
     * Loading, empty-URI and failure states all show the same placeholder.
     */
    public static DisplayImageOptions displaoptionimage() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageblanche)
                    .showImageOnLoading(R.drawable.imageblanche).bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnFail(R.drawable.imageblanche).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }
        return options;
    }

    /**
     * Shares a post: an image of its row, with the post's link and title as text. The image is
     * written to the app's external cache, one file per list position.
     */
    public static void takeScreenshot(int position, FragmentActivity activity, View row, String id, String title) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(bitmap));
            File file = new File(activity.getExternalCacheDir(), "post_" + position + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.putExtra(Intent.EXTRA_TEXT, "http://newsportal.example/?p=" + id + " \n" + title);
            activity.startActivity(Intent.createChooser(intent, "أنشر عبر..."));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
