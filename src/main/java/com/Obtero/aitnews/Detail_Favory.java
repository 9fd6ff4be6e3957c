/*
 * Shows one post from the stored favourites in full: the intent extras give an index into
 * MainActivity.listLikePost and a server post id, and the stored Post_Classe at that index becomes
 * post_classe. onCreate sets up the toolbar, two ad views, a WebView with fullscreen video support
 * and the heart, share, comment and header-image buttons. Online, the loading task fetches the
 * post by id, rebuilds post_classe from the JSON and fills the views; offline, preparePosts fills
 * them from the stored copy. MainActivity.listLike (ids) and MainActivity.listLikePost (posts) are
 * shared lists kept index-aligned by the heart button and written to preferences on every onPause.
 */
package com.Obtero.aitnews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.fuulscreen.FullScreen_Activity;
import com.Obtero.aitnews.network.HttpHelper;
import com.Obtero.aitnews.util.Compare_Date;
import com.Obtero.aitnews.util.DateUtil;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;
import com.VideoEnabledWebChromeClient;
import com.VideoEnabledWebView;
import com.aitnews.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rey.material.widget.ImageButton;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
@SuppressWarnings("deprecation")
public class Detail_Favory extends AppCompatActivity {
    /**
     * Shared image loader; displayImage calls below use it with the options built in onCreate.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so the font asset is read once per process and reused by every instance of this
     * screen.
     */
    public static Typeface fontstyle;
    ImageView mImagesHeader;
    TextView mNameHauteur, mTitleText, mDate, mCategoryText;
    ImageButton mShare, mComment, mFav;
    VideoEnabledWebView Contenu;
    ProgressBar progress;
    DisplayImageOptions options;
    Post_Classe post_classe;
    /**
     * position indexes MainActivity.listLikePost, idpost is the id sent in the fetch query, and
     * width is the viewport width in dp written into the HTML meta tag.
     */
    int position, idpost, width;
    LayoutInflater inflater;
    Bundle bundle;
    private Tracker mTracker;

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so favourite changes made here are written as Gson JSON under these
        // two keys before the activity can be killed; both lists are saved together so their
        // indexes stay paired when read back.
        Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), this);
        Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Converts the screen width from pixels to dp: 1080 px at density 2.625 gives 411.
        width = (int) (display.getWidth() / getResources().getDisplayMetrics().density);
        // Leaves a 60 dp margin, so 411 becomes 351, and the page is laid out with a viewport of
        // width=351px.
        width = width - 60;
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
        bundle = getIntent().getExtras();
        assert bundle != null;
        // Both extras fall back to 0 when absent, which makes position point at the first stored
        // favourite.
        idpost = bundle.getInt("idpost", 0);
        position = bundle.getInt("position", 0);
        // Until a fetch answers, the heart, share, comments and header image use the stored copy.
        post_classe = MainActivity.listLikePost.get(position);
        // Empty URIs, loading and failures all show the same blank drawable; RGB_565 uses 2 bytes
        // per pixel instead of 4, and loaded images fade in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageblanche)
                .showImageOnLoading(R.drawable.imageblanche).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.imageblanche).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (fontstyle == null) {
            fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        }
        setContentView(R.layout.detail_push_activity);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);

        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
        // The toolbar arrow closes the screen with the same slide-right transition as the back
        // key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Detail_Favory.this.finish();
                overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            }
        });

        // Two banners are filled, each from a default request with no targeting.
        PublisherAdView mAdVieww = (PublisherAdView) findViewById(R.id.adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdVieww.loadAd(adRequest);
        AdView mmAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequestt = new AdRequest.Builder().build();
        mmAdView.loadAd(adRequestt);

        progress = (ProgressBar) findViewById(R.id.progress);
        mDate = (TextView) findViewById(R.id.date);
        mDate.setTypeface(fontstyle);
        mNameHauteur = (TextView) findViewById(R.id.name);
        mNameHauteur.setTypeface(fontstyle);
        mCategoryText = (TextView) findViewById(R.id.category);
        mCategoryText.setTypeface(fontstyle);
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(fontstyle);
        mFav = (ImageButton) findViewById(R.id.fav);
        // The heart starts in its filled state because the post shown here is taken from the
        // favourites list.
        mFav.setBackgroundResource(R.drawable.heart_v);
        mShare = (ImageButton) findViewById(R.id.share);
        mComment = (ImageButton) findViewById(R.id.comment);
        Contenu = (VideoEnabledWebView) findViewById(R.id.contenu);
        // JavaScript and DOM storage are needed for embedded players and scripts in the post body.
        Contenu.getSettings().setJavaScriptEnabled(true);
        Contenu.getSettings().setDomStorageEnabled(true);
        // The ON_DEMAND setting made a few steps below replaces this value, since the last call to
        // setPluginState wins.
        Contenu.getSettings().setPluginState(WebSettings.PluginState.ON);
        Contenu.getSettings().setAllowFileAccess(false);
        WebSettings webSettings = Contenu.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The dimension resource is in pixels, so dividing by density gives the CSS size: 42 px at
        // density 2.625 sets a default font size of 16.
        webSettings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.webview_size) / getResources().getDisplayMetrics().density));
        Contenu.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mImagesHeader = (ImageView) findViewById(R.id.imageheader);
        // The progress bar stays visible until the first page finish, then is hidden for good.
        Contenu.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setProgressBarIndeterminateVisibility(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link not starting with "//" opens in WebView_Activity, passed under the
                // empty-string key; protocol-relative links such as "//host/path" are ignored.
                // Returning true in both cases keeps the WebView itself from ever navigating away
                // from the article.
                if (!url.startsWith("//")) {
                    Intent Web = new Intent(getApplicationContext(), WebView_Activity.class);
                    Web.putExtra("", url);
                    startActivity(Web);
                    overridePendingTransition(R.anim.push_up, R.anim.no_change);
                }
                return true;
            }
        });
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        final View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The client moves the video into videoLayout when a player goes fullscreen and back to
        // nonVideoLayout when it ends; the empty onProgressChanged drops progress updates.
        VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, Contenu)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        // Entering fullscreen video hides the status bar, keeps the screen on and dims system
        // bars; leaving clears exactly those two flags and restores normal system UI.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        Contenu.setWebChromeClient(webChromeClient);

        // Opens the header image at full size: the URL is read from the "full" entry of the
        // thumbnail_images JSON, and an empty string is passed when that JSON is missing or
        // malformed.
        mImagesHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Web = new Intent(getApplicationContext(), FullScreen_Activity.class);
                try {
                    Web.putExtra("", new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"));
                } catch (JSONException e) {
                    Web.putExtra("", "");
                    e.printStackTrace();
                }
                startActivity(Web);
                overridePendingTransition(R.anim.push_up, R.anim.no_change);

            }
        });

        // Toggles the post in the favourites: listLike holds ids and listLikePost holds posts at
        // the same index, so removal uses the id's index for both lists and insertion puts both at
        // index 0. If anything in the check or removal throws, the catch treats it as an add.
        mFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (MainActivity.listLike.contains(post_classe.getId())) {
                        UpdateHeart(mFav, false);
                        int position_to_delete = MainActivity.listLike.indexOf(post_classe.getId());
                        MainActivity.listLike.remove(position_to_delete);
                        MainActivity.listLikePost.remove(position_to_delete);
                    } else {
                        UpdateHeart(mFav, true);
                        MainActivity.listLike.add(0, post_classe.getId());
                        MainActivity.listLikePost.add(0, post_classe);
                    }
                } catch (Exception e) {
                    UpdateHeart(mFav, true);
                    MainActivity.listLike.add(0, post_classe.getId());
                    MainActivity.listLikePost.add(0, post_classe);
                }
                // Two broadcasts, "refresh_second" and "refresh", each carry position -1 instead
                // of a list index, announcing that the favourite lists changed.
                Intent intent = new Intent("refresh_second");
                intent.putExtra("position", -1);
                sendBroadcast(intent);
                Intent intentfirst = new Intent("refresh");
                intentfirst.putExtra("position", -1);
                sendBroadcast(intentfirst);
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares plain text made of the post URL, a space and newline, then the plain
                // title, through a system chooser.
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                MessIntent.putExtra(Intent.EXTRA_TEXT,
                        post_classe.getUrl() + " \n" + post_classe.getTitle_plain()
                );
                startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
            }
        });
        mComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the whole post to ListCommentActivity under the empty-string key; putExtra
                // with an object requires Post_Classe to be Serializable or Parcelable.
                Intent Web = new Intent(getApplicationContext(), ListCommentActivity.class);
                Web.putExtra("", post_classe);
                startActivity(Web);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
            }
        });

        // With a connection the views stay empty until the fetch returns; without one the stored
        // copy is shown at once and a toast reports the connection problem.
        if (Url_Classe.hasActiveInternetConnection(this)) {
            new loading().execute();
        } else {
            preparePosts();
            Toast.makeText(getApplicationContext(), "يوجد مشكل في الإتصال", Toast.LENGTH_SHORT).show();
        }

    }

    private void preparePosts() {
        post_classe = MainActivity.listLikePost.get(position);
        try {
            // UnsupportedEncodingException is declared by new String(bytes, "UTF-8"), but Java
            // always supports UTF-8; the base URL is null, so relative links in the content have
            // no host.
            Contenu.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width="+width+"px,height=100%, user-scalable=no\" /><html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}div { max-width: 100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'><style type='text/css'>span,dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style><style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style><style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>" + new String(post_classe.getContent().getBytes(), "UTF-8") + "</div></div></body></html>", "text/html", "utf-8", null);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        try {
            // The header image URL comes from the "full" object inside the thumbnail_images JSON
            // string; if parsing fails the image view keeps its current content.
            imageLoader.displayImage(new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"), mImagesHeader, options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The author field is stored as a JSON object string, and only its "name" value is
            // shown.
            mNameHauteur.setText(new JSONObject(post_classe.getAuthor()).getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
            mNameHauteur.setText("");
        }
        try {
            // The title is prefixed with U+200F, the right-to-left mark, so the line takes
            // right-to-left direction even when it begins with Latin text or digits.
            mTitleText.setText(Html.fromHtml("\u200f" + post_classe.getTitle_plain(), null, null));
        } catch (Exception e) {
            e.printStackTrace();
            mTitleText.setText("");
        }
        try {
            // Category and date are already display strings, stored when the post was favourited.
            mCategoryText.setText(post_classe.getCategories());
            mDate.setText(post_classe.getDate());
        } catch (Exception e) {
            e.printStackTrace();
            mDate.setText("");
            mCategoryText.setText("");
        }
    }

    /**
     * Fetches the current version of the post by idpost off the main thread, then rebuilds
     * post_classe and refreshes every view in onPostExecute on the UI thread.
     */
    private class loading extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Stays empty when the request throws, and an empty string then fails JSON parsing in
            // onPostExecute.
            String resultat = "";
            HttpClient http = new DefaultHttpClient();
            // The query string asks for a single post by its id in JSON form.
            HttpGet httpget = new HttpGet("https://news.example/?json=get_post&post_id=" + idpost + "&dev=1");
            try {
                HttpResponse reponse;
                reponse = http.execute(httpget);
                resultat = HttpHelper.request(reponse);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the request succeeded, releasing the client's connections.
                http.getConnectionManager().shutdown();
            }
            return resultat;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The current time, which Compare_Date.Calcule_diff compares with the parsed publish
            // date; that result becomes the post's date text.
            Date toDay = Calendar.getInstance().getTime();
            JSONObject jsonobjectt, jsonobject;
            try {
                // Malformed or empty responses throw JSONException, caught at the end, so the
                // views keep whatever they already show.
                jsonobjectt = new JSONObject(result);
                if (jsonobjectt.getString("status").equals("ok")) {
                    jsonobject = jsonobjectt.getJSONObject("post");
                    // Constructor takes id, url, plain title, the computed date text and
                    // comment_count turned into a string.
                    post_classe = new Post_Classe(jsonobject.getString("id"), jsonobject.getString("url"), jsonobject.getString("title_plain"), Compare_Date.Calcule_diff(DateUtil.postsDatePublishedFormatter.parse(jsonobject.getString("date")), toDay), "" + jsonobject.getInt("comment_count"));
                    post_classe.setComments(jsonobject.getJSONArray("comments").toString());
                    post_classe.setComment_status(jsonobject.getString("comment_status"));
                    post_classe.setContent(jsonobject.getString("content"));
                    post_classe.setAuthor(jsonobject.getString("author"));
                    // Only the first category's title and id are kept; an empty categories array
                    // throws JSONException and skips the rest of this block after post_classe has
                    // already been replaced.
                    post_classe.setCategories(jsonobject.getJSONArray("categories").getJSONObject(0).getString("title"));
                    post_classe.setCategoriesid(jsonobject.getJSONArray("categories").getJSONObject(0).getString("id"));
                    // The like count is always reset to "0" for a fetched post.
                    post_classe.setNb_like("0");
                    // Attachments and thumbnails are optional: if either is missing, every image
                    // field is blanked, and the header image parse below then fails and only logs.
                    try {
                        post_classe.setAttachments(jsonobject.getJSONArray("attachments").toString());
                        post_classe.setThumbnail_images(jsonobject.getJSONObject("thumbnail_images").toString());

                    } catch (Exception e) {
                        post_classe.setAttachments("");
                        post_classe.setThumbnail_images("");
                        post_classe.setThumb_thumbnail("");
                        post_classe.setThumb_full("");
                        post_classe.setThumb_medium("");
                        post_classe.setThumb_post_thumbnail("");
                        post_classe.setThumb_related_posts("");

                    }

                    try {
                        // Same page template as preparePosts, filled with the freshly fetched
                        // content.
                        Contenu.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width=" + width + "px,height=100%, user-scalable=no\" /><html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}div { max-width: 100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'><style type='text/css'>span,dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style><style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style><style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>" + new String(post_classe.getContent().getBytes(), "UTF-8") + "</div></div></body></html>", "text/html", "utf-8", null);
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                    try {
                        imageLoader.displayImage(new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"), mImagesHeader, options);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        mNameHauteur.setText(new JSONObject(post_classe.getAuthor()).getString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mNameHauteur.setText("");
                    }
                    try {
                        // Unlike preparePosts, this title gets no U+200F prefix.
                        mTitleText.setText(Html.fromHtml(post_classe.getTitle_plain(), null, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mTitleText.setText("");
                    }
                    try {
                        mCategoryText.setText(post_classe.getCategories());
                        mDate.setText(post_classe.getDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mDate.setText("");
                        mCategoryText.setText("");
                    }
                } else {
                    // A status other than "ok" logs the whole response and leaves the views
                    // unchanged.
                    Log.e("Resultat", result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e1) {
                // Thrown when the "date" value does not match
                // DateUtil.postsDatePublishedFormatter.
                e1.printStackTrace();
            }


        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide-right transition and consumes the key; every other
        // key takes the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            finish();
            overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends one screen-view hit per resume, named by the full class name.
        mTracker.setScreenName("com.Obtero.aitnews.Detail_Favory");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity is gone; it must not be used after
        // this call.
        Contenu.destroy();
    }

    /**
     * Animates the heart: a 300 ms spin, then a 300 ms overshooting scale from 0.2 to 1 on both
     * axes, about 600 ms in all. etat true spins clockwise and swaps in heart_v; false spins the
     * other way and swaps in heart. The swap happens when the scale starts, so the icon changes
     * while it is smallest.
     */
    private void UpdateHeart(final ImageButton holder, Boolean etat) {
        if (etat) {
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder, "rotation", 0f, 360f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder, "scaleX", 0.2f, 1f);
            bounceAnimX.setDuration(300);
            bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder, "scaleY", 0.2f, 1f);
            bounceAnimY.setDuration(300);
            bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
            bounceAnimY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    holder.setBackgroundResource(R.drawable.heart_v);
                }
            });

            animatorSet.play(rotationAnim);
            // after(rotationAnim) delays both scale animations until the rotation ends, while with
            // keeps X and Y in step.
            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
            // The end listener is empty, so nothing runs when the set finishes.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animatorSet.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            // Rotates from 0 to -360, the reverse direction of the favouriting spin.
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder, "rotation", 0f, -360f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);
            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder, "scaleX", 0.2f, 1f);
            bounceAnimX.setDuration(300);
            bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder, "scaleY", 0.2f, 1f);
            bounceAnimY.setDuration(300);
            bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
            bounceAnimY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Puts back the outline heart once the post has been removed from the
                    // favourites.
                    holder.setBackgroundResource(R.drawable.heart);
                }
            });
            animatorSet.play(rotationAnim);
            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                        }
                                    }
            );
            animatorSet.start();


        }
    }
}
