/*
 * Shows one news category as swipeable tabs, with one Sous_PartThreeFragment per subcategory title
 * taken from MainActivity.list_sous_, and hosts a right-hand drawer for moving through the
 * category tree along with ad, favourites, share, rating and social-link shortcuts. onCreate sets
 * up the toolbar, stores the launch extra in DashbordActivity.id and shows the periodic share
 * prompt. It then calls InisialisedRight before initViewPagerAndTabs and registers a receiver for
 * "refresh_second" broadcasts, which refresh the visible page. The drawer is a ViewSwitcher
 * between the top-level categories (listright) and the children of one chosen category
 * (listright_next); picking a child of a different category rewrites MainActivity's static
 * category state and relaunches this activity. State is shared with other screens through static
 * fields here and on MainActivity and through Url_Classe preferences, and onPause persists the
 * favourites as JSON.
 */
package com.Obtero.aitnews;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.Obtero.aitnews.expandibalelist.ExpandableListAdapter;
import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.expandibalelist.Sous_ExpandableListAdapter;
import com.Obtero.aitnews.network.netWork;
import com.Obtero.aitnews.util.Dialog;
import com.Obtero.aitnews.util.DialogFragment;
import com.Obtero.aitnews.util.PopupMenu;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.SimpleDialog;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;
import com.quarevex.Sous_PartThreeFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.parse.ParseAnalytics;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own app bar offset listener, added in onStart and removed in onStop so offset
 * callbacks only arrive while the screen is visible.
 */
