/*
 * Runs the app's main screen: a tabbed pager of category feeds, a right-hand drawer menu built
 * from a stored category JSON, share and social links, and an exit confirmation on back. onCreate
 * sets up the window and starts an asynchronous Parse check that can close the app. It then
 * restores the two favourite lists from preferences, builds the toolbar, drawer and pager in that
 * order, and registers the refresh receiver. Public static fields hold the favourites and the last
 * drawer selection; they are written here, and onPause saves the favourites back to preferences.
 * The receiver and the app-bar offset listener are each added and removed in paired lifecycle
 * callbacks.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import android.widget.Toast;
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
import com.quarevex.PartThreeFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.GetCallback;
import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the app-bar offset callback to track how far the toolbar is collapsed; the listener
 * is attached only between onStart and onStop.
 */
public class MainActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener{
    public static  ArrayList<Post_Classe>listLastNews = new ArrayList<>();
    /**
     * Favourite identifiers, restored from JSON in onCreate and written back in onPause; public
     * and static, so the list lives for the process rather than for this instance.
     */
    public static 	ArrayList<String>listLike = new ArrayList<>();
    /**
     * Favourite posts in full; its size is what the drawer's favourite counter shows, refreshed in
     * onResume and on each refresh broadcast.
     */
    public static 	ArrayList<Post_Classe>listLikePost = new ArrayList<>();

    /**
     * Index of the chosen subcategory within list_sous_, set just before Sous_MainActivity is
     * started from either drawer list.
     */
    public static int position;
    /**
     * Index of the top-level group the chosen subcategory came from; only the second-level list's
     * handler sets it.
     */
    public static int parent_group_position;
    public static TextView txt_header_expandble_list;
    /**
     * Subcategory titles of the chosen group, taken by reference from Url_Classe.listDataChild.
     */
    public static List<String>list_sous_;
    public static ProgressView progressview;
    /**
     * Typeface loaded from assets once per process; the null check in onCreate stops it being
     * reloaded when the activity is recreated.
     */
    public static Typeface fontstyle;
    /**
     * The ad view is loaded during drawer setup and is resumed, paused and destroyed along with
     * the activity's lifecycle.
     */
    public static PublisherAdView mAdView;
    private AppBarLayout appbarlayout;

