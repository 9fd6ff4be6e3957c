/*
 * Shows news articles as full-screen pages the user can swipe between, with a right-side drawer
 * for category navigation, app options and social links. onCreate sets up the toolbar, then builds
 * the drawer through InisialisedRight, then gives a PagerAdapter to the ViewPager. Each page is a
 * MyFragmentA that renders, in a video-capable WebView, the entry of
 * Sous_MainActivity.listLastNews at its own index. Favourites live in two parallel static lists on
 * MainActivity: pages change them when the heart is tapped, and onPause writes them to preferences
 * as JSON. onResume refreshes the drawer's favourite count and makes the pager rebuild its loaded
 * pages, so their heart icons follow changes made on other screens.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the article pager and the navigation drawer. It also holds Nombre_favory, which pages
 * reach by casting their activity back to this class after a favourite toggle.
 */
public class Sous_DetailActivity extends AppCompatActivity {
    /**
     * Set in onCreate and notified in onResume; because it answers POSITION_NONE, each
     * notification rebuilds the attached pages.
     */
    PagerAdapter adaoter;
    /**
     * Index of the first page to show. It is read from the launching intent's extras in onCreate,
     * defaults to 0, and is passed to setCurrentItem.
     */
    int pagerPosition;
    Bundle bundle;
    /**
     * Static so that the static nested MyFragmentA can use the shared loader without holding an
     * activity reference.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared with every page through the static nested fragment; assigned again on each onCreate.
     */
    static DisplayImageOptions options;
    ViewPager mViewPager;
    /**
     * Typeface used by the activity, its dialogs and every page. It is loaded from assets only
     * while it is null, then kept for the life of the process.
     */
    public static Typeface fontstyle;

    /**
     * Read only by the back-key handler: the value 1 makes it record first_dashbord_menu as no
     * before leaving.
     */
    int click = 0;
    LayoutInflater inflater;
    /**
     * Bundle key under which onSaveInstanceState stores the pager's current page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Info popup; showPopup builds it on the first call and reuses it on later calls.
     */
    PopupWindow showPopup;
    /**
     * Anchor view passed to showAtLocation when the info popup is shown.
     */
    FrameLayout mframe;

    /**
     * Switches the drawer between the category list and the sub-list of the chosen category. Both
     * directions call showNext, which cycles through the switcher's children.
     */
    private ViewSwitcher viewswitcher;
    /**
     * Adapter for listright_next; a new one replaces it each time a category is opened.
     */
    private Sous_ExpandableListAdapter next_listAdapter;
    private ExpandableListView listright_next;

    LinearLayout mfacebook, mgooglplus, mtwitter, mlinkdin;
    /**
     * Analytics tracker taken from the application object; onResume sends a screen view through
     * it.
     */
    private Tracker mTracker;
    /**
     * Drawer label showing how many posts are favourites. It is package-visible so a page can
     * update it right after a toggle.
     */
    TextView Nombre_favory;


    ExpandableListAdapter listAdapter;
    ExpandableListView listright;
    DrawerLayout drawer;
    LinearLayout mHearderExpandibalelist;

    LinearLayout layout_header_expandble_list;
    RelativeLayout relatve_header_exapdble_list;
    TextView txt_header_expandble_list;

