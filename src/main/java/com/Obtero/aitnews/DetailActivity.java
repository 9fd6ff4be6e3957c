/*
 * Shows one news post per swipeable page, reading posts from the static
 * DashbordActivity.listLastNews list and opening at the index passed in the launch extras. Each
 * page fragment fills in its header image, author, title, category and date, renders the post body
 * as HTML inside a video-capable WebView, and lets the user favorite, share or comment on the
 * post. Favorites live in the static lists MainActivity.listLike (ids) and
 * MainActivity.listLikePost (posts), kept in step index by index and saved to preferences as JSON
 * whenever the activity pauses. A right-hand drawer offers category navigation through two
 * expandable lists in a ViewSwitcher, plus rows for static pages, sharing, rating, favorites and
 * four social links. The static fontstyle and options are set in onCreate before the pager is
 * attached, because every page fragment reads them.
 */
package com.Obtero.aitnews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.Obtero.aitnews.expandibalelist.ExpandableListAdapter;
import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.expandibalelist.Sous_ExpandableListAdapter;
import com.Obtero.aitnews.fuulscreen.FullScreen_Activity;
import com.Obtero.aitnews.network.netWork;
import com.Obtero.aitnews.util.Dialog;
import com.Obtero.aitnews.util.DialogFragment;
import com.Obtero.aitnews.util.PopupMenu;
import com.Obtero.aitnews.util.SimpleDialog;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the toolbar, the drawer, the top banner and the pager; the content of each page comes from
 * MyFragmentA.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Drawer whose right-hand panel layout_right is toggled from the toolbar and closed after a
     * category is chosen.
     */
    DrawerLayout drawer;

    /**
     * Wraps the base context with Calligraphy so that library's font handling applies to every
     * view this activity inflates; attachBaseContext runs before onCreate, so the wrapping is in
     * place before any layout is set.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    LinearLayout layout_header_expandble_list;
    /**
     * The last four layouts are the social rows; each opens dialogeshow with its own index.
     */
    LinearLayout layout_right, mfacebook, mtwitter, mlinkdin, mgooglplus;
    /**
     * Top-level category list of the drawer; its sub-list is listright_next, and viewswitcher
     * flips between the two.
     */
    ExpandableListView listright;
    /**
     * Offline banner; its image re-checks the connection when tapped.
     */
    RelativeLayout rHors_connexion;
    TextView tHors_connexion;
    ImageView iHors_connexion;
    ExpandableListAdapter listAdapter;
    RelativeLayout relatve_header_exapdble_list;
    LinearLayout mHearderExpandibalelist;
    /**
     * Nombre_favory shows how many posts are favorited; page fragments rewrite it through a cast
     * of getActivity() after each toggle.
     */
    TextView txt_header_expandble_list, Nombre_favory;
    /**
     * Shared Universal Image Loader singleton that every page uses to draw its header image.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    PopupWindow showPopup;
    /**
     * Created once from assets and then reused; static so the page fragments and the social
     * dialogs can read it through the class.
     */
    public static Typeface fontstyle;
    /**
     * Analytics tracker taken from MyApplication; onResume sends a screen view through it.
     */
    private Tracker mTracker;
    /**
     * Bundle key under which onSaveInstanceState stores the current pager page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    ViewPager mViewPager;
    PagerAdapter adaoter;
    //-----------
    Bundle bundle;
    /**
     * Index of the first page to show, read from the launch extras under the empty-string key, or
     * 0 when that key is absent.
     */
    int pagerPosition;

    /**
     * One page of the pager. Its only input is the position argument, an index into
     * DashbordActivity.listLastNews; every listener goes back to that static list to read the post
     * when clicked rather than keeping its own copy.
     */
    public static class MyFragmentA extends Fragment {
        AdView mmAdView;
        VideoEnabledWebView Contenu;
        ImageView mImagesHeader;
        ProgressBar progress;
        TextView mNameHauteur, mTitleText, mCategoryText, mDate;
        LayoutInflater inflater_layout;
        ImageButton mFav, mShare, mComment;

        /**
         * Only inflates the page layout and leaves all wiring to onViewCreated; the inflater is
         * kept because onViewCreated needs it to build the video loading view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View imageLayout = inflater.inflate(R.layout.activity_detail_test, container,
                    false);
            inflater_layout = inflater;
            return imageLayout;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        /**
         * Binds one post to the page in this order: compute the viewport width, look up views,
         * configure the WebView and its two clients, attach click listeners, then load the HTML,
         * the ad, the header image and the text fields. Each text field is filled in its own try
         * block, so a bad author JSON, for example, blanks only the author name and leaves the
         * rest of the page filled.
         */
        @Override
        public void onViewCreated(View imageLayout, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(imageLayout, savedInstanceState);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();  // deprecated
            // Converts the screen width from pixels to dp and subtracts 60 as a margin; a 1080 px
            // screen at density 3.0 gives 1080 / 3 = 360, then 300, which becomes the viewport
            // width in the HTML loaded below.
            width = (int) (width / getResources().getDisplayMetrics().density);
            width = width - 60;

            // Index into DashbordActivity.listLastNews stored by newInstance; the listeners below
            // capture it to read the same post again when they are clicked.
            int position = getArguments().getInt("position");
            assert imageLayout != null;

            mmAdView = (AdView) imageLayout.findViewById(R.id.adView2);
            progress = (ProgressBar) imageLayout.findViewById(R.id.progress);
            mDate = (TextView) imageLayout.findViewById(R.id.date);
            mDate.setTypeface(DetailActivity.fontstyle);
            mNameHauteur = (TextView) imageLayout.findViewById(R.id.name);
            mNameHauteur.setTypeface(DetailActivity.fontstyle);

            mFav = (ImageButton) imageLayout.findViewById(R.id.fav);
            mCategoryText = (TextView) imageLayout.findViewById(R.id.category);
            mCategoryText.setTypeface(DetailActivity.fontstyle);
            mTitleText = (TextView) imageLayout.findViewById(R.id.title);
            mTitleText.setTypeface(DetailActivity.fontstyle);
            mShare = (ImageButton) imageLayout.findViewById(R.id.share);
            mComment = (ImageButton) imageLayout.findViewById(R.id.comment);
            Contenu = (VideoEnabledWebView) imageLayout.findViewById(R.id.contenu);
            // JavaScript, DOM storage, plugins and file access are turned on so embedded players
            // and the asset font in the post body can work.
            Contenu.getSettings().setJavaScriptEnabled(true);
            Contenu.getSettings().setDomStorageEnabled(true);
            Contenu.getSettings().setPluginState(WebSettings.PluginState.ON);
            Contenu.getSettings().setAllowFileAccess(true);

            WebSettings webSettings = Contenu.getSettings();
            Resources res = getResources();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // The default font size is the dimension resource converted from pixels back to dp; a
            // dimension of 48 px on a density-3.0 screen gives a default size of 16.
            webSettings.setDefaultFontSize((int) (res.getDimension(R.dimen.webview_size) / getResources().getDisplayMetrics().density));
            // This replaces the PluginState.ON set a few lines above; the later call wins, so
            // plugins load on demand.
            Contenu.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            mImagesHeader = (ImageView) imageLayout.findViewById(R.id.imageheader);


            // Handles page-load events and intercepts every link tap in the post body.
            Contenu.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Shows the activity's indeterminate progress indicator while the HTML loads.
                    getActivity().setProgressBarIndeterminateVisibility(true);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hides the page's own spinner once the post body has rendered.
                    progress.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links that do not start with "//" open in WebView_Activity, passed under the
                    // empty-string extra; links starting with "//" are dropped. Returning true in
                    // both cases means this WebView never navigates away from the post.
                    if (!url.startsWith("//")) {
                        Intent intent = new Intent(getActivity(), WebView_Activity.class);
                        intent.putExtra("", url);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_up,
                                R.anim.no_change);
                    }
                    return true;
                }
            });
            // Set the view variables for convenience
            View nonVideoLayout = imageLayout.findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) imageLayout.findViewById(R.id.videoLayout);


            // Layout the chrome client shows while a full-screen video is loading.
            View loadingView = inflater_layout.inflate(R.layout.view_loading_video, null);

            // Swaps nonVideoLayout for videoLayout when a video goes full screen;
            // onProgressChanged is overridden with an empty body, so load progress is not
            // reported.
            VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, Contenu)
            {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                }
            };
            // Sets flags with OR and clears them with AND-NOT, so other window flags are left as
            // they were; the low-profile system UI is applied only on Ice Cream Sandwich and
            // later, where setSystemUiVisibility exists.
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Hide the status bar and keep the screen on while a video is in full screen
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getActivity().getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        // Leaving full screen clears exactly the two flags set above, so the
                        // status bar returns and the screen may sleep again.
                        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getActivity().getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                }
            });
            // Full-screen video depends on this client being attached; without it the callback
            // above would never run.
            Contenu.setWebChromeClient(webChromeClient);

            // Opens the header image full screen using the "full" size URL from the post's
            // thumbnail JSON; if that JSON cannot be parsed or lacks those keys, an empty string
            // is passed, so FullScreen_Activity always receives the extra.
            mImagesHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FullScreen_Activity.class);
                    try {
                        JSONObject images_thumbNail = new JSONObject(DashbordActivity.listLastNews.get(position).getThumbnail_images());
                        intent.putExtra("", images_thumbNail.getJSONObject("full").getString("url"));
                    } catch (JSONException e) {
                        intent.putExtra("", "");
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_up,
                            R.anim.no_change);

                }
            });
            // Picks the starting heart: heart_v when the post id is already in
            // MainActivity.listLike, heart otherwise; any exception while reading the lists, such
            // as a position past the end of listLastNews, falls back to the plain heart.
            try {
            if(MainActivity.listLike.contains(DashbordActivity.listLastNews.get(position).getId()))
                mFav.setBackgroundResource(R.drawable.heart_v);
                else
                mFav.setBackgroundResource(R.drawable.heart);
            }
            catch (Exception e){
                mFav.setBackgroundResource(R.drawable.heart);
            }
            // Toggles the post's favorite state. Removal and insertion both work by index on the
            // parallel lists listLike (ids) and listLikePost (posts), so each change is made to
            // both at the same index. After either branch, a "refresh" broadcast carries the
            // position and the drawer's favorite count is rewritten.
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs whether the post is favorited at the moment of the tap, before the
                    // toggle.
                    Log.e("eeee",MainActivity.listLike.contains(DashbordActivity.listLastNews.get(position).getId())+"");
                    try {
                        if (MainActivity.listLike.contains(DashbordActivity.listLastNews.get(position).getId())) {
                            // Un-favorite animation: a 300 ms counter-clockwise turn, then a 300
                            // ms bounce in scaleX and scaleY together, about 600 ms in all.
                            AnimatorSet animatorSet = new AnimatorSet();

                            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mFav, "rotation", 0f, -360f);
                            rotationAnim.setDuration(300);
                            rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

                            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mFav, "scaleX", 0.2f, 1f);
                            bounceAnimX.setDuration(300);
                            bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

                            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mFav, "scaleY", 0.2f, 1f);
                            bounceAnimY.setDuration(300);
                            bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
                            // The icon switches to the empty heart when the bounce starts, just
                            // after the rotation, so the change shows as the icon grows from 0.2
                            // to full size.
                            bounceAnimY.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    mFav.setBackgroundResource(R.drawable.heart);
                                }
                            });

                            animatorSet.play(rotationAnim);
                            // after(rotationAnim) makes both scale animators begin when the
                            // rotation ends, and with(bounceAnimY) keeps the X and Y scales in
                            // step.
                            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

                            // The end listener has an empty body, so nothing waits for the
                            // animation; the list edits below happen while it is still running.
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                            });

                            animatorSet.start();
                            // indexOf finds the first matching id, and because the lists are kept
                            // parallel the same index removes the matching post from listLikePost;
                            // passing an int variable selects remove(int index) rather than
                            // remove(Object).
                            int position_to_delete=MainActivity.listLike.indexOf(DashbordActivity.listLastNews.get(position).getId());
                            MainActivity.listLike.remove(position_to_delete);
                            MainActivity.listLikePost.remove(position_to_delete);
                        } else {
                            AnimatorSet animatorSet = new AnimatorSet();
                            // Favorite animation: the same sequence as removal, but turning
                            // clockwise and switching to the filled heart.
                            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mFav, "rotation", 0f, 360f);
                            rotationAnim.setDuration(300);
                            rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

                            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mFav, "scaleX", 0.2f, 1f);
                            bounceAnimX.setDuration(300);
                            bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

                            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mFav, "scaleY", 0.2f, 1f);
                            bounceAnimY.setDuration(300);
                            bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
                            bounceAnimY.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    mFav.setBackgroundResource(R.drawable.heart_v);
                                }
                            });

                            animatorSet.play(rotationAnim);
                            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                            });

                            animatorSet.start();

                            // New favorites go to index 0 of both lists, so the newest favorite
                            // comes first and the two lists stay aligned.
                            MainActivity.listLike.add(0,DashbordActivity.listLastNews.get(position).getId());
                            MainActivity.listLikePost.add(0,DashbordActivity.listLastNews.get(position));

                        }
                    }
                    catch (Exception e){
                        // Any exception from the membership check or the list edits above lands
                        // here and runs the favorite path: the filled-heart animation and an
                        // insert at index 0 of both lists.
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mFav, "rotation", 0f, 360f);
                        rotationAnim.setDuration(300);
                        rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

                        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mFav, "scaleX", 0.2f, 1f);
                        bounceAnimX.setDuration(300);
                        bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

                        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mFav, "scaleY", 0.2f, 1f);
                        bounceAnimY.setDuration(300);
                        bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
                        bounceAnimY.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mFav.setBackgroundResource(R.drawable.heart_v);
                            }
                        });

                        animatorSet.play(rotationAnim);
                        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }
                        });

                        animatorSet.start();

                        MainActivity.listLike.add(0, DashbordActivity.listLastNews.get(position).getId());
                        MainActivity.listLikePost.add(0, DashbordActivity.listLastNews.get(position));

                    }
                    // Implicit broadcast with action "refresh" and the page position as an extra,
                    // sent after every toggle.
                    Intent intent = new Intent("refresh");
                    intent.putExtra("position", position);
                    getActivity().sendBroadcast(intent);
                    ((DetailActivity) getActivity()).Nombre_favory.setText("" + MainActivity.listLikePost.size());
                }
            });
            // Shares the post as plain text, its URL then a space and newline then its plain
            // title, through the system chooser.
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent MessIntent = new Intent(Intent.ACTION_SEND);
                    MessIntent.setType("text/plain");
                    MessIntent.putExtra(Intent.EXTRA_TEXT,
                            DashbordActivity.listLastNews.get(position).getUrl() + " \n" + DashbordActivity.listLastNews.get(position).getTitle_plain());
                    getActivity().startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
                }
            });

            // Opens ListCommentActivity with the whole post object as the empty-string extra,
            // using the push-left transition.
            mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ListCommentActivity.class);
                    i.putExtra("", DashbordActivity.listLastNews.get(position));
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left,
                            R.anim.no_change_x);
                }
            });
            // Wraps the post body in a small HTML page: a viewport sized to the width computed
            // above with zoom disabled, an @font-face loading a font file from the app assets, a
            // right-to-left justified container, and CSS that caps images, video, iframes and
            // other embeds at 100% width. The base URL is null.
            try {
                Contenu.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width="+width+"px,height=100%, user-scalable=no\" /><html><head>" +
                        "<style type=\"text/css\"> @font-face {font-family: MyFont;src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}div { max-width: " +
                        "100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'><style type='text/css'>span," +
                        "dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style><style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style>" +
                        "<style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>" +
                                new String(DashbordActivity.listLastNews.get(position).getContent().getBytes(),"UTF-8")
                                + "</div></div></body></html>", "text/html", "utf-8",
                        null);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so the page normally loads;
                // the catch exists because String(byte[], String) declares this checked exception.
                e.printStackTrace();
            }
            // Standard banner ad for this page, separate from the activity's PublisherAdView
            // banner.
            final AdRequest adRequestt = new AdRequest.Builder()

                    .build();
            mmAdView.loadAd(adRequestt);
            try {
                // Same "full" image URL as the click handler; when the JSON cannot be parsed no
                // image request is made.
                JSONObject images_thumbNail = new JSONObject(DashbordActivity.listLastNews.get(position).getThumbnail_images());
                // options is the static set built in onCreate: a placeholder while loading, for an
                // empty URI and on failure, memory and disk caching, RGB_565 bitmaps and a 300 ms
                // fade-in.
                imageLoader.displayImage(
                        images_thumbNail.getJSONObject("full").getString("url"), mImagesHeader, options);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The author field holds JSON text; only its "name" value is shown, and the field
                // is blanked when parsing fails.
                JSONObject names_auteur = new JSONObject(DashbordActivity.listLastNews.get(position).getAuthor());

                mNameHauteur
                        .setText(names_auteur.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
                mNameHauteur.setText("");
            }
            try {
                // The right-to-left mark U+200F in front of the title sets the paragraph direction
                // to right-to-left even when the title begins with Latin text or digits;
                // Html.fromHtml turns markup and entities in the title into styled text.
                mTitleText.setText(Html.fromHtml("\u200f" + DashbordActivity.listLastNews.get(position).getTitle_plain(), null, null));
            } catch (Exception e) {
                e.printStackTrace();
                mTitleText.setText("");
            }
            // Category and date share one try block, so a failure reading either one blanks both.
            try {
                mCategoryText.setText(DashbordActivity.listLastNews.get(position).getCategories());
                mDate.setText(DashbordActivity.listLastNews.get(position).getDate());

            } catch (Exception e) {
                e.printStackTrace();
                mDate.setText("");
                mCategoryText.setText("");
            }


        }

        /**
         * Stores the index in the arguments bundle, which the framework restores when it recreates
         * the fragment; onViewCreated reads it back under the same "position" key.
         */
        public static android.support.v4.app.Fragment newInstance(int position) {
            MyFragmentA f = new MyFragmentA();
            Bundle args = new Bundle();
            args.putInt("position", position);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onPause() {
            super.onPause();
        }
    }

    /**
     * System inflater used to build the drawer sub-list header and the popup image.
     */
    LayoutInflater inflater;
    /**
     * Container that serves as the anchor for the popup shown by showPopup.
     */
    FrameLayout mframe;
    /**
     * Image display options rebuilt in each onCreate and read by every page fragment through the
     * class.
     */
    static DisplayImageOptions options;


    /**
     * Writes both favorite lists as Gson JSON under separate preference keys on every pause, so
     * favorites toggled on any page are saved before the activity can be stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), DetailActivity.this);
        Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), DetailActivity.this);
    }

    /**
     * Setup order matters: fontstyle and options are set before the pager adapter is attached,
     * because page fragments read them in onViewCreated, and the drawer views are looked up before
     * InisialisedRight, which wires them.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        //-------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the app draws the status bar in theme1dark; translucency is
            // cleared because a translucent status bar ignores setStatusBarColor.
            Window window = this.getWindow();
            // draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        //-------------------
        //get the global tracker
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //----
        bundle = getIntent().getExtras();
        assert bundle != null;
        pagerPosition = bundle.getInt("", 0);
        //------------
        //--------
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageblanche)
                .showImageOnLoading(R.drawable.imageblanche)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.imageblanche).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        //------------
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The Typeface is created only while the static field is still null; later instances in
        // the same process reuse it.
        if (fontstyle == null)
            fontstyle = Typeface.createFromAsset(getAssets(),
                    "JF_Flat_regular.ttf");
        //-----

        setContentView(R.layout.activity_detail_toolbar);
        //------------------------------------------------------------------------
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar serves as the action bar with an empty title; its own child views provide
        // the search and menu buttons.
        setSupportActionBar(mToolbar);
        setTitle("");
        //--------------------------------
        final LinearLayout mLayout_recherche = (LinearLayout) mToolbar.findViewById(R.id.menu_right_recherche);
        mLayout_recherche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Recherche_Activity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left,
                        R.anim.no_change_x);
            }
        });
        //-----------------------------
        final LinearLayout mLayout_Right = (LinearLayout) mToolbar.findViewById(R.id.menu_right);
        // The menu button toggles the right drawer panel open or closed.
        mLayout_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((drawer.isDrawerOpen(layout_right)))
                    drawer.closeDrawer(layout_right);
                else
                    drawer.openDrawer(layout_right);

            }
        });
        //------------------------
        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);

        // Set a Toolbar navigation click listener

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen with the same slide-right transition the back
                // key uses.
                finish();
                overridePendingTransition(R.anim.no_change_x,
                        R.anim.push_right);
            }
        });
        //---------------------------------------------------------------------
        mframe = (FrameLayout) findViewById(R.id.frame_container);
        layout_right = (LinearLayout) findViewById(R.id.layout_menu_right);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //---------------
        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        iHors_connexion = (ImageView) findViewById(R.id.image_hors_connexion);

        tHors_connexion.setTypeface(fontstyle);
        // Tapping the offline image re-checks connectivity and hides the banner only when a
        // connection is found; otherwise the banner stays.
        iHors_connexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWork mnetWork = new netWork(getApplicationContext());
                if (mnetWork.isConnectingToInternet())
                    rHors_connexion.setVisibility(View.GONE);
            }
        });
        //--------------------------------------------
        //------------------------------------------------
        listright = (ExpandableListView) findViewById(R.id.listright);
        listright_next = (ExpandableListView) findViewById(R.id.listright_next);
        viewswitcher = (ViewSwitcher) findViewById(R.id.switcher_drawer);
        // Runs after listright, listright_next, viewswitcher and inflater are assigned, because it
        // uses all of them.
        InisialisedRight();
        //-----------------------
        //---------------------------------------------------------------
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // One page per post in DashbordActivity.listLastNews.
        adaoter = new PagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adaoter);

        // Opens on the post chosen before this activity started.
        mViewPager.setCurrentItem(pagerPosition);
        //---------------------------------------
        //ad-------------
        mAdView = (PublisherAdView) findViewById(R.id.adView);
        // The top banner uses the publisher ad request, while each page's banner uses the standard
        // AdRequest.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    private PublisherAdView mAdView;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the favorite count on return, since other screens may have changed
        // MainActivity.listLikePost; any exception here is ignored.
        try {
            Nombre_favory.setText(MainActivity.listLikePost.size() + "");
        } catch (Exception e) {
        }
        //-----------
        mTracker.setScreenName("com.Obtero.aitnews.DetailActivity");
        // Reports a screen view under the fully qualified class name each time the activity comes
        // to the front.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //-----------
    }

    /**
     * Pager adapter that creates a fresh MyFragmentA for each index.
     */
    class PagerAdapter extends FragmentPagerAdapter {


        public PagerAdapter(FragmentManager fm) {
            super(fm);

        }


        /**
         * Called only when the FragmentManager holds no fragment for that page;
         * FragmentPagerAdapter otherwise reattaches the fragment it already has.
         */
        @Override
        public Fragment getItem(final int position) {

            return MyFragmentA.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count is read live from the static list each time it is asked for.
            return DashbordActivity.listLastNews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as moved whenever notifyDataSetChanged runs, so the
            // pager removes and re-adds its pages instead of keeping them as they were.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        private final List<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();


    }


    /**
     * Switches the drawer between the top-level category list and the sub-category list of the
     * chosen group.
     */
    private ViewSwitcher viewswitcher;
    private ExpandableListView listright_next;

    /**
     * Rebuilt on each group choice with that group's child names and an empty HashMap.
     */
    private Sous_ExpandableListAdapter next_listAdapter;
    /**
     * Read by onKeyDown; when it equals 1, back saves first_dashbord_menu as "no".
     */
    int click = 0;
    /**
     * Index of the header group whose children are shown in listright_next; that list's click
     * handler uses it to find which category the tapped entry belongs to.
     */
    int position_of_last_group = 0;

    /**
     * Wires the drawer. listright shows Url_Classe.listDataHeader as groups; choosing one fills
     * listright_next with that group's children and flips the ViewSwitcher. Choosing an entry
     * there, or a child in listright, stores the selection in static fields of DashbordActivity
     * and MainActivity and opens Sous_MainActivity. The remaining rows open static pages, sharing,
     * rating, favorites and the social dialogs.
     */
    private void InisialisedRight() {
        layout_header_expandble_list = (LinearLayout) inflater.inflate(
                R.layout.header_next_expandble_list, null, false);
        relatve_header_exapdble_list = (RelativeLayout) layout_header_expandble_list
                .findViewById(R.id.r2);
        txt_header_expandble_list = (TextView) layout_header_expandble_list
                .findViewById(R.id.txt_element);

        // Tapping the sub-list header flips the switcher back to the top-level list.
        relatve_header_exapdble_list
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewswitcher.showNext();
                    }
                });
        // Added once, before any adapter is set on this list, which older Android versions require
        // for header views.
        listright_next.addHeaderView(layout_header_expandble_list);
        //-------------------
        final ImageView image_view_drawer = (ImageView) findViewById(R.id.image_logo_drawer);
        image_view_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity; MainActivity then starts fresh with an empty-string extra.
                ActivityCompat.finishAffinity(DetailActivity.this);
                Intent firstActivity = new Intent(getApplicationContext(), MainActivity.class);
                firstActivity.putExtra("", "");
                startActivity(firstActivity);
                overridePendingTransition(R.anim.push_left,
                        R.anim.no_change_x);
            }
        });
        // Top-level list backed directly by the shared Url_Classe header list and child map.
        listAdapter = new ExpandableListAdapter(this, Url_Classe.listDataHeader, Url_Classe.listDataChild);
        listright.setAdapter(listAdapter);
        //--------------------------------------------------------------------------------------------------
        listright.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Shows the chosen group's children in listright_next under a header with the group
            // name; returning true stops listright from expanding the group itself.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(groupPosition));
                next_listAdapter = new Sous_ExpandableListAdapter(
                        DetailActivity.this, Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)), new HashMap<Integer, Boolean>()
                );
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = groupPosition;
                viewswitcher.showNext();
                return true;
            }
        });
        //--------------------------------------------
        final RelativeLayout relative_last_news = (RelativeLayout) findViewById(R.id.last_news);
        // Shortcut rows: this one always opens group 0 of listDataHeader and the next one group 1,
        // with the same steps as a group click.
        relative_last_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(0));
                next_listAdapter = new Sous_ExpandableListAdapter(DetailActivity.this, Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(0)), new HashMap<Integer, Boolean>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = 0;
                viewswitcher.showNext();
            }
        });

        final RelativeLayout relative_mahawir = (RelativeLayout) findViewById(R.id.mahawir);
        relative_mahawir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(1));
                next_listAdapter = new Sous_ExpandableListAdapter(DetailActivity.this, Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(1)), new HashMap<Integer, Boolean>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = 1;
                viewswitcher.showNext();
            }
        });

        // In listright_next the child names of the chosen group appear as groups, so groupPosition
        // is an index into that group's child list. For example, after choosing group 1 and
        // tapping its third entry, groupPosition is 2 and the id saved for
        // listDataChild.get(listDataHeader.get(1)).get(2) is loaded.
        listright_next.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

                // The category id comes from preferences, using the sub-category name as the key.
                DashbordActivity.id = Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group))
                        .get(groupPosition), getApplicationContext());
                MainActivity.position = groupPosition;
                // MainActivity.position, list_sous_ and name_category together tell
                // Sous_MainActivity which sub-category was chosen and among which siblings.
                MainActivity.list_sous_ = Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group));
                MainActivity.name_category = Url_Classe.listDataHeader.get(position_of_last_group);
                Intent in = new Intent(getApplicationContext(), Sous_MainActivity.class);

                //-------
                startActivity(in);
                overridePendingTransition(R.anim.push_left,
                        R.anim.no_change_x);
                // Click handlers already run on the UI thread, so runOnUiThread runs the close at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(layout_right);
                    }
                });
                // Returning true consumes the click so the entry does not expand.
                return true;
            }
        });
        //-----------------------
        //-----------------------
        listright.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Child taps in the top-level list go straight to Sous_MainActivity with the same
            // static state as the sub-list handler, using the tapped group and child indices.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {
                DashbordActivity.id = Url_Classe.LoadPreferences(Url_Classe.listDataChild
                        .get(Url_Classe.listDataHeader.get(groupPosition))
                        .get(childPosition), getApplicationContext());
                MainActivity.position = childPosition;
                MainActivity.list_sous_ = Url_Classe.listDataChild
                        .get(Url_Classe.listDataHeader.get(groupPosition));
                MainActivity.name_category = Url_Classe.listDataHeader
                        .get(groupPosition);
                //-----------
                Intent in = new Intent(getApplicationContext(),
                        Sous_MainActivity.class);
                //-----------
                startActivity(in);
                overridePendingTransition(R.anim.push_left,
                        R.anim.no_change_x);

                //fermer le tiroire-----
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(layout_right);
                    }
                });
                // Returns false, leaving the click unconsumed, unlike the sub-list handler.
                return false;
            }
        });
        //--------------------------------------------
        final RelativeLayout to_about = (RelativeLayout) findViewById(R.id.relative_about);

        // The about and contact rows open fixed pages in WebView_Activity, passed under the
        // empty-string extra.
        to_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), WebView_Activity.class);
                in.putExtra("", "http://portal.example/about-us/");
                startActivity(in);
                overridePendingTransition(R.anim.push_up,
                        R.anim.no_change);
            }
        });

        final RelativeLayout to_call = (RelativeLayout) findViewById(R.id.relative_call);
        to_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), WebView_Activity.class);
                in.putExtra("", "http://portal.example/contact-us/");
                startActivity(in);
                overridePendingTransition(R.anim.push_up,
                        R.anim.no_change);
            }
        });
        //--------------------------------
        final RelativeLayout to_sharek = (RelativeLayout) findViewById(R.id.share_relative);
        // Shares the app's store page link as plain text through the chooser.
        to_sharek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                MessIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=com.aitnews&hl=fr");
                startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
            }
        });

        final RelativeLayout to_vote = (RelativeLayout) findViewById(R.id.notting);
        // Opens the store listing through the market: scheme; if no app handles it, the
        // ActivityNotFoundException branch opens the https store page instead.
        to_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        });
        //-------------------------------
        final RelativeLayout relativeFavory = (RelativeLayout) findViewById(R.id.relative_favory);
        // Favorite count shown in the drawer; page fragments and onResume keep it current.
        Nombre_favory = (TextView) findViewById(R.id.nombre_favory);
        //-----------------------
        Nombre_favory.setText(MainActivity.listLikePost.size() + "");
        // Opens the full favorites screen with the push-left transition.
        relativeFavory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(
                        getApplicationContext(),
                        Favory_Activity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_left,
                        R.anim.no_change_x);
            }
        });

        //----------------------------------------------------------------------------------------------
        mfacebook = (LinearLayout) findViewById(R.id.facebook);
        mgooglplus = (LinearLayout) findViewById(R.id.gplus);
        mtwitter = (LinearLayout) findViewById(R.id.twitter);
        mlinkdin = (LinearLayout) findViewById(R.id.linkedin);
        //-----------
        mfacebook.setOnClickListener(new View.OnClickListener() {
            // Each social row opens the same dialog layout, chosen by index 0, 1, 2 or 3 in the
            // order of these listeners.
            @Override
            public void onClick(View v) {
                dialogeshow(0);
            }
        });
        //-----------
        mtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeshow(1);
            }
        });
        //----------
        mlinkdin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeshow(2);
            }
        });
        //----------------
        mgooglplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeshow(3);
            }
        });
    }

    /**
     * On back, records one-time flags in preferences and closes with the slide-right transition,
     * returning true to mark the key as handled; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // first_dashbord_menu is saved as "no" only when click equals 1.
            if (click == 1) {
                Url_Classe.savePreferences("first_dashbord_menu", "no", getApplicationContext());

            }
            //----------------
            if (!(Url_Classe.LoadPreferences("first_detail",
                    getApplicationContext()).equals("no"))) {

                // first_detail becomes "no" on the first back press and is left alone afterwards.
                Url_Classe.savePreferences("first_detail", "no", getApplicationContext());

            }

            finish();
            overridePendingTransition(R.anim.no_change_x,
                    R.anim.push_right);
        } else {


            return super.onKeyDown(keyCode, event);
        }


        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page is kept in the saved state under STATE_POSITION.
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }


    //---------------------------

    //--------------------------------------DIALOGUE QUESTION----------------------
    private void dialogeshow(final int indis) {
        //-----facebook-----------
        if (indis == 0) {
            // dialogeshow builds one of four near-identical dialogs chosen by indis; any other
            // value shows nothing. Each uses the alerte_navigate_to layout at full width with the
            // shared font: the "theapp" row opens the service's own app when it is installed, and
            // the "thebrowser" row always opens the web page.
            final Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    final Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    dialog.setTypeface(DetailActivity.fontstyle);
                    return dialog;
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {

                    super.onPositiveActionClicked(fragment);
                }

                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView) dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق فيسبوك");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);
                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // getPackageInfo throws when the app is not installed; because
                            // startActivity is inside the same try, a failure to open the app link
                            // also falls back to the web page.
                            try {
                                getApplicationContext().getPackageManager()
                                        .getPackageInfo("com.facebook.katana", 0);
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("fb://page/000000000000000")));
                            } catch (Exception e) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://www.facebook.com/examplepage")));
                            }
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/examplepage")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }


            };
            // Only the positive button gets a label; the negative one is given empty text.
            builder.positiveAction("تراجع")
                    .negativeAction("")
                    .contentView(R.layout.alerte_navigate_to);
            // The builder is wrapped in a DialogFragment and shown through the support fragment
            // manager with no tag.
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);
            //
        }
        //--------tweeter-----------------
        else if (indis == 1) {
            final Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    final Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    dialog.setTypeface(DetailActivity.fontstyle);
                    return dialog;
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {

                    super.onPositiveActionClicked(fragment);
                }

                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView) dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق تويتر");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);
                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent;
                            // Unlike the first dialog, startActivity is called after the try, so
                            // only a missing app leads to the web fallback; FLAG_ACTIVITY_NEW_TASK
                            // is added only to the app intent.
                            try {
                                getPackageManager()
                                        .getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("twitter://user?user_id=123456789"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://twitter.com/examplepage"));
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://twitter.com/examplepage")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }


            };
            builder.positiveAction("تراجع")
                    .negativeAction("")
                    .contentView(R.layout.alerte_navigate_to);
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);
            //
        }
        //--------linkdain-----------------
        else if (indis == 2) {
            //-------
            final Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    final Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    dialog.setTypeface(DetailActivity.fontstyle);
                    return dialog;
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {

                    super.onPositiveActionClicked(fragment);
                }

                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView) dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق لينكدإين");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);
                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent;
                            // Same pattern as the previous dialog: the app link when the app is
                            // installed, otherwise the web profile.
                            try {
                                getPackageManager()
                                        .getPackageInfo("com.linkedin.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("linkedin://profile/123456789"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://www.linkedin.com/profile/view?id=123456789"));
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://www.linkedin.com/profile/view?id=123456789")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }


            };
            builder.positiveAction("تراجع")
                    .negativeAction("")
                    .contentView(R.layout.alerte_navigate_to);
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);
            //
        } else if (indis == 3) {
            //-------
            final Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    final Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    dialog.setTypeface(DetailActivity.fontstyle);
                    return dialog;
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {

                    super.onPositiveActionClicked(fragment);
                }

                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView) dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق غوغل+");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);
                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //-----------
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://plus.google.com/+ExamplePage/posts"));
                            // One https intent serves both cases; when the app is installed,
                            // setPackage restricts it to that app, otherwise any browser can open
                            // it.
                            try {
                                final PackageInfo info = getPackageManager().
                                        getPackageInfo("com.google.android.apps.plus", 0);
                                if (info != null) {
                                    intent.setPackage("com.google.android.apps.plus");
                                }
                            } catch (final PackageManager.NameNotFoundException e) {
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://plus.google.com/+ExamplePage/posts")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }


            };
            builder.positiveAction("تراجع")
                    .negativeAction("")
                    .contentView(R.layout.alerte_navigate_to);
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);
            //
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

    /**
     * Builds a full-screen popup holding one image the first time it is called, then toggles it on
     * each call: a showing popup is dismissed, otherwise it is shown at the top-left of mframe.
     * Dismissal through either this toggle or a tap on the image saves first_detail as "no".
     */
    private void showPopup(final View view) {
        if (showPopup == null) {
            showPopup = PopupMenu.newBasicPopupWindow(getApplicationContext());
            ImageView infoImage = (ImageView) inflater.inflate(
                    R.layout.info_image_list_comment, null, false);
            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
                    showPopup.dismiss();
                }
            });
            //-------------------
            showPopup.setContentView(infoImage);
            showPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            showPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // The GrowFromTop style animates the popup as it appears and disappears.
            showPopup.setAnimationStyle(R.style.GrowFromTop);
        }
        if (showPopup.isShowing())
        {
            Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
            showPopup.dismiss();

        } else
            view.post(new Runnable() {
                // showAtLocation needs the anchor to be attached to a window, so the call is
                // posted to the view's queue and runs after the current pass.
                @Override
                public void run() {
                    showPopup.showAtLocation(mframe,
                            Gravity.NO_GRAVITY, 0, 0);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Detaches the pager adapter when the activity is destroyed; any exception here is
            // ignored.
            mViewPager.setAdapter(null);
        } catch (Exception e) {
        }


    }
}
