// Stand-in for the HtmlTextView library (not served by any registry): an Html.ImageGetter that
// returns an empty drawable at once, downloads the image in the background and then puts the
// picture into that drawable and lays the text view out again so it shows.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Hands back an empty drawable at once and downloads the image on the thread pool, prefixing http:
 * to scheme-relative URLs; a decoded bitmap is scaled by screen density, narrowed to the view's
 * inner width, placed in the drawable, and a TextView's text is set again so it lays out anew.
 * Failed loads are only logged and leave the drawable empty.
 */
public class UrlImageGetter implements Html.ImageGetter {

    private final View container;
    private final Context context;

    public UrlImageGetter(View textView, Context context) {
        this.container = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable drawable = new UrlDrawable();
        new LoadTask(drawable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
        return drawable;
    }

    private static class UrlDrawable extends Drawable {

        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    private class LoadTask extends AsyncTask<String, Void, Bitmap> {

        private final UrlDrawable drawable;

        LoadTask(UrlDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            if (url.startsWith("//")) {
                url = "http:" + url;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("UrlImageGetter", "cannot load " + url, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            int width = Math.round(bitmap.getWidth() * density);
            int height = Math.round(bitmap.getHeight() * density);
            int room = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (room > 0 && width > room) {
                height = height * room / width;
                width = room;
            }
            drawable.image = new BitmapDrawable(context.getResources(), bitmap);
            drawable.image.setBounds(0, 0, width, height);
            drawable.setBounds(0, 0, width, height);
            if (container instanceof TextView) {
                TextView textView = (TextView) container;
                textView.setText(textView.getText());
            } else {
                container.invalidate();
            }
        }
    }
}
