/*
 * Shows the search results from Recherche_Activity.listLastNews as a swipeable pager, starting at
 * the index passed in the launching intent's extras. Each page renders the article HTML in a
 * video-capable WebView, together with a header image, author, title, category, date,
 * favourite/share/comment buttons and a banner ad. A right-hand drawer offers category navigation:
 * tapping a category in the first ExpandableListView flips a ViewSwitcher to a second list of its
 * subcategories, and choosing one writes static fields of DashbordActivity and MainActivity before
 * opening Sous_MainActivity. Favourites live in the shared, index-aligned MainActivity.listLike
 * and listLikePost lists, which onPause saves as JSON and the drawer badge counts. A full-screen
 * hint overlay is shown while the "first_detail" preference reads "first".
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
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class detail_Recherche_Activity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity. It is loaded from assets only on
     * the first onCreate and then reused by the page views and the social-network dialogs.
     */
    public  static Typeface fontstyle =null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ExpandableListAdapter listAdapter;
    ExpandableListView listright;
    LinearLayout layout_right;
    DrawerLayout drawer;
    RelativeLayout rHors_connexion;
    TextView tHors_connexion;
    ImageView iHors_connexion;
    LayoutInflater inflater;
    TextView Nombre_favory;
    LinearLayout layout_header_expandble_list;
    RelativeLayout relatve_header_exapdble_list;
    TextView txt_header_expandble_list;
    private ExpandableListView listright_next;
    private Sous_ExpandableListAdapter next_listAdapter;
    private ViewSwitcher viewswitcher;
    Bundle bundle;
    FrameLayout mframe;
    LinearLayout mHearderExpandibalelist;
    LinearLayout mfacebook;
    LinearLayout mgooglplus;
    LinearLayout mtwitter;
    LinearLayout mlinkdin;
    /**
     * Only read in onKeyDown. When it equals 1, a back press also stores "no" under
     * "first_dashbord_menu".
     */
    int click =0;
    ViewPager mViewPager;
    /**
     * Builds one page per entry of Recherche_Activity.listLastNews.
     */
    ImagePagerAdapter adaoter;
    /**
     * Page index read from the extras under the empty-string key, defaulting to 0. It selects the
     * first page shown.
     */
    int pagerPosition;
    /**
     * Key under which onSaveInstanceState stores the pager's current page index.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private Tracker mTracker;
    private PublisherAdView mAdView;
    /**
     * Created lazily by showPopup and reused, so a second call on the same instance dismisses the
     * popup instead of building another.
     */
    PopupWindow showPopup;
    /**
     * Built in onCreate before the pager adapter is set, because instantiateItem passes these
     * options to every header image load. The blank placeholder covers empty, loading and failed
     * images.
     */
    DisplayImageOptions options;
    /**
     * Index into Url_Classe.listDataHeader of the category whose subcategories currently fill
     * listright_next. The three handlers that fill that list write it, and its group-click handler
     * reads it to resolve the tapped subcategory.
     */
    int position_of_last_group=0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply custom fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Both favourite lists are saved together every time the activity pauses, so changes made
        // by the heart buttons persist, and the saved id list and post list stay the same length
        // and order.
        Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), detail_Recherche_Activity.this);
        Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), detail_Recherche_Activity.this);
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
        bundle = getIntent().getExtras();
        assert bundle != null;
        // Without a value under the empty key, the pager opens on the first result.
        pagerPosition = bundle.getInt("", 0);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageblanche)
                .showImageOnLoading(R.drawable.imageblanche)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.imageblanche)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Must be set before InisialisedRight and showPopup run, since both inflate layouts with
        // it.
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (fontstyle==null) {
            fontstyle=Typeface.createFromAsset(getAssets(),"JF_Flat_regular.ttf");
        }
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_detail_toolbar);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        LinearLayout mLayout_recherche = (LinearLayout) mToolbar.findViewById(R.id.menu_right_recherche);
        // Opens the search screen on top of this one without finishing it.
        mLayout_recherche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Recherche_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
            }
        });
        LinearLayout mLayout_Right = (LinearLayout) mToolbar.findViewById(R.id.menu_right);
        // The same toolbar button both opens and closes the right-hand drawer, depending on its
        // current state.
        mLayout_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(layout_right)) {
                    drawer.closeDrawer(layout_right);
                } else {
                    drawer.openDrawer(layout_right);
                }
            }
        });
        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
        // Finishes with the same slide-right exit animation that the back key uses in onKeyDown.
        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.no_change_x,R.anim.push_right);
                    }
                }
        );
        mframe=(FrameLayout)findViewById(R.id.frame_container);
        // mframe is assigned just above because showPopup anchors the overlay to it. The overlay
        // appears only while the preference still reads exactly "first".
        if (Url_Classe.LoadPreferences("first_detail", getApplicationContext()).equals("first")) {
            showPopup(mframe);
        }
        layout_right = (LinearLayout) findViewById(R.id.layout_menu_right);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        iHors_connexion =(ImageView)findViewById(R.id.image_hors_connexion);
        tHors_connexion.setTypeface(fontstyle);
        // The offline banner is hidden only when the connectivity check succeeds. Otherwise the
        // tap does nothing and the banner stays.
        iHors_connexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if connected
                if (new netWork(getApplicationContext()).isConnectingToInternet()) {
                    rHors_connexion.setVisibility(View.GONE);

                }
            }
        });
        // The two lists and the switcher must be found before InisialisedRight, which attaches
        // adapters and listeners to them.
        listright = (ExpandableListView)findViewById(R.id.listright);
        listright_next=(ExpandableListView)findViewById(R.id.listright_next);
        viewswitcher=(ViewSwitcher)findViewById(R.id.switcher_drawer);
        InisialisedRight();
        mViewPager= (ViewPager) findViewById(R.id.viewPager);
        // The adapter is set before setCurrentItem, because ViewPager needs a page count to move
        // to pagerPosition. An index past the end is clamped to the last page.
        adaoter=new ImagePagerAdapter();
        mViewPager.setAdapter(adaoter);
        mViewPager.setCurrentItem(pagerPosition);
        mAdView = (PublisherAdView) findViewById(R.id.adView);
        // Loads the fixed publisher banner at the bottom of the screen. Each page also loads its
        // own AdView.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the drawer badge on return, since the shared favourite list may have
            // changed in another screen. Any exception here is swallowed so the screen still
            // resumes.
            Nombre_favory.setText(""+ MainActivity.listLikePost.size());
        }catch (Exception e){

        }
        // Sends one analytics screen view each time the activity comes to the foreground, named
        // after this class.
        mTracker.setScreenName("com.Obtero.aitnews."+detail_Recherche_Activity.class.getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    private void InisialisedRight() {
        // This header row sits on top of the subcategory list. Tapping its RelativeLayout flips
        // the ViewSwitcher back to the category list.
        layout_header_expandble_list=(LinearLayout)inflater.inflate(R.layout.header_next_expandble_list,null,false);
        relatve_header_exapdble_list=(RelativeLayout) layout_header_expandble_list.findViewById(R.id.r2);
        txt_header_expandble_list=(TextView) layout_header_expandble_list.findViewById(R.id.txt_element);
        relatve_header_exapdble_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewswitcher.showNext();
            }
        });
        // The header is added here, before any adapter is set. Adapters are attached later, in the
        // category click handlers.
        listright_next.addHeaderView(layout_header_expandble_list);
        ImageView image_view_drawer= (ImageView) findViewById(R.id.image_logo_drawer);
        image_view_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears this task's activities before starting MainActivity with an empty-string
                // extra, so tapping the drawer logo returns to a fresh home screen.
                ActivityCompat.finishAffinity(detail_Recherche_Activity.this);
                Intent intent =new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("", "");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
                finish();
            }
        });
        // The drawer's first list reads the static Url_Classe.listDataHeader and listDataChild, so
        // it shows whatever those lists hold when this runs.
        listAdapter = new ExpandableListAdapter(this, Url_Classe.listDataHeader, Url_Classe.listDataChild);
        listright.setAdapter(listAdapter);
        // expendable list
        listright.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView v,
                                        View view,
                                        int groupPosition,
                                        long id) {
                // Tapping a category does not expand it. Its children are shown in the second list
                // and the switcher flips to it. For example, tapping group 2 titles the header
                // with listDataHeader.get(2) and lists listDataChild.get(that title).
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(groupPosition));
                // The subcategory adapter gets the category's child list and a new empty map.
                next_listAdapter= new Sous_ExpandableListAdapter(detail_Recherche_Activity.this,Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)),new HashMap<>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group=groupPosition;
                viewswitcher.showNext();

                // Returning true consumes the click, so the group never expands inline in the
                // first list.
                return true;
            }
        });
        // les dernieres news
        RelativeLayout relative_last_news=(RelativeLayout)findViewById(R.id.last_news);
        relative_last_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dernier news
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(0));
                next_listAdapter= new Sous_ExpandableListAdapter(detail_Recherche_Activity.this,Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(0)),new HashMap<>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group=0;
                viewswitcher.showNext();
            }
        });
        RelativeLayout  relative_mahawir=(RelativeLayout)findViewById(R.id.mahawir);
        // Shortcut for category 1, handled the same way as the group click, so listDataHeader must
        // hold at least two entries.
        relative_mahawir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(1));
                next_listAdapter= new Sous_ExpandableListAdapter(detail_Recherche_Activity.this,Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(1)),new HashMap<>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group=1;
                viewswitcher.showNext();
            }
        });
        listright_next.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // The subcategory name doubles as a preference key whose stored value becomes
                // DashbordActivity.id. For example, with position_of_last_group 1 and a tap on
                // group 3, the key is listDataChild.get(listDataHeader.get(1)).get(3).
                DashbordActivity.id=Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group)).get(groupPosition),getApplicationContext());
                // The destination reads these static MainActivity fields to know the selected
                // index, the sibling subcategories and the category title. They must be set before
                // startActivity.
                MainActivity.position=groupPosition;
                MainActivity.list_sous_=Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group));
                MainActivity.name_category= Url_Classe.listDataHeader.get(position_of_last_group);
                Intent intent = new Intent(getApplicationContext(),Sous_MainActivity.class);
                startActivity(intent);
                overridePendingTransition( R.anim.push_left,R.anim.no_change_x);
                // Finishing keeps this detail screen off the back stack once the user moves to a
                // subcategory.
                finish();
                return true;
            }
        });
        listright.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {
                // Child clicks resolve the selection exactly like the subcategory handler, but
                // index listDataHeader directly with the tapped groupPosition instead of
                // position_of_last_group.
                DashbordActivity.id=Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)).get(childPosition),getApplicationContext());
                MainActivity.position=childPosition;
                MainActivity.list_sous_=Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition));
                MainActivity.name_category= Url_Classe.listDataHeader.get(groupPosition);
                Intent intent = new Intent(getApplicationContext(),Sous_MainActivity.class);
                startActivity(intent);
                overridePendingTransition( R.anim.push_left,R.anim.no_change_x);
                finish();
                return false;
            }
        });
        RelativeLayout to_about=(RelativeLayout)findViewById(R.id.relative_about);
        to_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about page in the in-app WebView_Activity, which takes its URL under
                // the empty-string extra key.
                Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
                intent.putExtra("","http://news-portal.example/about-us/");
                startActivity(intent);
                overridePendingTransition( R.anim.push_up,R.anim.no_change);

            }
        });
        RelativeLayout to_call=(RelativeLayout)findViewById(R.id.relative_call);
        to_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact page the same way as the about entry.
                Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
                intent.putExtra("","http://news-portal.example/contact-us/");
                startActivity(intent);
                overridePendingTransition( R.anim.push_up,R.anim.no_change);

            }
        });
        RelativeLayout to_sharek= (RelativeLayout) findViewById(R.id.share_relative);
        to_sharek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a fixed store link to the app as plain text through the system chooser.
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                MessIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.example.newsportal&hl=fr");
                startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));

            }
        });
        RelativeLayout to_vote=(RelativeLayout)findViewById(R.id.notting);
        to_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                // Tries the store app's market scheme first. If no activity handles it,
                // ActivityNotFoundException triggers the web store page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        RelativeLayout relativeFavory= (RelativeLayout) findViewById(R.id.relative_favory);
        Nombre_favory=(TextView) findViewById(R.id.nombre_favory);
        // The badge shows how many posts are in the shared favourite list. onResume, the heart
        // handler and UpdateHeart keep it current.
        Nombre_favory.setText("" + MainActivity.listLikePost.size());
        relativeFavory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the favourites screen and finishes this one.
                Intent intent = new Intent(getApplicationContext(), Favory_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                finish();
            }
        });
        // l'icons reseaux social
        mfacebook=(LinearLayout)findViewById(R.id.facebook);
        mgooglplus=(LinearLayout)findViewById(R.id.gplus);
        mtwitter=(LinearLayout)findViewById(R.id.twitter);
        mlinkdin=(LinearLayout)findViewById(R.id.linkedin);
        // The four social buttons pass fixed indices to dialogeshow: 0 Facebook, 1 Twitter, 2
        // LinkedIn, 3 Google+.
        mfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeshow(0);
            }
        });
        mtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogeshow(1);

            }
        });
        mlinkdin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeshow(2);
            }
        });
        mgooglplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeshow(3);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key here: it marks the hint overlay as seen, finishes with the
        // slide-right animation and returns true to consume the event. Every other key falls
        // through to the superclass.
        boolean isBackButtonPressed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (click==1){
                Url_Classe.savePreferences("first_dashbord_menu", "no", getApplicationContext());
            }
            // The preference is rewritten only when it is not already "no", so repeated back
            // presses do not rewrite an unchanged value.
            if (!Url_Classe.LoadPreferences("first_detail", getApplicationContext()).equals("no")) {
                Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
            }
            isBackButtonPressed = true;
            finish();
            overridePendingTransition(R.anim.no_change_x,R.anim.push_right);
        }
        if (!isBackButtonPressed) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the visible page index under STATE_POSITION alongside the framework's own saved
        // state.
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }
    /**
     * Creates each result page on demand from Recherche_Activity.listLastNews at the pager's
     * position. The inflated root view is returned as the page key, and destroyItem tears down the
     * page's WebView and AdView when ViewPager discards it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private String[] images;
        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is detached from the pager before its WebView is destroyed, the order
            // WebView expects. The page's AdView is destroyed as well.
            container.removeView((View) object);
            ((WebView) ((View) object).findViewById(R.id.contenu)).destroy();
            ((AdView) ((View) object).findViewById(R.id.adView2)).destroy();
        }

        @Override
        public int getCount() {
            // The count is read from the live shared list each time it is asked for, so it follows
            // that list's current size.
            return Recherche_Activity.listLastNews.size();
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            Display display = getWindowManager().getDefaultDisplay();
            // Gives the viewport width in dp minus a 60 dp margin, for the HTML meta tag below.
            // Example: 1080 px at density 3 gives 360 - 60 = 300, and at density 2.625 it gives
            // 411 - 60 = 351.
            int width = (int) (display.getWidth()/ getResources().getDisplayMetrics().density)-60;
            // Inflated without attaching so the page can be configured first. It is added to the
            // container at the end of this method.
            View imageLayout = inflater.inflate(R.layout.activity_detail_test, view, false);
        assert imageLayout != null;
            AdView mmAdView = (AdView) imageLayout.findViewById(R.id.adView2);
            final ProgressBar progress =(ProgressBar)imageLayout.findViewById(R.id.progress);
            TextView mDate=(TextView)imageLayout.findViewById(R.id.date);
            mDate.setTypeface(fontstyle);
            TextView mNameHauteur=(TextView)imageLayout.findViewById(R.id.name);
            mNameHauteur.setTypeface(fontstyle);
            final  ImageButton mFav = (ImageButton) imageLayout.findViewById(R.id.fav);
            TextView mCategoryText=(TextView)imageLayout.findViewById(R.id.category);
            mCategoryText.setTypeface(fontstyle);
            TextView mTitleText=(TextView)imageLayout.findViewById(R.id.title);
            mTitleText.setTypeface(fontstyle);
            final ImageButton mShare = (ImageButton) imageLayout.findViewById(R.id.share);
            final ImageButton mComment = (ImageButton) imageLayout.findViewById(R.id.comment);
            final VideoEnabledWebView Contenu= (VideoEnabledWebView) imageLayout.findViewById(R.id.contenu);
            // JavaScript and DOM storage are enabled so embedded players and scripts in article
            // HTML can run. File access is turned off for this WebView.
            Contenu.getSettings().setJavaScriptEnabled(true);
            Contenu.getSettings().setDomStorageEnabled(true);
            // Plugin state is set twice, and the later ON_DEMAND call is the one that stays in
            // effect.
            Contenu.getSettings().setPluginState(WebSettings.PluginState.ON);
            Contenu.getSettings().setAllowFileAccess(false);
            WebSettings webSettings = Contenu.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Converts the pixel dimension back to a dp-sized number for the WebView font. For
            // example, a 16dp dimension is 48 px at density 3, and 48 / 3 gives a default font
            // size of 16.
            webSettings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.webview_size) / getResources().getDisplayMetrics().density));
            Contenu.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

            ImageView mImagesHeader=(ImageView)imageLayout.findViewById(R.id.imageheader);
            // Page loads keep the progress bar visible until onPageFinished hides it.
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
                    if (!url.startsWith("//")){
                        Intent intent =new Intent(getApplicationContext(), WebView_Activity.class);
                        intent.putExtra("",url);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_up, R.anim.no_change);
                    }
                    // Returning true for every URL means this WebView never navigates away from
                    // the article it was loaded with.
                    return true;
                }
            });
            View nonVideoLayout = imageLayout.findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup)  imageLayout.findViewById(R.id.videoLayout);
            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
            // The chrome client moves video into videoLayout when fullscreen playback starts,
            // shows loadingView meanwhile, and restores nonVideoLayout afterwards. Its empty
            // onProgressChanged ignores load progress, which the WebViewClient tracks instead.
            VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, Contenu)
            {
                @Override
                public void onProgressChanged(WebView view, int progress)
                {

                }
            };

            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
            {
                @Override
                public void toggledFullscreen(boolean fullscreen)
                {
                    // Entering video fullscreen hides the status bar, keeps the screen on and dims
                    // the system bars. Leaving fullscreen clears exactly those flags and makes the
                    // system UI visible again.
                    if (fullscreen)
                    {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    }
                    else
                    {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                }
            });
            Contenu.setWebChromeClient(webChromeClient);
            mImagesHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(getApplicationContext(), FullScreen_Activity.class);
                    try {
                        // Passes the full-size image URL, found at thumbnail_images → "full" →
                        // "url", to the fullscreen viewer. If that JSON does not parse or lacks a
                        // key, an empty string is passed instead.
                        intent.putExtra("",new JSONObject(Recherche_Activity.listLastNews.get(position).getThumbnail_images()).getJSONObject("full").getString("url"));
                    } catch (JSONException e) {
                        intent.putExtra("", "");
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up, R.anim.no_change);
                }
            });
            try {
                // The initial heart drawable reflects whether the post's id is in the shared like
                // list. Any failure shows the empty heart.
                if (MainActivity.listLike.contains(Recherche_Activity.listLastNews.get(position).getId())){
                    mFav.setBackgroundResource(R.drawable.heart_v);
                }
                else {
                    mFav.setBackgroundResource(R.drawable.heart);
                }
            }catch (Exception e){
                mFav.setBackgroundResource(R.drawable.heart);
            }
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // listLike holds ids and listLikePost holds posts at the same indices.
                        // Removal therefore uses one index for both. For example, if listLike is
                        // [7, 3] and 7 is unliked, index 0 is removed from both lists.
                        if (MainActivity.listLike.contains(Recherche_Activity.listLastNews.get(position).getId())){
                            UpdateHeart(mFav,false);
                            int position_to_delete=MainActivity.listLike.indexOf(Recherche_Activity.listLastNews.get(position).getId());
                            MainActivity.listLike.remove(position_to_delete);
                            MainActivity.listLikePost.remove(position_to_delete);
                        }
                        else {
                            UpdateHeart(mFav,true);
                            // A new favourite is inserted at the front of both lists, keeping them
                            // aligned. For example, liking 5 turns [7, 3] into [5, 7, 3].
                            MainActivity.listLike.add(0,Recherche_Activity.listLastNews.get(position).getId());
                            MainActivity.listLikePost.add(0,Recherche_Activity.listLastNews.get(position));
                        }
                    }catch (Exception e){
                        // If the membership check throws, the post is treated as not liked and
                        // added.
                        UpdateHeart(mFav,true);
                        MainActivity.listLike.add(0,Recherche_Activity.listLastNews.get(position).getId());
                        MainActivity.listLikePost.add(0,Recherche_Activity.listLastNews.get(position));
                    }
                    // UpdateHeart runs before the lists change, so the badge is set again here to
                    // show the new size.
                    Nombre_favory.setText("" + MainActivity.listLikePost.size());
                }
            });
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent MessIntent = new Intent(Intent.ACTION_SEND);
                    MessIntent.setType("text/plain");
                    // The shared text is the post URL, a newline, then its plain title.
                    MessIntent.putExtra(Intent.EXTRA_TEXT, Recherche_Activity.listLastNews.get(position).getUrl()+" \n"+Recherche_Activity.listLastNews.get(position).getTitle_plain());
                    startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));


                }
            });
            mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(), ListCommentActivity.class);
                    // Passes the whole post object under the empty-string key to the comment list
                    // screen.
                    intent.putExtra("", Recherche_Activity.listLastNews.get(position));
                    startActivity(intent);
                    overridePendingTransition( R.anim.push_left,R.anim.no_change_x);
                }
            });
            try {
                // Wraps the article in a page whose viewport width is the computed dp width. It
                // loads a font from the app's assets and caps images, videos, iframes and other
                // embeds at full column width so they fit, with right-to-left justified text.
                // Because Android's default charset is UTF-8, re-decoding the content bytes as
                // UTF-8 leaves the text unchanged.
                Contenu.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width="+width+"px,height=100%, user-scalable=no\" /><html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}div { max-width: 100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'><style type='text/css'>span,dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style><style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style><style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>"+new String(Recherche_Activity.listLastNews.get(position).getContent().getBytes(), "UTF-8")+"</div></div></body></html>", "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            AdRequest adRequestt = new AdRequest.Builder().build();
            // Each page loads its own banner into the AdView that destroyItem later destroys.
            mmAdView.loadAd(adRequestt);
            try {
                // The header image URL comes from the same "full" → "url" path as the fullscreen
                // viewer. If parsing fails, no load starts and the ImageView keeps its layout
                // default.
                imageLoader.displayImage(new JSONObject(Recherche_Activity.listLastNews.get(position).getThumbnail_images()).getJSONObject("full").getString("url"), mImagesHeader, options);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The author field is a JSON string, and only its "name" value is shown. A parse
                // failure leaves the name empty.
                mNameHauteur.setText(new JSONObject(Recherche_Activity.listLastNews.get(position).getAuthor()).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
                mNameHauteur.setText("");
            }
            try {
                // A leading right-to-left mark (U+200F) makes the title lay out right to left even
                // when it starts with Latin letters or digits. Html.fromHtml also decodes any
                // entities in the title.
                mTitleText.setText(Html.fromHtml("\u200f" + Recherche_Activity.listLastNews.get(position).getTitle_plain(), null, null));
            }
            catch(Exception e){
                e.printStackTrace();
                mTitleText.setText("");
            }
            try {
                // Category and date share one try block, so a failure while setting either blanks
                // both.
                mCategoryText.setText(Recherche_Activity.listLastNews.get(position).getCategories());
                mDate.setText(Recherche_Activity.listLastNews.get(position).getDate());

            }catch (Exception e){
                e.printStackTrace();
                mDate.setText("");
                mCategoryText.setText("");

            }
            // The page is inserted at index 0 of the container, and the same view is returned as
            // the key that isViewFromObject compares against.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so a view matches only the object
            // instantiateItem returned for it.
            return view.equals(object);
        }
    }
    // reseaux social
    private void dialogeshow(int indis) {
        Dialog.Builder builder = null;
        if (indis==0){
             builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog d = super.onBuild(context, styleId);
                    d.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    d.setTypeface(fontstyle);

                    return d;
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView) dialog.findViewById(R.id.theapp);
                    // The app row's label names the Facebook app. The browser row keeps its label
                    // from the layout.
                    theapp.setText("تطبيق فيسبوك");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);
                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent;
                            try {
                                // getPackageInfo throws NameNotFoundException when the app is
                                // absent, sending control to the web URL. Because the catch takes
                                // any Exception, a failure to start the app link also falls back
                                // to the web page.
                                getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                                startActivity(intent);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/newsportal"));
                                startActivity(intent);
                            }
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/newsportal")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);

                }
            };
        }
        else if (indis==1){
             builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog d = super.onBuild(context, styleId);
                    d.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    d.setTypeface(fontstyle);

                    return d;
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
                            try {
                                // Only the installed-package check chooses the intent here.
                                // startActivity runs after the try, so a failure to start the app
                                // intent is not caught. NEW_TASK is added only to the app intent.
                                getPackageManager().getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=10000000"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/newsportal"));
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/newsportal")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };



        }
        else if (indis==2){
             builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog d = super.onBuild(context, styleId);
                    d.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    d.setTypeface(fontstyle);

                    return d;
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
                            try {
                                // Same pattern as the Twitter entry: the app deep link is used
                                // only when the package is installed, otherwise the web profile
                                // URL.
                                getPackageManager().getPackageInfo("com.linkedin.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/20000000"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=20000000"));
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=20000000")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };



        }
        else if (indis==3){
             builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog d = super.onBuild(context, styleId);
                    d.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    d.setTypeface(fontstyle);

                    return d;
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
                            // Both rows use the same web URL. When the app is installed, the
                            // intent is pinned to its package so the app opens the link. Otherwise
                            // the system resolves it, usually to a browser.
                            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+Newsportal/posts"));
                            try {
                               if (getPackageManager().getPackageInfo("com.google.android.apps.plus", 0) != null) {
                                    intent.setPackage("com.google.android.apps.plus");
                                }
                            } catch (PackageManager.NameNotFoundException ignored) {}
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+Newsportal/posts")));
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };



        }
        if (builder != null) {
            // The positive action gets a label and the negative action an empty one, and both rows
            // come from the alerte_navigate_to content layout. The fragment is shown without a
            // tag.
            builder.positiveAction("تراجع").negativeAction("").contentView(R.layout.alerte_navigate_to);
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);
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
     * Shows a one-time hint overlay over the whole screen. Tapping the image, or calling this
     * again while it is showing, stores "no" under "first_detail" and dismisses it, which stops
     * onCreate from showing it again.
     */
    private void showPopup(View view) {
        if (showPopup == null) {
            showPopup = PopupMenu.newBasicPopupWindow(getApplicationContext());
            ImageView infoImage = (ImageView) inflater.inflate(R.layout.info_image_list_comment, null, false);
            infoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
                    showPopup.dismiss();
                }

            });
            showPopup.setContentView(infoImage);
            // Match-parent width and height make the hint image cover the entire window.
            showPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup.setAnimationStyle(R.style.GrowFromTop);
        }

        if (showPopup.isShowing()) {
            Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
            showPopup.dismiss();
        } else {
            // Showing is posted to the view's queue because onCreate calls this before the window
            // is attached. showAtLocation needs the window token, which exists only after
            // attachment.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showPopup.showAtLocation(mframe, Gravity.NO_GRAVITY, 0, 0);
                }
            });

        }
    }
    /**
     * Animates the favourite button: a 300 ms rotation to +360° when liking or -360° when
     * unliking, then a 300 ms overshooting scale from 0.2 to 1 on both axes together. The heart
     * drawable is swapped when the scale begins, about 300 ms in, so the icon changes
     * mid-animation.
     */
    private void UpdateHeart(ImageButton holder,Boolean etat) {
        if (etat){
            final AnimatorSet animatorSet = new AnimatorSet();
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
            // Scale X and Y start together, and only after the rotation has finished.
            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });

            animatorSet.start();
        }
        else {
            final AnimatorSet animatorSet = new AnimatorSet();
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
                    holder.setBackgroundResource(R.drawable.heart);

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
        }
        // Refreshes the search results list so its hearts follow the change. It runs before the
        // caller edits the lists, which is why the badge set on the next line shows the old count
        // until the caller sets it again.
        Recherche_Activity.adapter.notifyDataSetChanged();
        Nombre_favory.setText("" + MainActivity.listLikePost.size());
    }

}