public class Sous_MainActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Static, so the list is shared by every instance of this activity and outlives any single
     * one.
     */
    public static ArrayList<Post_Classe> listLastNews = new ArrayList<Post_Classe>();
    AppBarLayout appbarlayout;
    /**
     * When true, the next onResume skips refreshing the adapters and the drawer header once and
     * resets the flag to false; onCreate always starts it at false.
     */
    public static Boolean variable_resume_from_share;
    private Bundle bundle;
    private DrawerLayout drawer;
    /**
     * Static and reassigned in every onCreate, so it refers to the progress view of the most
     * recently created instance.
     */
    public static ProgressView progressview;
    private FrameLayout mframe;
    private RelativeLayout rHors_connexion;
    private TextView tHors_connexion;
    private LinearLayout mfacebook, mlinkdin, mgooglplus, mtwitter;
    /**
     * Static and created only when still null, so the asset font is loaded once per process and
     * reused by the tabs, the offline banner and every dialog.
     */
    public static Typeface fontstyle;
    private Tracker mTracker;
    private LinearLayout layout_right;
    private LinearLayout layout_header_expandble_list;
    private RelativeLayout relatve_header_exapdble_list;
    private ExpandableListView listright, listright_next;
    private ExpandableListAdapter listAdapter;
    private Sous_ExpandableListAdapter next_listAdapter;
    private LayoutInflater inflater;
    private LinearLayout mHearderExpandibalelist;
    private PopupWindow showPopup;
    private ViewSwitcher viewswitcher;
    private TabLayout tabLayout;
    private Typeface tf;

    /**
     * Compared with 1 on back press; at that value the dashboard menu hint is recorded as seen.
     */
    private int click = 0;
    /**
     * Index into Url_Classe.listDataHeader of the category whose children listright_next currently
     * shows; it is read when a child is picked, to rebuild MainActivity's category state.
     */
    int position_of_last_group = 0;
    TextView txt_header_expandble_list;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images decode as RGB_565 (2 bytes per pixel, half of ARGB_8888), are cached in memory and on
     * disk and fade in over 300 ms; the same blank drawable stands in while loading, for an empty
     * URI and on failure.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.imageblanche)
            .showImageOnLoading(R.drawable.imageblanche)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.imageblanche)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();

    // For page views
    PagerAdapter pagerAdapter;
    /**
     * Holds one page per subcategory; its current item is read by the receiver and by
     * onOffsetChanged to find the visible fragment.
     */
    ViewPager viewPager;

    // Last vertical offset of the app bar
    int appBarOffset = 0;

    /**
     * Static, so both the receiver and onResume can rewrite it with the current size of
     * MainActivity.listLikePost.
     */
    public static TextView Nombre_favory;
    /**
     * Static and overwritten by every new instance's onCreate, so onResume and onPause act on
     * whichever instance assigned it last.
     */
    public static PublisherAdView mAdView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to every inflated view; it
        // has to happen here, before any layout is inflated in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and the translucent
        // status flag cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        // Kept for onResume, which sends a screen-view hit on every resume.
        mTracker = application.getDefaultTracker();
        ParseAnalytics.trackAppOpenedInBackground(getIntent());

        setContentView(R.layout.sous_activity_main_toolbar);
        // Obtained before showtoshare and InisialisedRight, because both inflate layouts through
        // this field.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (fontstyle == null) {
            fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        }
        variable_resume_from_share = false;
        bundle = this.getIntent().getExtras();//RECEIVE DATA FROM OTHER ACTIVITY
        assert bundle != null;
        // getExtras() returns null when the intent has no extras; the resulting
        // NullPointerException is caught and the id falls back to an empty string.
        try {
            DashbordActivity.id = bundle.getString("");
        } catch (Exception e) {
            DashbordActivity.id = "";
        }
        // getString returns null when the key is absent without throwing, so this second check
        // gives the same empty-string fallback.
        if (DashbordActivity.id == null) {
            DashbordActivity.id = "";
        }

        //******************************************************************************************
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // An empty title keeps the default title text off the toolbar, which carries its own
        // custom layout.
        setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
        // Up navigation finishes with the same slide-right animation as the back key in onKeyDown.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            }
        });
        LinearLayout mLayout_Right = (LinearLayout) mToolbar.findViewById(R.id.menu_right);
        LinearLayout mLayout_recherche = (LinearLayout) mToolbar.findViewById(R.id.menu_right_recherche);

        // The search entry opens Recherche_Activity sliding in from the side; this activity stays
        // on the back stack.
        mLayout_recherche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Recherche_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
            }
        });

        // The drawer field is only assigned further down in onCreate, but this listener runs on a
        // later click, so by then it is set.
        mLayout_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(layout_right)) {
                    drawer.closeDrawer(layout_right);
                } else {
                    drawer.openDrawer(layout_right);
                }
            }
        });

        //******************************************************************************************
        mframe = (FrameLayout) findViewById(R.id.frame_container);
        // showtoshare parses an int preference and throws when the value is missing or not
        // numeric; the exception is swallowed so the screen still builds, and in that case the
        // counter is not advanced.
        try {

            showtoshare(mframe);
        } catch (Exception e) {
        }

        appbarlayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        layout_right = (LinearLayout) findViewById(R.id.layout_menu_right);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        tHors_connexion.setTypeface(fontstyle);
        // Tapping the offline banner hides it only when a connection is now available; otherwise
        // it stays visible.
        rHors_connexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new netWork(getApplicationContext()).isConnectingToInternet()) {
                    rHors_connexion.setVisibility(View.GONE);
                }
            }
        });
        listright = (ExpandableListView) findViewById(R.id.listright);
        listright_next = (ExpandableListView) findViewById(R.id.listright_next);
        viewswitcher = (ViewSwitcher) findViewById(R.id.switcher_drawer);
        mAdView = (PublisherAdView) findViewById(R.id.adView);
        progressview = (ProgressView) findViewById(R.id.progress_view);

        // InisialisedRight needs mAdView, the two lists and the switcher found above. The receiver
        // is registered last, so a broadcast cannot reach it before pagerAdapter and viewPager
        // exist; onDestroy unregisters it.
        InisialisedRight();
        initViewPagerAndTabs();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_second");
        registerReceiver(receiver, filter);

    }

    /**
     * Builds one page per title in MainActivity.list_sous_, opens on MainActivity.position, and
     * then applies the custom font to the tab labels.
     */
    private void initViewPagerAndTabs() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new Sous_MainActivity.PagerAdapter(getSupportFragmentManager(), this);
        // Must run before setAdapter so the pager sees the full page list on first layout; an
        // empty list gives a pager with no pages.
        pagerAdapter.putFragment(MainActivity.list_sous_);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(MainActivity.position);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Tab views only exist after setupWithViewPager, so the font walk below has to follow it.
        // It reads the TabLayout's first child as the strip of tab views and sets the typeface on
        // every TextView inside each tab.
        tf = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }
        // Together with the tab listener below, this keeps both directions in step: a swipe
        // selects the matching tab, and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(onTabSelectedListener(viewPager));
    }

    /**
     * Loads the banner ad, builds the two-level drawer and wires every drawer shortcut, including
     * the favourites count and the four social buttons.
     */
    private void InisialisedRight() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This header row shows the name of the category whose children are listed; tapping it
        // flips the switcher back to the top-level list.
        layout_header_expandble_list = (LinearLayout) inflater.inflate(R.layout.header_next_expandble_list, null, false);

        relatve_header_exapdble_list = (RelativeLayout) layout_header_expandble_list.findViewById(R.id.r2);
        txt_header_expandble_list = (TextView) layout_header_expandble_list.findViewById(R.id.txt_element);

        relatve_header_exapdble_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewswitcher.showNext();
            }
        });
        // The header is added before setAdapter, which ListView requires on older platforms.
        listright_next.addHeaderView(layout_header_expandble_list);

        ImageView image_view_drawer = (ImageView) findViewById(R.id.image_logo_drawer);
        // The logo clears this task's activities with finishAffinity and then starts MainActivity;
        // any exception from finishAffinity is ignored so the new start still happens.
        image_view_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    ActivityCompat.finishAffinity(Sous_MainActivity.this);
                } catch (Exception ignored) {
                }

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("", "");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
            }
        });
        txt_header_expandble_list.setText(MainActivity.name_category);
        // Initially the child list shows the subcategories of the category currently on screen.
        next_listAdapter = new Sous_ExpandableListAdapter(this, MainActivity.list_sous_, new HashMap<String, List<String>>());
        listright_next.setAdapter(next_listAdapter);

        // If building the adapter fails, for example when Url_Classe.listDataHeader is null, the
        // catch rebuilds the whole category tree from the "list_menu" preference JSON and resets
        // SplashscreenActivity.fontstyle.
        try {
            listAdapter = new ExpandableListAdapter(getApplicationContext(), Url_Classe.listDataHeader, new HashMap<String, List<String>>());
            listright.setAdapter(listAdapter);
        } catch (Exception e) {
            SplashscreenActivity.fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
            Url_Classe.listDataHeader = new ArrayList<String>();
            Url_Classe.listDataChild = new HashMap<String, List<String>>();
            JSONObject js = null;
            try {
                // The stored JSON is an object with a "categories" array and a "count". Entries
                // with parent 0 that pass compareelementparent become headers, and entries whose
                // parent equals a header's id and that pass compareelementchild become its
                // children. Each title is saved with its id as a preference, which
                // PagerAdapter.putFragment reads back. Example:
                // [{id:5,parent:0,title:A},{id:9,parent:5,title:B}] with count 2 gives header A,
                // children [B], and preferences A→5, B→9.
                js = new JSONObject(Url_Classe.LoadPreferences("list_menu", getApplicationContext()));
                JSONArray array_post = js.getJSONArray("categories");
                // k counts only accepted headers, so listDataHeader.get(k) is the header just
                // added even when earlier entries were skipped and i has moved ahead.
                int k = 0;
                // The loop runs to "count" rather than the array length; if count is larger,
                // getJSONObject throws a JSONException that is caught below, leaving the lists
                // holding whatever was parsed before it.
                for (int i = 0; i < js.getInt("count"); i++) {
                    JSONObject post = array_post.getJSONObject(i);
                    if (post.getInt("parent") == 0 && Url_Classe.compareelementparent(post.getInt("id"))) {
                        Url_Classe.listDataHeader.add(post.getString("title"));
                        Url_Classe.savePreferences(post.getString("title"), post.getString("id"), getApplicationContext());
                        List<String> childTitles = new ArrayList<String>();
                        // Each header rescans every entry for its children, so n categories take
                        // n² checks.
                        for (int j = 0; j < js.getInt("count"); j++) {
                            JSONObject jsobject = array_post.getJSONObject(j);
                            if ((jsobject.getInt("parent") == post.getInt("id") && Url_Classe.compareelementchild(jsobject.getInt("id")))) {
                                childTitles.add(jsobject.getString("title"));
                                Url_Classe.savePreferences(jsobject.getString("title"), jsobject.getString("id"), getApplicationContext());
                            }
                        }
                        Url_Classe.listDataChild.put(Url_Classe.listDataHeader.get(k), childTitles);

                        Log.e("", "////////////" + Url_Classe.listDataHeader.get(k));
                        for (int l = 0; l < childTitles.size(); l++) {
                            Log.e("", "        " + childTitles.get(l));
                        }
                        k++;

                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The adapter is rebuilt from whatever the parse produced, which is an empty list when
            // the preference could not be read at all.
            listAdapter = new ExpandableListAdapter(getApplicationContext(), Url_Classe.listDataHeader, new HashMap<String, List<String>>());
            listright.setAdapter(listAdapter);

        }

        // Picking a top-level category other than the current one points the child list at its
        // subcategories and records its index in both this field and
        // MainActivity.parent_group_position. The switcher always flips, and returning true
        // consumes the click so the group never expands inline.
        listright.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (!MainActivity.name_category.equals(Url_Classe.listDataHeader.get(groupPosition))) {
                    txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(groupPosition));
                    next_listAdapter = new Sous_ExpandableListAdapter(getApplicationContext(), Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)), new HashMap<String, List<String>>());
                    listright_next.setAdapter(next_listAdapter);
                    position_of_last_group = groupPosition;
                    MainActivity.parent_group_position = position_of_last_group;

                }
                viewswitcher.showNext();
                return true;
            }
        });

        // Shortcut that behaves like tapping header 0; Url_Classe.listDataHeader must hold at
        // least one entry or get throws.
        RelativeLayout relative_last_news = (RelativeLayout) findViewById(R.id.last_news);
        relative_last_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!MainActivity.name_category.equals(Url_Classe.listDataHeader.get(0))) {
                    txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(0));
                    next_listAdapter = new Sous_ExpandableListAdapter(getApplicationContext(), Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(0)), new HashMap<String, List<String>>());
                    listright_next.setAdapter(next_listAdapter);
                    position_of_last_group = 0;
                    MainActivity.parent_group_position = position_of_last_group;

                }
                viewswitcher.showNext();
            }
        });

        // Shortcut that behaves like tapping header 1; it needs at least two headers.
        RelativeLayout relative_mahawir = (RelativeLayout) findViewById(R.id.mahawir);
        relative_mahawir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!MainActivity.name_category.equals(Url_Classe.listDataHeader.get(1))) {
                    txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(1));
                    next_listAdapter = new Sous_ExpandableListAdapter(getApplicationContext(), Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(1)), new HashMap<String, List<String>>());
                    listright_next.setAdapter(next_listAdapter);
                    position_of_last_group = 1;
                    MainActivity.parent_group_position = position_of_last_group;

                }
                viewswitcher.showNext();
            }
        });

        // When the child list belongs to the category on screen, the pick just changes page and
        // closes the drawer. Otherwise the new position, subcategory list and category name are
        // written to MainActivity's statics before a fresh instance starts, so its onCreate reads
        // them. Example: browsing category B at index 1 and tapping row 2 gives position 2,
        // list_sous_ set to B's children and name_category B.
        listright_next.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (MainActivity.name_category.equals(txt_header_expandble_list.getText().toString())) {
                    viewPager.setCurrentItem(groupPosition);
                    drawer.closeDrawer(layout_right);
                } else {
                    MainActivity.position = groupPosition;
                    MainActivity.list_sous_ = Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group));
                    MainActivity.name_category = Url_Classe.listDataHeader.get(position_of_last_group);
                    Intent intent = new Intent(getApplicationContext(), Sous_MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_rapide, R.anim.no_change_x_rapide);
                    finish();
                }
                return true;
            }
        });

        // Opens WebView_Activity with the about page address passed as an extra, sliding up over
        // this screen.
        RelativeLayout to_about = (RelativeLayout) findViewById(R.id.relative_about);
        to_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
                intent.putExtra("", "http://site.example/about-us/");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up, R.anim.no_change);
            }
        });

        RelativeLayout to_call = (RelativeLayout) findViewById(R.id.relative_call);
        to_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
                intent.putExtra("", "http://site.example/contact-us/");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up, R.anim.no_change);

            }
        });

        // Shares the store link as plain text through the system chooser, so the user picks the
        // target app.
        RelativeLayout to_sharek = (RelativeLayout) findViewById(R.id.share_relative);
        to_sharek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                MessIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app&hl=fr");
                Sous_MainActivity.this.startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
            }
        });

        // Tries the market: scheme first; if no installed activity can handle it, the
        // ActivityNotFoundException falls back to the web store page.
        RelativeLayout to_vote = (RelativeLayout) findViewById(R.id.notting);
        to_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        RelativeLayout relativeFavory = (RelativeLayout) findViewById(R.id.relative_favory);
        // The count is the size of MainActivity.listLikePost; onResume and the receiver rewrite it
        // after favourites change elsewhere.
        Nombre_favory = (TextView) findViewById(R.id.nombre_favory);
        Nombre_favory.setText("" + MainActivity.listLikePost.size());
        relativeFavory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Favory_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
            }
        });

        // The four social buttons map to dialogeshow indices 0, 1, 2 and 3 in the order they are
        // wired below.
        mfacebook = (LinearLayout) findViewById(R.id.facebook);
        mgooglplus = (LinearLayout) findViewById(R.id.gplus);
        mtwitter = (LinearLayout) findViewById(R.id.twitter);
        mlinkdin = (LinearLayout) findViewById(R.id.linkedin);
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

    /**
     * Only selection moves the pager; unselect and reselect are left empty, so tapping the current
     * tab again does nothing.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager pager) {
        return new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    /**
     * Keeps two parallel lists, so the same index gives a page's fragment and its tab title.
     * Returning POSITION_NONE from getItemPosition makes the pager drop and re-add every page on
     * each notifyDataSetChanged, which onResume calls.
     */
    static class PagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public PagerAdapter(FragmentManager fragmentManager, Context mcontext) {
            super(fragmentManager);
            context = mcontext;
        }

        /**
         * Clears both lists and adds one Sous_PartThreeFragment per title, passing the category id
         * stored under that title in preferences; the ids come from the menu parsing in
         * InisialisedRight.
         */
        public void putFragment(List<String> listtitle) {
            fragmentList.clear();
            fragmentTitleList.clear();
            for (int i = 0; i < listtitle.size(); i++) {
                addFragment(Sous_PartThreeFragment.createInstance(Url_Classe.LoadPreferences(listtitle.get(i), context), false), listtitle.get(i));
            }
            notifyDataSetChanged();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        /**
         * Returns the stored instance rather than a new one, which is why the receiver can cast
         * the current item to Sous_PartThreeFragment and call it directly.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Records the app bar's vertical offset on every move: 0 when fully expanded, growing more
     * negative as it collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
        Sous_PartThreeFragment homefragment = (Sous_PartThreeFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Any exception thrown while dispatching a touch is swallowed and the event is reported as
     * unhandled (false), so the activity keeps running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        try {
            handled = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return handled;
    }

    //For reveiving intents
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate carries only this action, so the check mirrors
            // that registration.
            if (action.equals("refresh_second")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Sous_PartThreeFragment groupfragment = (Sous_PartThreeFragment)
                            pagerAdapter.getItem(viewPager.getCurrentItem());
                    int posi = bundle.getInt("position", 0);
                    if (posi > -1) {
                        groupfragment.refreshListDialog(posi);
                    } else {
                        groupfragment.refreshall();
                    }
                    Nombre_favory.setText("" + MainActivity.listLikePost.size());
                }
            }
        }
    };

    /**
     * Resumes the ad, shows or hides the offline banner from the current connectivity, and
     * refreshes the favourites count, the adapters and the drawer header.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }

        if (new netWork(getApplicationContext()).isConnectingToInternet()) {
            rHors_connexion.setVisibility(View.GONE);
        } else {
            rHors_connexion.setVisibility(View.VISIBLE);
        }
        // Exceptions here are ignored so the rest of onResume still runs.
        try {
            Nombre_favory.setText("" + MainActivity.listLikePost.size());
        } catch (Exception e) {

        }
        // Other screens may have changed the shared statics in the meantime, so both adapters are
        // notified and the header is reset to MainActivity.name_category; returning from a share
        // skips this once.
        if (!variable_resume_from_share) {
            try {

                listAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                txt_header_expandble_list.setText(MainActivity.name_category);

            } catch (Exception ignored) {
            }
        } else {
            variable_resume_from_share = false;
        }

        // A screen-view hit is sent on every resume, so returning to this screen counts again.
        mTracker.setScreenName("com.Obtero.aitnews.Sous_MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back records the hints as seen, writing "first_detail" only when it is not already "no",
        // and then finishes with the slide-right animation. Returning true consumes the key; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (click == 1) {
                Url_Classe.savePreferences("first_dashbord_menu", "no", getApplicationContext());
            }
            if (!(Url_Classe.LoadPreferences("first_detail", getApplicationContext()).equals("no"))) {
                Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
            }
            finish();
            overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
        } else return super.onKeyDown(keyCode, event);
        return true;
    }

    /**
     * Indices 0 to 3 each build the same SimpleDialog on the alerte_navigate_to layout. One text
     * view opens the service's native app and the other opens its web page; any other index shows
     * nothing. The positive button only dismisses, and the negative one gets an empty label.
     */
    private void dialogeshow(final int indis) {
        if (indis == 0) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {

                @Override
                protected Dialog onBuild(android.content.Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    // Full width and a height fitted to the content.
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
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
                            // getPackageInfo throws NameNotFoundException when the app is not
                            // installed, which sends the user to the browser; the same catch also
                            // covers a failing start of the app link.
                            try {
                                Sous_MainActivity.this.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("fb://page/000000000000000")));
                            } catch (Exception e) {
                                //If facebook application is not installed, open the page in the browser
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.facebook.com/examplepage")));
                            }
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/examplepage")));
                        }
                    });
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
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
        } else if (indis == 1) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {

                @Override
                protected Dialog onBuild(android.content.Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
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
                            // Here the intent is chosen inside try and catch and started in
                            // finally, so exactly one activity start happens whether or not the
                            // app is installed.
                            Intent intent = null;
                            try {
                                getPackageManager().getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=0000000"));
                                // The app intent gets FLAG_ACTIVITY_NEW_TASK, so the app opens in
                                // its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                //If Twitter application is not installed start this url in web browser
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplepage"));
                            } finally {
                                startActivity(intent);
                            }
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://twitter.com/examplepage")));
                        }
                    });
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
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
        } else if (indis == 2) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {

                @Override
                protected Dialog onBuild(android.content.Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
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
                            // Same pattern as index 1: the app or web intent is chosen in try and
                            // catch, and a single start happens in finally.
                            Intent intent = null;
                            try {
                                getPackageManager().getPackageInfo("com.linkedin.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/00000000"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                //If LinkedIn application is not installed start this url in web browser
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=00000000"));
                            } finally {
                                startActivity(intent);
                            }
                        }
                    });

                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.linkedin.com/profile/view?id=00000000")));
                        }
                    });
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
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

        } else if (indis == 3) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {

                @Override
                protected Dialog onBuild(android.content.Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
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
                            // A single web intent serves both cases: when the app is installed,
                            // setPackage restricts resolution to it; otherwise any browser can
                            // handle the address. Only NameNotFoundException is caught.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+ExamplePage/posts"));
                            try {
                                PackageInfo info = getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
                                if (info != null) {
                                    intent.setPackage("com.google.android.apps.plus");
                                }
                            } catch (PackageManager.NameNotFoundException ignored) {

                            }

                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://plus.google.com/+ExamplePage/posts")));
                        }
                    });
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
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
        }
    }

    /**
     * Registering here and unregistering in onStop bounds the listener to the visible lifetime, so
     * the stopped activity does not get offset callbacks.
     */
    @Override
    public void onStart() {
        super.onStart();
        appbarlayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        appbarlayout.removeOnOffsetChangedListener(this);

    }

    /**
     * Before the superclass pause, both favourite lists on MainActivity are serialised with Gson
     * and stored under two preference keys, so they are kept even if the process is killed
     * afterwards.
     */
    @Override
    protected void onPause() {
        // Pause the AdView.
        if (mAdView != null) {
            mAdView.pause();
        }
        Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), this);
        Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Destroy this screen's AdView; mAdView may already hold a newer screen's.
        PublisherAdView adView = (PublisherAdView) findViewById(R.id.adView);
        if (adView != null) {
            adView.destroy();
        }
        // Pairs with the registration in onCreate; leaving the receiver registered would leak this
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Lazily creates a full-screen popup that shows an info image, and on later calls toggles it.
     * Dismissing it, either through this method or by tapping the image, records the dashboard
     * hint as seen.
     */
    private void showPopup(final View anchorView) {
        if (showPopup == null) {
            showPopup = PopupMenu.newBasicPopupWindow(getApplicationContext());
            final ImageView infoImage = (ImageView) inflater.inflate(R.layout.img_info_dashbord, null, false);
            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Url_Classe.savePreferences("first_dashbord", "no", getApplicationContext());
                    showPopup.dismiss();

                }
            });
            showPopup.setContentView(infoImage);
            showPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            showPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            showPopup.setAnimationStyle(R.style.GrowFromTop);
        }

        if (showPopup.isShowing()) {
            Url_Classe.savePreferences("first_dashbord", "no", getApplicationContext());
            showPopup.dismiss();
        } else {
            // Showing is posted to the anchor's queue so it runs after the view hierarchy is
            // attached, because showAtLocation needs a window to attach to.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    showPopup.showAtLocation(mframe, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
    }

    /**
     * A counter in the "popup" preference decides the share prompt: it shows when the counter is 2
     * or 6, and the counter is then raised by one until it reaches 9. Example: a stored 1 shows
     * nothing and saves 2; the next launch shows the prompt and saves 3; at 9 nothing more is
     * written.
     */
    private void showtoshare(View anchorView) {
        final int nombre = Integer.parseInt(Url_Classe.LoadPreferences("popup", getApplicationContext()));
        if (nombre == 2 || nombre == 6) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Sous_MainActivity.this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.alerte_share, null, false);
            TextView info1 = (TextView) linearlayout1.findViewById(R.id.information1);
            info1.setTypeface(fontstyle);
            TextView info2 = (TextView) linearlayout1.findViewById(R.id.information2);
            info2.setTypeface(fontstyle);
            TextView info3 = (TextView) linearlayout1.findViewById(R.id.information3);
            info3.setTypeface(fontstyle);
            info1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                }
            });
            info2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent MessIntent = new Intent(Intent.ACTION_SEND);
                    MessIntent.setType("text/plain");
                    MessIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app");
                    Sous_MainActivity.this.startActivity(Intent.createChooser(MessIntent, "أنشر التطبيق..."));
                }
            });
            info3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The dialog is shown before setContentView, so the custom layout replaces the
            // AlertDialog's default content. Its height is the display height minus 200 pixels.
            dialog.show();
            // A transparent window background lets the layout's own background define the dialog's
            // look.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(linearlayout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.GrowFromTop;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        // Capping the counter at 9 stops the preference from changing on every launch once both
        // prompt points have passed.
        if (nombre < 9) {
            Url_Classe.savePreferences("popup", "" + (nombre + 1), getApplicationContext());
        }

    }
}