    /**
     * Title of the top-level group whose subcategory was opened last.
     */
    public static String name_category;
    /**
     * Drawer label showing how many favourite posts are stored.
     */
    public static TextView Nombre_favory;
    private Tracker mTracker;
    private PagerAdapter pagerAdapter;
    private Bundle bundle;
    private DrawerLayout drawer;
    private LinearLayout layout_header_expandble_list;
    private LinearLayout layout_right;
    private ExpandableListAdapter listAdapter;
    private ExpandableListView listright;
    private ExpandableListView listright_next;
    private LinearLayout mHearderExpandibalelist;
    private LinearLayout mfacebook;
    private LinearLayout mgooglplus;
    private LinearLayout mlinkdin;
    private LinearLayout mtwitter;
    private Sous_ExpandableListAdapter next_listAdapter;
    private RelativeLayout rHors_connexion;
    private RelativeLayout relatve_header_exapdble_list;
    private TextView tHors_connexion;
    private ViewPager viewPager;
    private ViewSwitcher viewswitcher;
    /**
     * Shared image loader singleton, used with the display options below.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows the same blank drawable while loading, for an empty URI and on failure. Decodes as
     * RGB_565 (2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2 MB rather than 4
     * MB), caches in memory and on disc, and fades images in over 300 ms.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageblanche)
            .showImageOnLoading(R.drawable.imageblanche).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.imageblanche).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300)).build();
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured font to the
        // views this activity inflates; the wrap has to happen here, before any layout is
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colouring the status bar needs API 21. The system must draw the bar background, and the
        // translucent flag has to be cleared or the colour is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        MyApplication application = (MyApplication) getApplication();
        // This tracker is used in onResume to send a screen view each time the activity comes to
        // the front.
        mTracker = application.getDefaultTracker();
        // Fetches the first Blockage object in the background; the callback runs later, after the
        // rest of onCreate has already built the screen.
        ParseQuery<ParseObject>query = ParseQuery.getQuery("Blockage");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                // A null object (none stored, or the query failed) leaves the app running. Only a
                // positive Blockage value shows the stored message and closes every activity in
                // this task.
                if(parseObject != null){
                    if(parseObject.getInt("Blockage")>0) {
                        Toast.makeText(getApplicationContext(), parseObject.getString("message"), Toast.LENGTH_LONG).show();
                        ActivityCompat.finishAffinity(MainActivity.this);
                    }
                }
            }
        });
        ParseAnalytics.trackAppOpenedInBackground(getIntent());
        setContentView(R.layout.activity_main_toolbar);
        // The inflater must be set before showtoshare and the drawer setup, because both inflate
        // layouts with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(fontstyle == null){
            fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        }

        // Restores the favourite identifiers from their stored JSON. A missing or malformed value
        // makes Gson throw, and a null result makes the size log throw, so both cases end with an
        // empty list.
        try{
            listLike = new Gson().fromJson(Url_Classe.LoadPreferences("aitnews_json_favored",MainActivity.this ),new TypeToken<ArrayList<String>>(){}.getType());
            Log.e("ttttt",""+listLike.size());
        } catch (Exception e) {

            listLike = new ArrayList<>();
            Log.e("ttttt",""+e);
        }
        // Same restore for the favourite posts, read under the key that onPause writes.
        try{
            listLikePost = new Gson().fromJson(Url_Classe.LoadPreferences("aitnews_json_favored_post",MainActivity.this ),new TypeToken<ArrayList<Post_Classe>>(){}.getType());
            Log.e("ttttt",""+listLikePost.size());
        } catch (Exception e) {

            listLikePost = new ArrayList<>();
            Log.e("ttttt",""+e);
        }
        bundle 		= this.getIntent().getExtras();
        assert bundle != null;
        // The dashboard category id comes from the launch extras; a read failure or a null value
        // both leave it as an empty string, so later code does not see null.
        try {
            DashbordActivity.id 	= bundle.getString("");
        } catch (Exception e) {
            DashbordActivity.id = "";
        }
        if(DashbordActivity.id==null){
            DashbordActivity.id = "";
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_menu_search_holo_dark);
        // The navigation icon opens the search screen with a slide-in transition.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),Recherche_Activity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
            }
        });
        LinearLayout mLayout_Right = (LinearLayout)mToolbar.findViewById(R.id.menu_right);
        // The custom right-hand button toggles the right drawer open or closed.
        mLayout_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawer.isDrawerOpen(layout_right)){

                    drawer.closeDrawer(layout_right);
                }else{
                    drawer.openDrawer(layout_right);
                }
            }
        });
        mframe = (FrameLayout)findViewById(R.id.frame_container);
        // The share prompt is best effort: any failure, such as a counter that is not a number, is
        // ignored so the main screen still loads.
        try {
            showtoshare(mframe);
        }catch (Exception e){
        }
        appbarlayout  = (AppBarLayout) findViewById(R.id.appBarLayout);
        layout_right = (LinearLayout) findViewById(R.id.layout_menu_right);
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        tHors_connexion.setTypeface(fontstyle);
        // Tapping the offline banner rechecks connectivity and hides the banner only once a
        // connection is present; otherwise the banner stays.
        rHors_connexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWork mnet  = new netWork(getApplicationContext());
                if(mnet.isConnectingToInternet()){
                    rHors_connexion.setVisibility(View.GONE);
                }
            }
        });
        listright = (ExpandableListView) findViewById(R.id.listright);
        listright_next = (ExpandableListView) findViewById(R.id.listright_next);
        viewswitcher = (ViewSwitcher) findViewById(R.id.switcher_drawer);
        mAdView = (PublisherAdView) findViewById(R.id.adView);
        progressview = (ProgressView) findViewById(R.id.progress_view);
        // Drawer setup must run before the pager. When the menu was not loaded, it rebuilds
        // Url_Classe.listDataHeader, which initViewPagerAndTabs reads to create the tabs.
        InisialisedRight();

        initViewPagerAndTabs();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        // Refresh broadcasts arrive from here on, until onDestroy unregisters the receiver.
        registerReceiver(receiver, filter);
    }

    /**
     * Index of the top-level group whose children the second list currently shows; the second
     * list's click handler uses it to resolve the tapped title.
     */
    int position_of_last_group = 0;
    /**
     * Builds the right drawer: the ad, a two-level category menu switched by a ViewSwitcher,
     * shortcuts, favourites, info pages, sharing and social links. The first list shows top-level
     * categories. Choosing one fills the second list with its subcategories and flips the
     * switcher, and choosing a subcategory opens Sous_MainActivity.
     */
    private void InisialisedRight() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Header row of the second list. Tapping it flips back to the first list, since a
        // ViewSwitcher holds two views and showNext alternates between them.
        layout_header_expandble_list = (LinearLayout)inflater.inflate(R.layout.header_next_expandble_list,null,false);
        relatve_header_exapdble_list = (RelativeLayout)layout_header_expandble_list.findViewById(R.id.r2);
        txt_header_expandble_list = (TextView)layout_header_expandble_list.findViewById(R.id.txt_element);
        relatve_header_exapdble_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewswitcher.showNext();
            }
        });
        listright_next.addHeaderView(layout_header_expandble_list);
        final ImageView image_view_drawer = (ImageView) findViewById(R.id.image_logo_drawer);
        // The drawer logo moves the pager to page 2 and closes the drawer.
        image_view_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
                drawer.closeDrawer(layout_right);
            }
        });
        try{
            // throws when the menu has not been loaded yet
            int count  = Url_Classe.listDataHeader.size();
        }catch (Exception e){
            // Rebuild path: the category JSON saved under list_menu is parsed into the header list
            // and a header-to-children map. Each title is also saved to preferences mapped to its
            // id, so a title can later be turned back into a category id.
            SplashscreenActivity.fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");

            Url_Classe.listDataHeader = new ArrayList<>();
            Url_Classe.listDataChild = new HashMap<>();
            try {
                JSONObject js  = new JSONObject(Url_Classe.LoadPreferences("list_menu",getApplicationContext()));
                JSONArray array_post = js.getJSONArray("categories");
                int k  = 0;
                // The loop bound is the JSON count field, not the array length. Each top-level
                // entry (parent 0) that passes compareelementparent becomes a header, and the
                // inner loop scans the whole array again for that entry's children.
                for(int i = 0; i<js.getInt("count"); i++){
                    JSONObject post= array_post.getJSONObject(i);
                    // Example: for categories {id 5, parent 0}, {id 7, parent 5} and {id 9, parent
                    // 0}, all passing the filters, the headers become the titles of 5 and 9. The
                    // map then holds 5's title -> [title of 7] and 9's title -> [].
                    if(post.getInt("parent")==0&&Url_Classe.compareelementparent(post.getInt("id"))) {
                        Url_Classe.listDataHeader.add(post.getString("title"));
                        Url_Classe.savePreferences(post.getString("title"), post.getString("id"), getApplicationContext());
                        List<String> childTitles = new ArrayList<>();
                        for (int j = 0; j < js.getInt("count"); j++) {
                            JSONObject post_ch = array_post.getJSONObject(j);
                            if(post_ch.getInt("parent")==post.getInt("id")){
                                if(Url_Classe.compareelementchild(post_ch.getInt("id"))){
                                    childTitles.add(post_ch.getString("title"));
                                    Url_Classe.savePreferences(post_ch.getString("title"),post_ch.getString("id"),getApplicationContext());
                                }
                            }
                        }
                        // k counts the headers added so far, so listDataHeader.get(k) is the title
                        // just added; the map is keyed by that title.
                        Url_Classe.listDataChild.put(Url_Classe.listDataHeader.get(k), childTitles); // Header, Child data

                        Log.e("","////////////"+Url_Classe.listDataHeader.get(k));
                        for (int l = 0; l<childTitles.size();l++){
                            Log.e("","        "+childTitles.get(l));
                        }
                        k++;
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The adapter is given the shared lists themselves, so the top-level menu shows whatever
        // the rebuild or earlier loading left in Url_Classe.
        listAdapter = new ExpandableListAdapter(this, Url_Classe.listDataHeader, Url_Classe.listDataChild);
        listright.setAdapter(listAdapter);

        // Group taps do not expand inline. The group's children become the groups of the second
        // list (with an empty child map), the group index is remembered, and the switcher flips to
        // show them; returning true consumes the tap.
        listright.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(groupPosition));
                next_listAdapter = new Sous_ExpandableListAdapter(MainActivity.this,Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)),new HashMap<String, List<String>>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = groupPosition;
                viewswitcher.showNext();
                return true;
            }
        });


        // Shortcut that opens the first top-level group directly; with no headers, get(0) throws.
        RelativeLayout relative_last_news = (RelativeLayout) findViewById(R.id.last_news);
        relative_last_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(0));
                next_listAdapter = new Sous_ExpandableListAdapter(MainActivity.this,Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(0)),new HashMap<String, List<String>>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = 0;
                viewswitcher.showNext();
            }
        });

        // Shortcut for the second top-level group, using the same steps with index 1; with fewer
        // than two headers, get(1) throws.
        RelativeLayout relative_mahawir = (RelativeLayout) findViewById(R.id.mahawir);
        relative_mahawir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_header_expandble_list.setText(Url_Classe.listDataHeader.get(1));
                next_listAdapter = new Sous_ExpandableListAdapter(MainActivity.this,Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(1)),new HashMap<String, List<String>>());
                listright_next.setAdapter(next_listAdapter);
                position_of_last_group = 1;
                viewswitcher.showNext();
            }
        });

        // A subcategory tap maps its title to a category id through the preferences saved while
        // the menu was built. It then stores the selection in the static fields, opens
        // Sous_MainActivity, and closes the drawer.
        listright_next.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                DashbordActivity.id = Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group)).get(groupPosition),getApplicationContext());
                position = groupPosition;
                parent_group_position = position_of_last_group;
                list_sous_ = Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(position_of_last_group));
                name_category = Url_Classe.listDataHeader.get(position_of_last_group);
                Intent i = new Intent(getApplicationContext(),Sous_MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(layout_right);
                    }
                });
                return true;
            }
        });

        // A child tap in the first list takes the same steps using the child's own group. It
        // leaves parent_group_position unchanged and returns false, so the list's default child
        // handling still runs.
        listright.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                DashbordActivity.id = Url_Classe.LoadPreferences(Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition)).get(childPosition),getApplicationContext());
                position = childPosition;
                list_sous_ = Url_Classe.listDataChild.get(Url_Classe.listDataHeader.get(groupPosition));

                name_category = Url_Classe.listDataHeader.get(groupPosition);
                Intent i = new Intent(getApplicationContext(),Sous_MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left,R.anim.no_change_x);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(layout_right);
                    }
                });
                return false;
            }
        });

        RelativeLayout relativeFavory = (RelativeLayout) findViewById(R.id.relative_favory);
        Nombre_favory = (TextView) findViewById(R.id.nombre_favory);
        // Initial favourite count; onResume and refresh broadcasts update it later.
        Nombre_favory.setText(""+listLikePost.size());
        relativeFavory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),Favory_Activity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
            }
        });

        RelativeLayout to_about = (RelativeLayout)findViewById(R.id.relative_about);
        to_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = "http://news-portal.example/about-us/";
                // Both info rows open the same in-app web screen with a page address and slide it
                // up from the bottom.
                Intent i = new Intent(getApplicationContext(), WebView_Activity.class);
                i.putExtra("",url);
                startActivity(i);
                overridePendingTransition(R.anim.push_up,R.anim.no_change);
            }
        });


        RelativeLayout to_call = (RelativeLayout) findViewById(R.id.relative_call);
        to_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://news-portal.example/contact-us/";
                Intent i = new Intent(getApplicationContext(), WebView_Activity.class);
                i.putExtra("",url);
                startActivity(i);
                overridePendingTransition(R.anim.push_up,R.anim.no_change);

            }
        });
        RelativeLayout to_sharek = (RelativeLayout) findViewById(R.id.share_relative);
        to_sharek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share row sends a plain-text store link through the system chooser.
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                MessIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.aitnews&hl=fr");
                startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
            }
        });
        RelativeLayout to_vote = (RelativeLayout) findViewById(R.id.notting);
        to_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String appPackageName =  getPackageName(); // getPackageName() from Context or Activity object


                // Tries the store app's market scheme first; if no activity handles it, the web
                // listing opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        mfacebook = (LinearLayout) findViewById(R.id.facebook);
        mgooglplus = (LinearLayout) findViewById(R.id.gplus);
        mtwitter = (LinearLayout) findViewById(R.id.twitter);
        mlinkdin = (LinearLayout) findViewById(R.id.linkedin);

        // Each social row opens a chooser dialog, and the index selects which service dialogeshow
        // configures.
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


    private PopupWindow showPopup ;
    private FrameLayout mframe;
    /**
     * Builds the pager with one feed fragment per top-level category plus a final principal page,
     * then binds the tabs and restyles their labels.
     */
    private void initViewPagerAndTabs() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        int i;
        // Headers are added from last to first, so the pages run header[n-1], ..., header[1],
        // header[0], then principal. Each fragment gets the id stored under its title, and only
        // header 0 is passed true and gets a resource title instead of its own.
        for(i  = Url_Classe.listDataHeader.size()-1; i>=0; i--){
            if(i>0) {
                pagerAdapter.addFragment(PartThreeFragment.createInstance(Url_Classe.LoadPreferences(Url_Classe.listDataHeader.get(i),getApplicationContext()),false), Url_Classe.listDataHeader.get(i));
            }else if(i==0){
                pagerAdapter.addFragment(PartThreeFragment.createInstance(Url_Classe.LoadPreferences(Url_Classe.listDataHeader.get(0),getApplicationContext()),true), getResources().getString(R.string.news_worl));
            }
        }
        // The last page is created without a category id.
        pagerAdapter.addFragment(PartThreeFragment.createInstance("",true), getResources().getString(R.string.principal));
        viewPager.setAdapter(pagerAdapter);
        // Page 2 is the start page. With three headers, the pages are header2, header1, header0,
        // principal, so the pager opens on header0; two pages on each side stay alive while
        // swiping.
        viewPager.setCurrentItem(2);
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        //change the font in tabs
        Typeface tf=Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        // Tabs exist only after setupWithViewPager, so the font pass must follow it. It walks the
        // tab strip (the layout's first child) and each tab's children, setting the typeface on
        // every TextView it finds.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    int appBarOffset =0;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Latest app-bar offset: zero when fully expanded, negative as the bar collapses.
        appBarOffset = verticalOffset;
        PartThreeFragment homefragment = (PartThreeFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception during touch dispatch is swallowed and the event is reported as not
        // handled, so a failing child view does not end the activity.
        try {
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Receives the refresh action registered in onCreate and updates the page currently shown.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("refresh")) {
                Bundle bundle = intent.getExtras();
                // Broadcasts without extras are ignored; a missing position key reads as 0.
                if(bundle!=null) {
                    int position = bundle.getInt("position", 0);
                    // instantiateItem returns the fragment the pager shows for the current page,
                    // also the one the system restored after the activity was recreated.
                    PartThreeFragment groupfragment = (PartThreeFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    // A position of 0 or more refreshes one item of the list, while -1 or lower
                    // reloads the whole page; the favourite counter is updated in both cases.
                    if(position>-1) {
                        groupfragment.refreshListDialog(position);
                    }else{
                        groupfragment.refreshall();
                    }
                    Nombre_favory.setText(""+listLikePost.size());
                }
            }
        }
    };


    /**
     * Holds the pages in two parallel lists, and addFragment keeps a title aligned with each
     * fragment. getItem returns the stored instance for a position.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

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
            // POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
            // recreates all pages instead of keeping them.
            return POSITION_NONE;
        }
    }
    private int click = 0;
    private LayoutInflater inflater;
    @Override
    public boolean onKeyDown(int key, final KeyEvent event)
    {
        // Back never closes this screen directly. It marks the dashboard intro as seen and asks
        // for confirmation, and returning true stops the default finish.
        if(key==KeyEvent.KEYCODE_BACK)
        {
            if(click==1){
                Url_Classe.savePreferences("first_dashbord_menu","no",getApplicationContext());
            }
            if(!(Url_Classe.LoadPreferences("first_dashbord",getApplicationContext())).equals("no")){
                Url_Classe.savePreferences("first_dashbord","no",getApplicationContext());
            }
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.alerte, null, false);

            TextView information  = (TextView) linearlayout1.findViewById(R.id.information);
            information.setTypeface(fontstyle);

            TextView pour  = (TextView) linearlayout1.findViewById(R.id.pour);
            pour.setTypeface(fontstyle);

            TextView cancel  = (TextView) linearlayout1.findViewById(R.id.cancel);
            cancel.setTypeface(fontstyle);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Confirming closes every activity in the task, not just this one.
            pour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    ActivityCompat.finishAffinity(MainActivity.this);

                }
            });

            // The dialog must be shown before its window and content can be set. The content fills
            // the width and is the display height minus 200 pixels tall.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(linearlayout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getWindowManager().getDefaultDisplay().getHeight()-200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return true;

        }
        return super.onKeyDown(key, event);
    }

    /**
     * Shows a dialog that offers to open a social page in the service's own app or in a browser.
     * indis values 0 to 3 pick the service, and any other value shows nothing; all four branches
     * use the same layout and differ only in label and targets.
     */
    private void dialogeshow(int indis) {
        if(indis==0){
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
                }
                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView)dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق فيسبوك");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);

                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // getPackageInfo throws when the app is not installed, which sends the
                            // tap to the web page instead.
                            try {
                                getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana",0 );
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("fb://page/000000000000000")));
                            } catch( Exception e ) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.facebook.com/newsportal")));
                            }
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/newsportal")));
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
            // The positive action only closes the dialog through the superclass, and the negative
            // action has an empty label.
            builder.positiveAction("تراجع")
                    .negativeAction("")
                    .contentView(R.layout.alerte_navigate_to);
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getSupportFragmentManager(), null);
        } else if(indis==1){
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
                }
                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView)dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق تويتر");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);

                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = null;
                            // Same app-or-web choice; the app intent is only built when the
                            // package lookup succeeds.
                            try {
                                // get the Twitter app if possible
                                getPackageManager().getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=00000000"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                // no Twitter app, revert to browser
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
        } else if(indis==2){
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
                }
                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView)dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق لينكدإين");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);

                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = null;
                            // Same pattern for this service: an installed app gets a profile deep
                            // link, and otherwise the web profile opens.
                            try {
                                getPackageManager().getPackageInfo("com.linkedin.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/00000000"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=00000000"));
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=00000000")));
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
        } else if(indis==3){
            Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                protected Dialog onBuild(Context context, int styleId) {
                    Dialog dialog = super.onBuild(context, styleId);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setTypeface(fontstyle);
                    return dialog;
                }
                @Override
                protected void onBuildDone(final Dialog dialog) {
                    super.onBuildDone(dialog);
                    TextView theapp = (TextView)dialog.findViewById(R.id.theapp);
                    theapp.setText("تطبيق غوغل+");
                    TextView browser = (TextView) dialog.findViewById(R.id.thebrowser);

                    theapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // This branch always targets the web address. setPackage routes it to
                            // the installed app when there is one; otherwise the system picks any
                            // matching handler.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+NewsPortal/posts"));

                            try {
                                PackageInfo info = getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
                                if (info != null)
                                    intent.setPackage("com.google.android.apps.plus");
                            } catch (PackageManager.NameNotFoundException e) {
                                // The official app is not installed, so open the URL in a browser
                            }
                            startActivity(intent);
                        }
                    });
                    browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+NewsPortal/posts")));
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


    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so offset callbacks arrive only while the screen is visible.
        appbarlayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        appbarlayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // The offline banner is recomputed on each resume, so it reflects connectivity changes
        // made while the screen was away.
        netWork mnet =  new netWork(getApplicationContext());
        if(mnet.isConnectingToInternet()){
            rHors_connexion.setVisibility(View.GONE);
        }else{
            rHors_connexion.setVisibility(View.VISIBLE);
        }
        // The count is refreshed in case the favourites changed elsewhere; a failure here is
        // ignored.
        try {
            Nombre_favory.setText(""+listLikePost.size());
        }catch (Exception e){

        }
        // Sends a screen view under a fixed screen name on each resume.
        mTracker.setScreenName("com.Obtero.aitnews.MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Favourites are saved before super.onPause, under the same keys onCreate reads, so they
        // survive the process being killed in the background.
        Url_Classe.savePreferences("aitnews_json_favored",new Gson().toJson(listLike),MainActivity.this);
        Url_Classe.savePreferences("aitnews_json_favored_post",new Gson().toJson(listLikePost),MainActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Unregisters the receiver from onCreate; without this, the destroyed activity would stay
        // registered and leak.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Builds the full-screen info popup once and then toggles it. Tapping the image, or calling
     * this again while it shows, dismisses it and records the dashboard intro as seen.
     */
    private void showPopup(final View view) {
        if(showPopup == null) {
            showPopup = PopupMenu.newBasicPopupWindow(getApplicationContext());
            final ImageView infoImage = (ImageView) inflater.inflate(R.layout.img_info_dashbord, null, false);

            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Url_Classe.savePreferences("first_dashbord", "no", getApplicationContext());
                    showPopup.dismiss();
                }
            });
            showPopup.setContentView(infoImage);
            showPopup.setWidth( ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup.setHeight( ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup.setAnimationStyle(R.style.GrowFromTop);
        }
        if(showPopup.isShowing()){
            Url_Classe.savePreferences("first_dashbord","no",getApplicationContext());
            showPopup.dismiss();
        }else {
            // Showing is posted to the view's queue so it runs after the view is attached, because
            // showAtLocation needs a window token from mframe.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showPopup.showAtLocation(mframe, Gravity.NO_GRAVITY, 0, 0);

                }
            });
        }

    }


    /**
     * Counts calls in the popup preference and shows a share prompt on some of them.
     */
    private void showtoshare(final View view) {
        // A value that is not a number makes parseInt throw, which the caller's catch absorbs;
        // that skips both the prompt and the counter update.
        int nombre =  Integer.parseInt(Url_Classe.LoadPreferences("popup",getApplicationContext()));
        // The prompt appears when the stored count is 2 or 6. Starting from a stored 0, that is
        // the third and the seventh call.
        if(nombre==2||nombre==6){
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.alerte_share, null, false);

            TextView information1  = (TextView) linearlayout1.findViewById(R.id.information1);
            information1.setTypeface(fontstyle);

            TextView information2  = (TextView) linearlayout1.findViewById(R.id.information2);
            information2.setTypeface(fontstyle);

            TextView information3  = (TextView) linearlayout1.findViewById(R.id.information3);
            information3.setTypeface(fontstyle);

            information1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.aitnews")));

                }
            });
            // The second option shares a store link through the system chooser.
            information2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent MessIntent = new Intent(Intent.ACTION_SEND);
                    MessIntent.setType("text/plain");
                    MessIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.aitnews");
                    startActivity(Intent.createChooser(MessIntent, "أنشر التطبيق..."));
                }
            });
            information3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // As with the exit dialog, the content is set only after show; this dialog grows from
            // the top.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(linearlayout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getWindowManager().getDefaultDisplay().getHeight()-200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.GrowFromTop;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The counter stops at 9: a stored 8 becomes 9 and then stays there, so no prompt appears
        // after that.
        if(nombre<9){
            Url_Classe.savePreferences("popup",""+(nombre+1),getApplicationContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and logged.
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            Log.v("MainActivity","Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
    }

    /**
     * Fades an image in the first time its URI finishes loading; later loads of the same URI show
     * it without the animation.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener{
        /**
         * Static and synchronized, so every listener shares one record of shown URIs across loader
         * callbacks.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap from a failed load is left untouched and its URI is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