    RelativeLayout rHors_connexion;
    LinearLayout layout_right;
    TextView tHors_connexion;
    ImageView iHors_connexion;
    private PublisherAdView mAdView;
    /**
     * Index in Url_Classe.listDataHeader of the category whose sub-list is showing. The sub-list
     * click handler reads it to turn a tapped row into a category id.
     */
    int position_of_last_group = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its custom fonts to every
        // view inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Favourite ids and favourite posts are saved as two JSON strings on every pause, so
        // changes made on any page survive even if the process is later killed.
        Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), this);
        Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), this);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar on Lollipop and later. System bar backgrounds must be drawn and
        // translucent status cleared, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        // The cast needs MyApplication to be the declared application class; it supplies the
        // shared analytics tracker.
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // The launching intent must carry extras, because the start page index is read from them;
        // a missing key gives page 0.
        bundle = this.getIntent().getExtras();
        assert bundle != null;
        pagerPosition = bundle.getInt("", 0);
        // Header images use a blank drawable while loading, on failure and for an empty address.
        // They are decoded as RGB_565, cached in memory and on disk, honour EXIF orientation and
        // fade in over 300 ms. Pages read these options through the static field.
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

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (fontstyle == null)
            fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");


        // The layout must contain the toolbar, drawer, pager, ad view and every drawer row looked
        // up below, since each findViewById result is used without a check.
        setContentView(R.layout.activity_detail_toolbar);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // An empty title leaves the toolbar showing only its custom contents.
        setTitle("");
        LinearLayout mLayout_recherche = (LinearLayout) mToolbar.findViewById(R.id.menu_right_recherche);
        // Search opens the search screen with a left-push animation and finishes this activity, so
        // going back from search does not return here.
        mLayout_recherche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Recherche_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                finish();
            }
        });

        LinearLayout mLayout_Right = (LinearLayout) mToolbar.findViewById(R.id.menu_right);
        // drawer and layout_right are assigned further down in onCreate. The listener still works
        // because it can only fire after onCreate has assigned them.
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


        ////toolbar
        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
        // Up navigation finishes the screen. The transition set after finish gives the same
        // slide-right exit as the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            }
        });


        mframe = (FrameLayout) findViewById(R.id.frame_container);
        layout_right = (LinearLayout) findViewById(R.id.layout_menu_right);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        iHors_connexion = (ImageView) findViewById(R.id.image_hors_connexion);
        tHors_connexion.setTypeface(fontstyle);
        // Tapping the offline icon re-checks connectivity. The offline banner is hidden only when
        // the check passes; otherwise nothing changes.
        iHors_connexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                netWork net = new netWork(getApplicationContext());
                if (net.isConnectingToInternet()) {
                    rHors_connexion.setVisibility(View.GONE);
                }
            }
        });


        listright = (ExpandableListView) findViewById(R.id.listright);
        listright_next = (ExpandableListView) findViewById(R.id.listright_next);
        viewswitcher = (ViewSwitcher) findViewById(R.id.switcher_drawer);
        // Must run after listright, listright_next and viewswitcher are found, since it attaches a
        // header, adapters and listeners to them.
        InisialisedRight();

        //////VIewPager
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The page count comes from Sous_MainActivity.listLastNews, so that list must already be
        // filled when this activity starts.
        adaoter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adaoter);
        // Jumps to the tapped article; ViewPager clamps a position past the last page to the last
        // page.
        mViewPager.setCurrentItem(pagerPosition);


        // Loads one banner through the publisher ad view with a default request.
        mAdView = (PublisherAdView) findViewById(R.id.adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Nombre_favory is set in InisialisedRight. Any failure while refreshing
            // the count is ignored, so it cannot stop onResume.
            Nombre_favory.setText(String.valueOf(MainActivity.listLikePost.size()));
        } catch (Exception e) {

        }
        // Sends a screen view each time the activity comes to the front, always under the same
        // fixed screen name.
        mTracker.setScreenName("com.Obtero.aitnews.Sous_MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Because getItemPosition answers POSITION_NONE, this makes the pager drop and re-add its
        // current pages. Their views are rebuilt, so heart icons reflect favourites changed on
        // other screens.
        adaoter.notifyDataSetChanged();
    }

    /**
     * Builds the drawer: a header for the sub-list, the category adapter, and click handlers for
     * categories, sub-categories, options, favourites and social links. The category adapter is
     * rebuilt from the cached menu JSON when creating it throws. Category and sub-category titles
     * are also preference keys whose values are the matching ids; the sub-category handlers look
     * these ids up.
     */
    private void InisialisedRight() {
        // Inflated without a parent because it becomes a list header view, not a child of a view
        // group.
        layout_header_expandble_list = (LinearLayout) inflater.inflate(R.layout.header_next_expandble_list, null, false);
        relatve_header_exapdble_list = (RelativeLayout) layout_header_expandble_list.findViewById(R.id.r2);
        txt_header_expandble_list = (TextView) layout_header_expandble_list.findViewById(R.id.txt_element);
        // Tapping the sub-list header moves the switcher back to the category list.
        relatve_header_exapdble_list.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                viewswitcher.showNext();
                                                            }
                                                        }
        );
        // The header is added before any adapter is set on listright_next, which older platform
        // versions require.
        listright_next.addHeaderView(layout_header_expandble_list);

        ImageView image_view_drawer = (ImageView) findViewById(R.id.image_logo_drawer);
        // The logo finishes every activity of this task's affinity, then starts the main screen
        // fresh.
        image_view_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.finishAffinity(Sous_DetailActivity.this);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("", "");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                finish();
            }
        });

        try {
            // Uses the category titles cached in Url_Classe; any exception here starts the rebuild
            // in the catch block. The child map passed in is empty, so this adapter shows only
            // group rows.
            listAdapter = new ExpandableListAdapter(this, Url_Classe.listDataHeader, new HashMap<String, List<String>>());
            listright.setAdapter(listAdapter);
        } catch (Exception e) {
            // Rebuild the menu categories from the cached "list_menu" JSON
            SplashscreenActivity.fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
            // New containers replace the cached ones before parsing starts.
            Url_Classe.listDataHeader = new ArrayList<String>();
            Url_Classe.listDataChild = new HashMap<String, List<String>>();
            JSONObject js = null;
            try {
                // Reads the menu JSON saved under list_menu. Both loops run up to its count field,
                // so every index below count must exist in the categories array, or a
                // JSONException ends the rebuild.
                js = new JSONObject(Url_Classe.LoadPreferences("list_menu", getApplicationContext()));
                JSONArray array_post = js.getJSONArray("categories");
                int k = 0;
                for (int i = 0; i < js.getInt("count"); i++) {
                    JSONObject post = array_post.getJSONObject(i);
                    // A category becomes a top-level header when its parent is 0 and
                    // Url_Classe.compareelementparent accepts its id. Its title is then stored as
                    // a preference key mapping to its id, so a tap on the title can later be
                    // turned back into the id. Example: {id 5, parent 0} becomes a header, and {id
                    // 9, parent 5} becomes one of its children if compareelementchild accepts 9.
                    if (post.getInt("parent") == 0 && Url_Classe.compareelementparent(post.getInt("id"))) {
                        Url_Classe.listDataHeader.add(post.getString("title"));
                        Url_Classe.savePreferences(post.getString("title"), post.getString("id"), getApplicationContext());
                        List<String> childTitles = new ArrayList<String>();
                        // Scans the whole array again for each header, so the work grows with the
                        // square of the category count.
                        for (int j = 0; j < js.getInt("count"); j++) {
                            JSONObject child = array_post.getJSONObject(j);
                            if (child.getInt("parent") == post.getInt("id") && Url_Classe.compareelementchild(child.getInt("id"))) {
                                childTitles.add(child.getString("title"));
                                Url_Classe.savePreferences(child.getString("title"), child.getString("id"), getApplicationContext());
                            }
                        }
                        // k always equals the index of the header just added, so the child list is
                        // stored under that header's title.
                        Url_Classe.listDataChild.put(Url_Classe.listDataHeader.get(k), childTitles);
                        // Logs each header followed by its children, indented, for debugging.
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
            // The drawer then shows the headers rebuilt so far.
            listAdapter = new ExpandableListAdapter(this, Url_Classe.listDataHeader, new HashMap<String, List<String>>());
            listright.setAdapter(listAdapter);
        }


        listright.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Opens the tapped category. Its title goes into the sub-list header, its child
                // titles become the rows of listright_next, and the switcher moves to that list.
                // Returning true keeps the category from expanding in place.
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(groupPosition));
                next_listAdapter = new Sous_ExpandableListAdapter(Sous_DetailActivity.this, Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)), new HashMap<String, List<String>>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = groupPosition;
                viewswitcher.showNext();
                return true;
            }
        });
        ////////// les dernieres new
        RelativeLayout relative_last_news = (RelativeLayout) findViewById(R.id.last_news);
        relative_last_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shortcut to the first category; it needs at least one entry in
                // Url_Classe.listDataHeader.
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(0));
                next_listAdapter = new Sous_ExpandableListAdapter(Sous_DetailActivity.this, Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(0)), new HashMap<String, List<String>>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = 0;
                viewswitcher.showNext();
            }
        });

        ////// mahawir
        RelativeLayout relative_mahawir = (RelativeLayout) findViewById(R.id.mahawir);
        relative_mahawir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shortcut to the second category; it needs at least two entries in
                // Url_Classe.listDataHeader.
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(1));
                next_listAdapter = new Sous_ExpandableListAdapter(Sous_DetailActivity.this, Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(1)), new HashMap<String, List<String>>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = 1;
                viewswitcher.showNext();
            }
        });
        //////listener next
        listright_next.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

                // Rows of the sub-list are the child titles of the category at
                // position_of_last_group. The tapped title is looked up in preferences to get the
                // id saved when the menu was built. The id, the row index, the whole sibling list
                // and the category name go through static fields before Sous_MainActivity starts,
                // and then this activity finishes.
                DashbordActivity.id = Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group)).get(groupPosition), getApplicationContext());
                MainActivity.position = groupPosition;
                MainActivity.list_sous_ = Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group));
                MainActivity.name_category = Url_Classe.listDataHeader.get(position_of_last_group);
                Intent intent = new Intent(getApplicationContext(), Sous_MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                finish();
                return true;
            }
        });
        listright.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Same hand-off as the sub-list handler, but the category comes from the tapped
                // group instead of position_of_last_group.
                DashbordActivity.id = Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)).get(childPosition), getApplicationContext());
                MainActivity.position = childPosition;
                MainActivity.list_sous_ = Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition));
                MainActivity.name_category = Url_Classe.listDataHeader.get(groupPosition);
                Intent intent = new Intent(getApplicationContext(), Sous_MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                finish();
                return false;
            }
        });
        //////listener option
        RelativeLayout to_about = (RelativeLayout) findViewById(R.id.relative_about);
        to_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // About and contact rows open WebView_Activity with a page address under the
                // empty-string extra key, sliding up over this screen, which stays open.
                Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
                intent.putExtra("", "http://portal.example/about-us/");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up, R.anim.no_change);
            }
        });
        RelativeLayout to_call = (RelativeLayout) findViewById(R.id.relative_call);
        to_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
                intent.putExtra("", "http://portal.example/contact-us/");
                startActivity(intent);
                overridePendingTransition(R.anim.push_up, R.anim.no_change);
            }
        });

        RelativeLayout to_sharek = (RelativeLayout) findViewById(R.id.share_relative);
        to_sharek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the app's store page as plain text through a chooser.
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                MessIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.aitnews&hl=fr");
                startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
            }
        });

        RelativeLayout to_vote = (RelativeLayout) findViewById(R.id.notting);
        to_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's market scheme first; if no activity can handle it,
                    // falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        RelativeLayout relativeFavory = (RelativeLayout) findViewById(R.id.relative_favory);
        Nombre_favory = (TextView) findViewById(R.id.nombre_favory);
        // Pages in MyFragmentA update the favourite count after a toggle through their activity.
        Nombre_favory.setText(String.valueOf(MainActivity.listLikePost.size()));
        // Opening favourites finishes this screen, so the count is read fresh when the drawer is
        // built again.
        relativeFavory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Favory_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                finish();
            }
        });

        mfacebook = (LinearLayout) findViewById(R.id.facebook);
        mgooglplus = (LinearLayout) findViewById(R.id.gplus);
        mtwitter = (LinearLayout) findViewById(R.id.twitter);
        mlinkdin = (LinearLayout) findViewById(R.id.linkedin);
        mfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four social rows open the same dialog layout; the index from 0 to 3 chooses
                // which service's app and web page it offers.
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
        // Back sets first_detail to no, then finishes with the slide-right exit. Returning true
        // marks the key as handled; any other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // back
            if (click == 1) {
                Url_Classe.savePreferences("first_dashbord_menu", "no", this);
            }
            // The write is skipped when the stored value is already no.
            if (!Url_Classe.LoadPreferences("first_detail", getApplicationContext()).equals("no"))
                Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
            finish();
            overridePendingTransition(R.anim.no_change_x, R.anim.push_right);

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's current page in the saved state under STATE_POSITION.
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }

    /**
     * Shows a dialog that opens one of four social pages, either in its native app or in the
     * browser. indis 0 to 3 selects the service; any other value shows nothing. Every branch
     * builds a full-width SimpleDialog with the alerte_navigate_to layout and the shared typeface,
     * and binds the theapp and thebrowser text views in onBuildDone.
     */
    private void dialogeshow(int indis) {
        if (indis == 0) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int defStyle) {
                    Dialog dialog = super.onBuild(context, defStyle);
                    // Makes the dialog as wide as the screen and only as tall as its content.
                    dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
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
                            Intent intent = null;
                            try {
                                // getPackageInfo throws when the app is not installed. Because
                                // startActivity is inside the same try, a failure to launch the
                                // in-app page also falls back to the web page.
                                getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
                                startActivity(intent);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleportal"));

                                startActivity(intent);
                            }
                        }
                    });

                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleportal"));
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };

            // The dialog's own action buttons only run the builder's default handling; navigation
            // happens only through the two text views bound in onBuildDone.
            builder.positiveAction("تراجع")
                    .negativeAction("")
                    .contentView(R.layout.alerte_navigate_to);

            // Shown through a DialogFragment on the support fragment manager, without a tag.
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);


        } else if (indis == 1) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int defStyle) {
                    Dialog dialog = super.onBuild(context, defStyle);
                    dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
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
                            Intent intent = null;
                            try {
                                PackageManager pm = getPackageManager();
                                // Only the install check is inside the try: the in-app intent,
                                // with NEW_TASK added, is chosen whenever the package exists. The
                                // single startActivity after the try launches whichever intent was
                                // chosen.
                                PackageInfo info = pm.getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=10000001"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW,

                                        Uri.parse("https://twitter.com/exampleportal"));
                            }
                            startActivity(intent);
                        }
                    });

                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleportal"));
                            startActivity(intent);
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
        } else if (indis == 2) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int defStyle) {
                    Dialog dialog = super.onBuild(context, defStyle);
                    dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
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
                            Intent intent = null;
                            try {
                                PackageManager pm = getPackageManager();
                                // Same pattern as the second service: the install check chooses
                                // between the in-app and web intents, and the launch happens after
                                // the try.
                                PackageInfo info = pm.getPackageInfo("com.linkedin.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/10000002"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW,

                                        Uri.parse("http://www.linkedin.com/profile/view?id=10000002"));
                            }
                            startActivity(intent);
                        }
                    });

                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=10000002"));
                            startActivity(intent);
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
        } else if (indis == 3) {
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int defStyle) {
                    Dialog dialog = super.onBuild(context, defStyle);
                    dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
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
                            // One web intent serves both cases. When the app is installed, the
                            // intent is limited to that package so the app opens the page;
                            // otherwise any browser can handle it.
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+ExamplePortal/posts"));
                            try {
                                PackageInfo info = getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
                                if (info != null) {
                                    intent.setPackage("com.google.android.apps.plus");
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // GooglePlus not installed
                            }
                            startActivity(intent);
                        }
                    });

                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+ExamplePortal/posts"));
                            startActivity(intent);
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

    private void showPopup(View view) {
        // Built on the first call only. Its full-screen content is an image; tapping it records
        // first_detail as no and dismisses the popup.
        if (showPopup == null) {
            showPopup = PopupMenu.newBasicPopupWindow(getApplicationContext());
            ImageView infoImage = (ImageView) inflater.inflate(R.layout.info_image_list_comment, null, false);
            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Url_Classe.savePreferences("first_detail", "no", Sous_DetailActivity.this.getApplicationContext());
                    showPopup.dismiss();
                }
            });
            showPopup.setContentView(infoImage);
            showPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            showPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            showPopup.setAnimationStyle(R.style.GrowFromTop);
        }


        // If the popup is showing, dismiss it, otherwise show it
        if (showPopup.isShowing()) {
            Url_Classe.savePreferences("first_detail", "no", getApplicationContext());
            showPopup.dismiss();
        } else {
            // Showing is posted to the view's queue, so showAtLocation runs on the UI thread after
            // the current work there finishes.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showPopup.showAtLocation(mframe, Gravity.NO_GRAVITY, 0, 0);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Detaches the adapter from the pager on destroy; any exception here is ignored.
            mViewPager.setAdapter(null);
        } catch (Exception e) {

        }
    }

    /*
    *   Viewpager en set
    * */
    public static class MyFragmentA extends Fragment {
        /**
         * Holds the article body. The video-enabled chrome client set in onViewCreated is what
         * lets embedded videos go full screen.
         */
        VideoEnabledWebView Contenu;
        LayoutInflater inflater_layout;
        TextView mTitleText, mCategoryText, mDate, mNameHauteur;
        /**
         * Banner ad inside each page, loaded with a default request in onViewCreated.
         */
        AdView mmAdView;
        ImageButton mFav, mShare, mComment;
        ImageView mImagesHeader;
        /**
         * Spinner that onPageFinished hides once the article HTML has loaded.
         */
        ProgressBar progress;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the page layout. The inflater is kept because onViewCreated uses it to
            // inflate the video loading view.
            View imageLayout = inflater.inflate(R.layout.activity_detail_test, container, false);
            this.inflater_layout = inflater;
            return imageLayout;
        }


        /**
         * Fills one article page from Sous_MainActivity.listLastNews at the index in its
         * arguments. It configures the WebView and its clients, and binds the header image, heart,
         * share and comment buttons. It then loads the article HTML, ad, header image, author,
         * title, category and date; fields that fail to parse fall back to empty text.
         */
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onViewCreated(View imageLayout, @Nullable Bundle savedInstanceState) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Converts the screen width from pixels to dp, then takes off 60 for padding; the
            // result becomes the viewport width of the article HTML: 1080 px at density 2.625
            // gives 411, minus 60 = 351.
            int width = (int) (display.getWidth() / getResources().getDisplayMetrics().density);
            int Padding = 60;
            width = width - Padding;
            super.onViewCreated(imageLayout, savedInstanceState);
            // The page index is also the index into Sous_MainActivity.listLastNews. Every click
            // handler below reads the post at that index when it runs, not when the page was
            // built.
            final int position = getArguments().getInt("position");
            assert imageLayout != null;


            mmAdView = (AdView) imageLayout.findViewById(R.id.adView2);
            progress = (ProgressBar) imageLayout.findViewById(R.id.progress);


            mDate = (TextView) imageLayout.findViewById(R.id.date);
            mDate.setTypeface(fontstyle);
            mNameHauteur = (TextView) imageLayout.findViewById(R.id.name);
            mNameHauteur.setTypeface(fontstyle);
            mFav = (ImageButton) imageLayout.findViewById(R.id.fav);
            mCategoryText = (TextView) imageLayout.findViewById(R.id.category);
            mCategoryText.setTypeface(fontstyle);
            mTitleText = (TextView) imageLayout.findViewById(R.id.title);
            mTitleText.setTypeface(fontstyle);
            mShare = (ImageButton) imageLayout.findViewById(R.id.share);
            mComment = (ImageButton) imageLayout.findViewById(R.id.comment);

            Contenu = (VideoEnabledWebView) imageLayout.findViewById(R.id.contenu);
            // JavaScript and DOM storage are on so players embedded in the article can run; file
            // access is off.
            Contenu.getSettings().setJavaScriptEnabled(true);
            Contenu.getSettings().setDomStorageEnabled(true);

            Contenu.getSettings().setPluginState(WebSettings.PluginState.ON);
            Contenu.getSettings().setAllowFileAccess(false);
            WebSettings webSettings = Contenu.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // getDimension returns pixels, and dividing by density turns that back into dp for the
            // default font size: 36 px on a density-2 screen gives 18.
            webSettings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.webview_size) / getResources().getDisplayMetrics().density));

            // This later call is the plugin state that takes effect; it replaces the ON value set
            // above.
            Contenu.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

            mImagesHeader = (ImageView) imageLayout.findViewById(R.id.imageheader);
            Contenu.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Turns on the activity's indeterminate progress indicator when loading
                    // starts.
                    getActivity().setProgressBarIndeterminateVisibility(true);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hides this page's own spinner when the HTML has finished loading.
                    progress.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links not starting with // open in WebView_Activity with a push-up
                    // animation, and links starting with // are dropped. Returning true in both
                    // cases keeps the article WebView showing the article.
                    if (!url.startsWith("//")) {
                        Intent intent = new Intent(getActivity(), WebView_Activity.class);
                        intent.putExtra("", url);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_up, R.anim.no_change);
                    }
                    return true;
                }
            });
            View nonVideoLayout = imageLayout.findViewById(R.id.nonVideoLayout);
            final ViewGroup videoLayout = (ViewGroup) imageLayout.findViewById(R.id.videoLayout);
            View loadingView = inflater_layout.inflate(R.layout.view_loading_video, null);
            VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, Contenu)
            {
                // Progress updates are ignored; the spinner is hidden only by onPageFinished.
                @Override
                public void onProgressChanged(WebView view, int progress) {
                }
            };
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Hide the status bar and keep the screen on while a video is shown full screen
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getActivity().getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        // Leaving full screen masks both flags off again and makes the system bars
                        // visible.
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
            Contenu.setWebChromeClient(webChromeClient);
            // The header image opens FullScreen_Activity with the full-size image address, read
            // from full.url in the post's thumbnail JSON. If that JSON cannot be read, an empty
            // string is passed instead.
            mImagesHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FullScreen_Activity.class);
                    try {
                        intent.putExtra("", new JSONObject(Sous_MainActivity.listLastNews.get(position).getThumbnail_images()).getJSONObject("full").getString("url"));
                    } catch (JSONException e) {
                        intent.putExtra("", "");
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_up, R.anim.no_change);
                }
            });
            // The heart starts filled when the post's id is in MainActivity.listLike. Any
            // exception, such as an index past the end of the news list, shows the empty heart.
            try {
                if (MainActivity.listLike.contains(Sous_MainActivity.listLastNews.get(position).getId())) {
                    mFav.setBackgroundResource(R.drawable.heart_v);
                } else {
                    mFav.setBackgroundResource(R.drawable.heart);
                }

            } catch (Exception e) {
                mFav.setBackgroundResource(R.drawable.heart);
            }
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs whether the post is a favourite before the toggle.
                    Log.e("eeee", "" + (MainActivity.listLike.contains(Sous_MainActivity.listLastNews.get(position).getId())));
                    try {
                        // Toggle: an existing favourite is removed and anything else is added.
                        // Each path spins the heart for 300 ms, then bounces it on both axes for
                        // 300 ms, and swaps its drawable when the bounce starts.
                        if (MainActivity.listLike.contains(Sous_MainActivity.listLastNews.get(position).getId())) {
                            AnimatorSet animatorSet = new AnimatorSet();
                            // Removal spins counterclockwise; adding spins clockwise.
                            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mFav, "rotation", 0f, -360f);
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
                                    mFav.setBackgroundResource(R.drawable.heart);
                                }
                            });

                            animatorSet.play(rotationAnim);
                            // The X and Y bounces run together and only after the spin, so the
                            // whole animation takes 600 ms.
                            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                            });


                            animatorSet.start();
                            // listLike and listLikePost are parallel lists: the post's index in
                            // the id list also finds it in the post list. Both must always be
                            // changed together and in the same order.
                            int position_to_delete = MainActivity.listLike.indexOf(Sous_MainActivity.listLastNews.get(position).getId());
                            MainActivity.listLike.remove(position_to_delete);
                            MainActivity.listLikePost.remove(position_to_delete);
                        } else {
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
                            // Inserting at index 0 in both lists keeps them aligned and puts the
                            // newest favourite first.
                            MainActivity.listLike.add(0, Sous_MainActivity.listLastNews.get(position).getId());
                            MainActivity.listLikePost.add(0, Sous_MainActivity.listLastNews.get(position));

                        }
                    } catch (Exception e) {
                        // If the check or update above throws, the post is treated as not yet a
                        // favourite: the add animation plays and it is inserted at the front of
                        // both lists.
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

                        MainActivity.listLike.add(0, Sous_MainActivity.listLastNews.get(position).getId());
                        MainActivity.listLikePost.add(0, Sous_MainActivity.listLastNews.get(position));
                    }
                    // Other screens are told through the "refresh_second" broadcast which page
                    // changed. The favourite counter in the drawer is updated directly through this
                    // page's activity.
                    Intent intent = new Intent("refresh_second");
                    intent.putExtra("position", position);
                    getActivity().sendBroadcast(intent);
                    ((Sous_DetailActivity) getActivity()).Nombre_favory.setText(String.valueOf(MainActivity.listLikePost.size()));
                }
            });

            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares a link built from the post id, followed by the plain title on a new
                    // line, through a chooser.
                    Intent MessIntent = new Intent(Intent.ACTION_SEND);
                    MessIntent.setType("text/plain");
                    MessIntent.putExtra(Intent.EXTRA_TEXT, "http://portal.example/?p=" + Sous_MainActivity.listLastNews.get(position).getId() + " \n" + Sous_MainActivity.listLastNews.get(position).getTitle_plain());
                    startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
                }
            });

            mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole post object to the comments screen under the empty-string
                    // key.
                    Intent intent = new Intent(getActivity(), ListCommentActivity.class);
                    intent.putExtra("", Sous_MainActivity.listLastNews.get(position));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                }
            });
            try {
                // Wraps the article in an HTML page. The viewport uses the width computed above
                // with zoom disabled, and a font from assets is declared. The text is justified
                // right to left, and images, videos, iframes, captions and embeds are capped at
                // 100% width. Decoding the content's bytes as UTF-8 gives back the same text on
                // Android, whose default charset is UTF-8.
                Contenu.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width=" + width + "px,height=100%, user-scalable=no\" /><html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}div { max-width: 100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'><style type='text/css'>span,dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style><style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style><style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>" + new String(Sous_MainActivity.listLastNews.get(position).getContent().getBytes(), "UTF-8") + "</div></div></body></html>", "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AdRequest adRequestt = new AdRequest.Builder()
                    .build();
            mmAdView.loadAd(adRequestt);
            try {
                // Loads the full-size header image with the shared options. If the thumbnail JSON
                // cannot be parsed, the loader is never called for this image.
                imageLoader.displayImage(new JSONObject(Sous_MainActivity.listLastNews.get(position).getThumbnail_images()).getJSONObject("full").getString("url"), mImagesHeader, options);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The author field is a JSON object whose name is shown; a parse failure shows
                // empty text.
                mNameHauteur.setText(new JSONObject(Sous_MainActivity.listLastNews.get(position).getAuthor()).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
                mNameHauteur.setText("");
            }
            try {
                // The title is parsed as HTML so that entities and tags in it show as plain text.
                mTitleText.setText(Html.fromHtml(Sous_MainActivity.listLastNews.get(position).getTitle_plain(), null, null));
            } catch (Exception e) {
                e.printStackTrace();
                mTitleText.setText("");
            }
            try {
                // Category and date share one try, so a failure in either one blanks both.
                mCategoryText.setText(Sous_MainActivity.listLastNews.get(position).getCategories());
                mDate.setText(Sous_MainActivity.listLastNews.get(position).getDate());
            } catch (Exception e) {
                e.printStackTrace();
                mDate.setText("");
                mCategoryText.setText("");
            }
        }


        /**
         * Creates a page for one news index and stores the index in the arguments bundle, which
         * the framework keeps when it recreates the fragment.
         */
        public static Fragment newInstance(int position) {
            MyFragmentA f = new MyFragmentA();
            Bundle args = new Bundle();
            args.putInt("position", position);
            f.setArguments(args);

            return f;
        }
    }

    //////adaoter viewpager
    class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();


        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is only requested when the FragmentManager holds none for this position,
            // because FragmentPagerAdapter reuses existing fragments by tag.
            return MyFragmentA.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count follows the shared news list; it must stay equal to the list the
            // pages index into.
            return Sous_MainActivity.listLastNews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that any page may have changed. notifyDataSetChanged
            // in onResume therefore detaches and re-attaches the loaded pages, re-creating their
            // views.
            return POSITION_NONE;
        }
    }
}
