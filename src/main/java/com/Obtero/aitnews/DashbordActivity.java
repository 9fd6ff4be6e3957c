/*
 * Runs the main news screen: a paged list of posts fetched as JSON from the news site, a
 * right-hand drawer of categories, an ad banner, first-run hint popups and links to social pages.
 * Every feed change (start, offline retry, reload button, drawer tap) clears the static
 * listLastNews, resets the paging flags and starts load_all_category_post_asynctask. Its
 * onPostExecute parses the posts into Post_Classe objects, appends them and refreshes the
 * RecyclerView adapter. RecyclerView scrolling is fed into onScroll and onScrollStateChanged,
 * which ask for the next page when the last row is visible, more than one page exists and no load
 * is running. The state flags (etat, etat_scroll, mfirst, IsRecent, clicked) are shared by the UI
 * handlers and the task, and only doInBackground runs off the main thread.
 */
package com.Obtero.aitnews;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Obtero.aitnews.expandibalelist.ExpandableListAdapter;
import com.Obtero.aitnews.network.HttpHelper;
import com.Obtero.aitnews.network.netWork;
import com.Obtero.aitnews.util.Compare_Date;
import com.Obtero.aitnews.util.DateUtil;
import com.Obtero.aitnews.util.PopupMenu;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;

import static com.Obtero.aitnews.util.Url_Classe.compareelementchild;
import static com.Obtero.aitnews.util.Url_Classe.compareelementparent;
import com.aitnews.HidingScrollListener;
import com.aitnews.R;
import com.aitnews.RecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.ParseAnalytics;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashbordActivity extends ActionBarActivity implements
        AbsListView.OnScrollListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Holds every post loaded for the current feed, appended page by page. It is static, so its
     * contents outlive a single activity instance. The positions sent with DetailActivity intents
     * are indexes into this list.
     */
    public static ArrayList<Post_Classe> listLastNews = new ArrayList<>();
    LinearLayout layout_right, layoutBottomMore, root, mfacebook, mgooglplus,
            mtwitter, mlinkdin, mHearderExpandibalelist;
    FrameLayout mframe;
    ExpandableListView listright;
    ProgressBar progressbar, progressbarbottom;
    ExpandableListAdapter listAdapter;
    LayoutInflater inflater;
    public static Typeface fontstyle;
    JSONObject jsonobject;
    /**
     * Number of posts in the last parsed response, read from its "count" field and used as the
     * bound of the parse loop in onPostExecute.
     */
    public static int nombre_category;
    /**
     * Total page count from the last response; a value above 1 turns paging on through
     * etat_scroll.
     */
    public static int Nombre_page;
    /**
     * Page number of the most recent request. It is reset to 1 on every feed change and raised by
     * one just before each further-page request.
     */
    public static int Curent_page;
    /**
     * Category id of the current feed, or empty for the recent-posts feed. It is static and read
     * by the paging code to build category URLs.
     */
    public static String id;
    /**
     * etat is true while no page load is pending and also decides whether an item tap opens the
     * detail screen at once. etat_scroll is true when the last response reported more than one
     * page. tLastoflist is true when the last row is on screen; onScroll writes it before
     * onScrollStateChanged reads it.
     */
    Boolean etat, etat_scroll, tLastoflist;
    /**
     * True from a feed change until its first response arrives, so only the first page shows the
     * central progress bar.
     */
    Boolean mfirst;
    DrawerLayout drawer;
    Bundle bundle;
    ImageView iHors_connexion;
    TextView tHors_connexion;
    RelativeLayout rHors_connexion, rootcontenu;
    RecyclerView listnews;
    private AdView mAdView;
    RelativeLayout mRalativeBanner;
    PopupWindow showPopup, showPopupmenu, showToShare;
    /**
     * Shared Universal Image Loader singleton; the adapters display thumbnails through it with the
     * options built in onCreate.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * IsRecent selects the recent-posts endpoint over the category endpoint when paging or
     * reloading. clicked records an item tap so the detail screen can be opened once a pending
     * load finishes.
     */
    Boolean IsRecent = true, clicked;
    /**
     * Position of the last tapped item, read together with clicked in onPostExecute.
     */
    int pos = 0;
    /**
     * Set to 1 when the menu hint popup is shown, so the back key then stores that hint as seen.
     */
    int click = 0;
    RecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParseAnalytics.trackAppOpenedInBackground(getIntent());
        setContentView(R.layout.activity_main);

        // Uses a placeholder drawable while loading, for an empty URI and on failure. RGB_565
        // needs 2 bytes per pixel instead of 4, so a 600x400 image takes 480,000 bytes rather than
        // 960,000. Images are cached in memory and on disk and fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageblanche)
                .showImageOnLoading(R.drawable.imageblanche)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.imageblanche).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is static, so it is read from assets once and then reused by later
        // instances and by the row views.
        if (DashbordActivity.fontstyle == null) {

            DashbordActivity.fontstyle = Typeface.createFromAsset(getAssets(),
                    "JF_Flat_regular.ttf");
        }

        bundle = getIntent().getExtras();
        assert bundle != null;
        // If the intent carries no extras, getString is called on a null bundle and throws, and
        // the catch falls back to an empty id, which selects the recent-posts feed.
        try {
            id = bundle.getString("");
        } catch (Exception e) {
            id = "";
        }
        // getString returns null for a missing key, so null is also turned into the empty id.
        if (id == null) {
            id = "";
        }
        // Only the custom view is shown in the action bar; it holds three clickable areas for
        // search, the drawer toggle and reload.
        final ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.menu_color)));
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.custum_bar, null);

        LinearLayout mLayout_recherche = (LinearLayout) mCustomView
                .findViewById(R.id.menu_right_recherche);

        mLayout_recherche.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(getApplicationContext(),
                        Recherche_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);

            }
        });

        LinearLayout mLayout_Right = (LinearLayout) mCustomView
                .findViewById(R.id.menu_right);
        mLayout_Right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The same button opens the right drawer when it is closed and closes it when it
                // is open.
                if (drawer.isDrawerOpen(layout_right)) {
                    drawer.closeDrawer(layout_right);
                } else {
                    drawer.openDrawer(layout_right);
                }

            }
        });
        LinearLayout mLayout_left = (LinearLayout) mCustomView
                .findViewById(R.id.menu_left);
        mLayout_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reloads page 1 of whichever feed is current, as chosen by IsRecent.
                reload();
            }
        });
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        mframe = (FrameLayout) findViewById(R.id.frame_container);

        // The first-run hint appears only when the stored flag equals "first". If the key was
        // never saved, LoadPreferences returns null and the call on it throws, and the empty catch
        // means no hint is shown. mframe is assigned just above because both popups anchor to it.
        try {
            if (!LoadPreferences("first_dashbord").equals("first")) {
            } else {
                showPopup(mframe);
            }
        } catch (Exception e) {

        }
        try {
            // Any failure while reading the launch counter or building the share dialog is
            // swallowed, so startup carries on.
            showtoshare(mframe);
        } catch (Exception e) {

        }
        layout_right = (LinearLayout) findViewById(R.id.layout_menu_right);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        iHors_connexion = (ImageView) findViewById(R.id.image_hors_connexion);
        tHors_connexion.setTypeface(DashbordActivity.fontstyle);
        // Tapping the offline banner retries only when a connection is back. It then hides the
        // banner, clears the feed and asks for page 1 of recent posts or of the category id, in
        // the same way as the initial load in onCreate.
        rHors_connexion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (new netWork(getApplicationContext())
                        .isConnectingToInternet()) {
                    rHors_connexion.setVisibility(View.GONE);
                    listLastNews.clear();
                    adapter.notifyDataSetChanged();
                    mfirst = true;
                    etat = true;
                    etat_scroll = false;

                    Curent_page = 1;
                    if (id.equals("")) {
                        List<NameValuePair> namevp = new ArrayList<NameValuePair>(
                                2);
                        namevp.add(new BasicNameValuePair("count", "10"));
                        namevp.add(new BasicNameValuePair("page", ""
                                + Curent_page));
                        // URLEncodedUtils.format joins the pairs with '&', so the URL ends in
                        // "count=10&page=1" right after the fixed prefix.
                        String url = "https://news.example/?json=get_recent_posts&";
                        String paramString = URLEncodedUtils.format(namevp,
                                HTTP.UTF_8);
                        url += paramString;
                        new load_all_category_post_asynctask().execute(url);
                    } else {
                        // A non-empty id means a category feed, so later paging and reloads must
                        // use the category endpoint.
                        IsRecent = false;
                        new load_all_category_post_asynctask()
                                .execute("https://news.example/?json=get_category_posts&id="
                                        + id + "&count=10&page=1&dev=1");
                    }

                }

            }
        });
        rootcontenu = (RelativeLayout) findViewById(R.id.contenu_activity);
        // progressbarbottom lives in this footer layout. Paging and the task toggle it to show
        // that a further page is being fetched.
        layoutBottomMore = (LinearLayout) inflater.inflate(
                R.layout.footer_list_news, null, false);

        progressbarbottom = (ProgressBar) layoutBottomMore
                .findViewById(R.id.progressbarbottom);
        // The dashboard body is inflated and added to the content area, and the news list and
        // central progress bar are found inside it.
        root = (LinearLayout) inflater.inflate(R.layout.activity_dashbord,
                null, false);
        rootcontenu.addView(root);

        listnews = (RecyclerView) root.findViewById(R.id.listNews);

        progressbar = (ProgressBar) root.findViewById(R.id.progressbarNews);
        listright = (ExpandableListView) findViewById(R.id.listright);

        // ************ Ads *********
        mAdView = (AdView) root.findViewById(R.id.adView);
        // ************ Ads *********
        InisialisedRight();


        listnews.setLayoutManager(new LinearLayoutManager(this));

        // The adapter wraps the same static list that the task appends to, so notifyDataSetChanged
        // after each append is enough to show new rows. It must exist before the first request
        // below because onPostExecute calls it.
        adapter = new RecyclerAdapter(listLastNews);
        listnews.setAdapter(adapter);

        // Feeds RecyclerView scrolling into the AbsListView-style paging code. onScroll works out
        // the first visible row, the visible count and the total, then calls onScrollStateChanged
        // as if the list were idle, so the end-of-list check runs on every such callback. Example:
        // rows 5 to 9 visible out of 10 give first 5 and count 5, and 5 + 5 = 10 reaches the end.
        // onHide and onShow slide the ad banner out and back.
        listnews.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }
            @Override
            public void onScroll() {
                LinearLayoutManager manager = (LinearLayoutManager) listnews.getLayoutManager();
                int first = manager.findFirstVisibleItemPosition();
                DashbordActivity.this.onScroll(null, first, manager.findLastVisibleItemPosition() - first + 1, manager.getItemCount());
                DashbordActivity.this.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
            @Override
            public void onShow() {
                showViews();
            }
            });

        // Initial load: resets the flags as every feed change does, then asks for page 1 of the
        // chosen feed.
        listLastNews.clear();
        mfirst = true;
        etat = true;
        etat_scroll = false;

        Curent_page = 1;
        if (id.equals("")) {
            List<NameValuePair> namevp = new ArrayList<NameValuePair>(2);
            namevp.add(new BasicNameValuePair("count", "10"));
            namevp.add(new BasicNameValuePair("page", "" + Curent_page));
            String url = "https://news.example/?json=get_recent_posts&";
            String paramString = URLEncodedUtils.format(namevp, HTTP.UTF_8);
            url += paramString;
            new load_all_category_post_asynctask().execute(url);
        } else {
            IsRecent = false;
            new load_all_category_post_asynctask()
                    .execute("https://news.example/?json=get_category_posts&id="
                            + id + "&count=10&page=1&dev=1");
        }

    }

    private void hideViews() {
        // Moves the banner up by its own height with an accelerating motion so it leaves the
        // screen upward; showViews brings it back to an offset of 0.
        mAdView.animate().translationY(-mAdView.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        mAdView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }


    /**
     * Loads the banner ad, then fills the category drawer. It first builds the adapter from the
     * shared Url_Classe lists; if that throws, it rebuilds those lists from the category JSON
     * saved under list_menu. Each category title is saved as a preference key that holds its id,
     * and the click handlers later look ids up by title. Two categories with the same title
     * therefore share one key, and the later id wins.
     */
    private void InisialisedRight() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mHearderExpandibalelist = (LinearLayout) inflater.inflate(
                R.layout.headerexpandiballist, null, false);
        listright.addHeaderView(mHearderExpandibalelist);
        try {

            listAdapter = new ExpandableListAdapter(this,
                    Url_Classe.listDataHeader, Url_Classe.listDataChild);
            listright.setAdapter(listAdapter);
        } catch (Exception e) {
            SplashscreenActivity.fontstyle = Typeface.createFromAsset(
                    getAssets(), "JF_Flat_regular.ttf");

            // Group 0 is a fixed home entry with no children, and the group click handler treats
            // position 0 as the recent-posts feed.
            Url_Classe.listDataHeader = new ArrayList<String>();
            Url_Classe.listDataChild = new HashMap<String, List<String>>();
            List<String> home = new ArrayList<String>();
            Url_Classe.listDataHeader.add("الرئيسية");
            Url_Classe.listDataChild.put("الرئيسية", home);
            try {
                JSONObject js = new JSONObject(LoadPreferences("list_menu"));
                JSONArray array_post = js.getJSONArray("categories");

                // k is the index of the next header. It starts at 1 because index 0 is home, and
                // it rises only when a top-level category is added, so listDataHeader.get(k) is
                // the header just added. Example: A (parent 0), B (parent A) and C (parent 0) give
                // the headers home, A, C, with B under A.
                int k = 1;
                // The loop is bounded by the count field, not by the array length. A JSONException
                // anywhere ends the whole scan in the outer catch, and the headers added so far
                // are kept.
                for (int i = 0; i < js.getInt("count"); i++) {

                    JSONObject post = array_post.getJSONObject(i);
                    // Only top-level categories that compareelementparent accepts become headers.
                    if (post.getInt("parent") == 0 && compareelementparent(post.getInt("id"))) {

                        Url_Classe.listDataHeader.add(post.getString("title"));
                        savePreferences(post.getString("title"),
                                post.getString("id"));
                        List<String> childTitles = new ArrayList<String>();
                        // Children are found by scanning the whole array again for entries whose
                        // parent equals this id, so the work grows with the square of count.
                        for (int j = 0; j < js.getInt("count"); j++) {
                            JSONObject child = array_post.getJSONObject(j);
                            if (child.getInt("parent") == post.getInt("id") && compareelementchild(child.getInt("id"))) {
                                childTitles.add(child.getString("title"));
                                savePreferences(child.getString("title"),
                                        child.getString("id"));
                            }

                        }
                        Url_Classe.listDataChild.put(
                                Url_Classe.listDataHeader.get(k), childTitles); // Header,
                        // Child
                        // data
                        Log.e("",
                                "////////////"
                                        + Url_Classe.listDataHeader
                                        .get(k));
                        for (int l = 0; l < childTitles.size(); l++) {

                            Log.e("", "        " + childTitles.get(l));
                        }

                        k++;

                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            listAdapter = new ExpandableListAdapter(this,
                    Url_Classe.listDataHeader, Url_Classe.listDataChild);
            listright.setAdapter(listAdapter);

        }

        // All groups start expanded. Group clicks are consumed below, so they stay that way.
        int len = listAdapter.getGroupCount();
        for (int i = 0; i < len; i++) {
            listright.expandGroup(i);

        }
        // A group click switches the feed. Position 0 loads recent posts; any other position looks
        // up the category id saved under that header's title. Returning true consumes the click,
        // so the list does not collapse or expand the group.
        listright.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                listLastNews.clear();
                adapter.notifyDataSetChanged();
                mfirst = true;
                etat = true;
                etat_scroll = false;

                if (groupPosition == 0) {
                    IsRecent = true;

                    Curent_page = 1;
                    List<NameValuePair> namevp = new ArrayList<NameValuePair>(2);
                    namevp.add(new BasicNameValuePair("count", "10"));
                    namevp.add(new BasicNameValuePair("page", "" + Curent_page));
                    String url = "https://news.example/?json=get_recent_posts&";
                    String paramString = URLEncodedUtils.format(namevp,
                            HTTP.UTF_8);
                    url += paramString;
                    new load_all_category_post_asynctask().execute(url);
                } else {

                    IsRecent = false;
                    DashbordActivity.id = LoadPreferences(Url_Classe.listDataHeader
                            .get(groupPosition));
                    lancerloadingCategary(DashbordActivity.id);

                }

                drawer.closeDrawer(layout_right);
                return true;
            }
        });
        // The child's title is found through its header in listDataChild, and the id saved under
        // that title is loaded as the new category feed.
        listright.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                IsRecent = false;
                listLastNews.clear();
                mfirst = true;
                etat = true;
                etat_scroll = false;
                adapter.notifyDataSetChanged();
                DashbordActivity.id = LoadPreferences(Url_Classe.listDataChild
                        .get(Url_Classe.listDataHeader.get(groupPosition)).get(
                                childPosition));
                lancerloadingCategary(DashbordActivity.id);

                drawer.closeDrawer(layout_right);
                return false;
            }
        });

        // The drawer header holds a favourites entry and four social buttons. Each button passes
        // an index from 0 to 3 that picks a branch in dialogeshow.
        RelativeLayout relativeFavory = (RelativeLayout) mHearderExpandibalelist
                .findViewById(R.id.favory);
        TextView txtFavory = (TextView) mHearderExpandibalelist
                .findViewById(R.id.txt_element_favory);
        txtFavory.setTypeface(Typeface.createFromAsset(getAssets(),
                "JF_Flat_regular.ttf"));

        relativeFavory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Favory_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left, R.anim.no_change_x);

            }
        });

        mfacebook = (LinearLayout) mHearderExpandibalelist
                .findViewById(R.id.facebook);
        mgooglplus = (LinearLayout) mHearderExpandibalelist
                .findViewById(R.id.gplus);
        mtwitter = (LinearLayout) mHearderExpandibalelist
                .findViewById(R.id.twitter);
        mlinkdin = (LinearLayout) mHearderExpandibalelist
                .findViewById(R.id.linkedin);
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
     * Resumes the ad and clears clicked, so that a load finishing after returning here does not
     * open a detail screen again. The offline banner is shown only when there is no connection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        clicked = false;
        if (new netWork(getApplicationContext()).isConnectingToInternet()) {
            rHors_connexion.setVisibility(View.GONE);
        } else {
            rHors_connexion.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The back key is intercepted: the first-run hints are stored as seen, then a confirm dialog
     * is shown. Its confirm button ends every activity in the task through finishAffinity.
     * Returning true stops the default back handling from also closing the activity. All other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultat = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (click == 1) {
                savePreferences("first_dashbord_menu", "no");
            }
            // Stores the dashboard hint as seen, writing only when it is not already "no".
            if (!LoadPreferences("first_dashbord").equals("no")) {
                savePreferences("first_dashbord", "no");
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(
                    R.layout.alerte, null, false);
            TextView information = (TextView) linearlayout1
                    .findViewById(R.id.information);
            information.setTypeface(fontstyle);
            TextView pour = (TextView) linearlayout1
                    .findViewById(R.id.pour);
            pour.setTypeface(fontstyle);
            TextView cancel = (TextView) linearlayout1
                    .findViewById(R.id.cancel);
            cancel.setTypeface(fontstyle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            pour.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ActivityCompat.finishAffinity(DashbordActivity.this);
                }
            });
            // setContentView runs after show() because AlertDialog installs its own layout when it
            // is first shown, which would replace a view set earlier. The height is the display
            // height minus 200 pixels.
            dialog.show();
            dialog.setContentView(
                    linearlayout1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                            .getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            return resultat;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * commit writes synchronously, so the value is stored before the next statement runs, for
     * example before finishAffinity closes the task.
     */
    public void savePreferences(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key was never saved. Callers that call equals on the result rely on
     * the key existing or on an enclosing catch.
     */
    private String LoadPreferences(String key) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(DashbordActivity.this);
        return sharedPreferences.getString(key, null);
    }

    /**
     * Starts page 1 of a category feed. The request URL is built from the static
     * DashbordActivity.id, not from the parameter, so callers assign that field first; both
     * callers in this class pass that same field.
     */
    private void lancerloadingCategary(String id) {
        Curent_page = 1;
        List<NameValuePair> namevp = new ArrayList<NameValuePair>(3);
        namevp.add(new BasicNameValuePair("id", id));
        namevp.add(new BasicNameValuePair("count", "10"));
        namevp.add(new BasicNameValuePair("page", "" + Curent_page));
        String url = "https://news.example/?json=get_category_posts";
        String paramString = URLEncodedUtils.format(namevp, HTTP.UTF_8);
        url += paramString;
        new load_all_category_post_asynctask()
                .execute("https://news.example/?json=get_category_posts&id="
                        + DashbordActivity.id + "&count=10&page=1&dev=1");
    }

    /**
     * Refetches page 1 of the current feed after clearing the list, using IsRecent to choose the
     * endpoint. It does not change id or IsRecent.
     */
    private void reload() {

        listLastNews.clear();
        mfirst = true;
        etat = true;
        etat_scroll = false;
        adapter.notifyDataSetChanged();

        Curent_page = 1;
        if (IsRecent) {
            List<NameValuePair> namevp = new ArrayList<NameValuePair>(2);
            namevp.add(new BasicNameValuePair("count", "10"));
            namevp.add(new BasicNameValuePair("page", "" + Curent_page));
            String url = "https://news.example/?json=get_recent_posts&";
            String paramString = URLEncodedUtils.format(namevp, HTTP.UTF_8);
            url += paramString;
            new load_all_category_post_asynctask().execute(url);
        } else {

            new load_all_category_post_asynctask()
                    .execute("https://news.example/?json=get_category_posts&id="
                            + id + "&count=10&page=1&dev=1");
        }

    }

    /**
     * Shows a chooser for one of four social pages, picked by indis from 0 to 3; any other value
     * shows nothing. Each branch inflates the same layout, puts the network's name on the first
     * button and offers three choices: the native app, the web page in a browser, or cancel.
     */
    private void dialogeshow(int indis) {
        if (indis == 0) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(
                    R.layout.alerte_navigate_to, null, false);
            TextView theapp = (TextView) linearlayout1
                    .findViewById(R.id.theapp);
            theapp.setTypeface(fontstyle);
            theapp.setText("Facebook");
            TextView browser = (TextView) linearlayout1
                    .findViewById(R.id.thebrowser);
            browser.setTypeface(fontstyle);
            TextView cancel = (TextView) linearlayout1
                    .findViewById(R.id.cancel);
            cancel.setTypeface(fontstyle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            theapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // getPackageInfo throws NameNotFoundException when the app is not installed.
                    // Because the catch takes any exception, a failed app launch also falls back
                    // to the web page.
                    try {
                        // check if Facebook app is present. If not found in
                        // the catch we will redirect you to the web URL page
                        PackageManager manager = getApplicationContext()
                                .getPackageManager();

                        manager.getPackageInfo("com.facebook.katana", 0);

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("fb://page/100000000000000")));

                    } catch (Exception e) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/examplenewsportal")));
                    }
                }
            });
            browser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/examplenewsportal")));
                }
            });
            dialog.show();
            dialog.setContentView(
                    linearlayout1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                            .getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (indis == 1) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(
                    R.layout.alerte_navigate_to, null, false);
            TextView theapp = (TextView) linearlayout1
                    .findViewById(R.id.theapp);
            theapp.setTypeface(fontstyle);
            theapp.setText("Twitter");
            TextView browser = (TextView) linearlayout1
                    .findViewById(R.id.thebrowser);
            browser.setTypeface(fontstyle);
            TextView cancel = (TextView) linearlayout1
                    .findViewById(R.id.cancel);
            cancel.setTypeface(fontstyle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            theapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = null;
                    // Only the choice of intent is inside the try. startActivity runs after it, so
                    // a failed launch is not caught here.
                    try {
                        // check if Twitter app is present. If not found in the
                        // catch we will redirect you to the web URL page
                        getPackageManager().getPackageInfo("com.twitter.android",
                                0);

                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?user_id=10000000"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/examplenewsportal"));
                    }

                    startActivity(intent);
                }
            });
            browser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://twitter.com/examplenewsportal")));
                }
            });
            dialog.show();
            dialog.setContentView(
                    linearlayout1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                            .getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (indis == 2) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(
                    R.layout.alerte_navigate_to, null, false);
            TextView theapp = (TextView) linearlayout1
                    .findViewById(R.id.theapp);
            theapp.setTypeface(fontstyle);
            theapp.setText("LinkedIn");
            TextView browser = (TextView) linearlayout1
                    .findViewById(R.id.thebrowser);
            browser.setTypeface(fontstyle);
            TextView cancel = (TextView) linearlayout1
                    .findViewById(R.id.cancel);
            cancel.setTypeface(fontstyle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            theapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = null;
                    try {
                        // check if Linkedin app is present. If not found in the
                        // catch we will redirect you to the web URL page
                        getPackageManager().getPackageInfo(
                                "com.linkedin.android", 0);

                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("linkedin://profile/10000000"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e) {
                        intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://www.linkedin.com/profile/view?id=10000000"));
                    }

                    startActivity(intent);
                }
            });
            browser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.linkedin.com/profile/view?id=10000000")));
                }
            });
            dialog.show();
            dialog.setContentView(
                    linearlayout1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                            .getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (indis == 3) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(
                    R.layout.alerte_navigate_to, null, false);
            TextView theapp = (TextView) linearlayout1
                    .findViewById(R.id.theapp);
            theapp.setTypeface(fontstyle);
            theapp.setText("Google+");
            TextView browser = (TextView) linearlayout1
                    .findViewById(R.id.thebrowser);
            browser.setTypeface(fontstyle);
            TextView cancel = (TextView) linearlayout1
                    .findViewById(R.id.cancel);
            cancel.setTypeface(fontstyle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            theapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // One web intent is used either way. When the app is installed it is tied to
                    // that package with setPackage; otherwise any app that handles the URL opens
                    // it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://plus.google.com/+ExampleNewsPortal/posts"));
                    try {
                        if (getPackageManager().getPackageInfo(
                                "com.google.android.apps.plus", 0) != null) {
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
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://plus.google.com/+ExampleNewsPortal/posts")));
                }
            });
            dialog.show();
            dialog.setContentView(
                    linearlayout1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                            .getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
    protected void onPause() {
        // The ad is paused before the superclass pause; on destroy it is destroyed before the
        // superclass destroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Toggles the menu hint popup, only while first_dashbord_menu equals "first". The popup is
     * built once and reused. Showing it sets click so the back key stores the hint as seen.
     * Dismissing it by a tap or by a second call stores "no" straight away.
     */
    private void alerte() {

        if (!LoadPreferences("first_dashbord_menu").equals("first")) {
        } else {
            click = 1;

            if (showPopupmenu == null) {
                showPopupmenu = PopupMenu
                        .newBasicPopupWindow(getApplicationContext());

                ImageView infoImage = (ImageView) inflater.inflate(
                        R.layout.info_image_list_comment, null, false);
                imageLoader.displayImage("drawable://2130837650",
                        infoImage, options);
                infoImage
                        .setOnClickListener(new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                savePreferences("first_dashbord_menu", "no");
                                showPopupmenu.dismiss();
                            }
                        });
                showPopupmenu.setContentView(infoImage);
                showPopupmenu.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                showPopupmenu
                        .setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                showPopupmenu.setAnimationStyle(R.style.GrowFromTop);
            }
            if (showPopupmenu.isShowing()) {
                savePreferences("first_dashbord_menu", "no");
                showPopupmenu.dismiss();

            } else {

                showPopupmenu.showAtLocation(mframe, Gravity.NO_GRAVITY, 0, 0);

            }
        }
    }

    /**
     * Same toggle pattern for the dashboard hint. Showing is posted to the view's message queue
     * because a PopupWindow needs the anchor's window token, which does not exist yet when this
     * runs from onCreate.
     */
    private void showPopup(View view) {

        if (showPopup == null) {
            showPopup = PopupMenu
                    .newBasicPopupWindow(getApplicationContext());

            ImageView infoImage = (ImageView) inflater.inflate(
                    R.layout.img_info_dashbord, null, false);

            infoImage
                    .setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            savePreferences("first_dashbord", "no");
                            showPopup.dismiss();
                        }
                    });
            showPopup.setContentView(infoImage);
            showPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            showPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            showPopup.setAnimationStyle(R.style.GrowFromTop);
        }
        if (showPopup.isShowing()) {
            savePreferences("first_dashbord", "no");
            showPopup.dismiss();

        } else {
            view.post(new Runnable() {

                @Override
                public void run() {

                    showPopup.showAtLocation(mframe, Gravity.NO_GRAVITY, 0, 0);
                }
            });

        }
    }



    /**
     * Counts launches in the popup preference and shows the rate-and-share dialog when the stored
     * count is 2 or 6. Each call raises the counter by one until it reaches 9, after which it is
     * left alone. Example: a stored 2 shows the dialog and saves 3; a stored 9 shows nothing and
     * writes nothing. A missing or non-numeric value makes parseInt throw before any dialog, and
     * the catch in onCreate swallows it.
     */
    private void showtoshare(View view) {
        int nombre = Integer.parseInt(LoadPreferences("popup"));

        if (nombre == 2 || nombre==6) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(
                    R.layout.alerte_share, null, false);
            TextView info1 = (TextView) linearlayout1
                    .findViewById(R.id.information1);
            info1.setTypeface(fontstyle);
            TextView info2 = (TextView) linearlayout1
                    .findViewById(R.id.information2);
            info2.setTypeface(fontstyle);
            TextView info3 = (TextView) linearlayout1
                    .findViewById(R.id.information3);
            info3.setTypeface(fontstyle);
            info1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first option opens the store page, the second shares the store link
                    // through the system chooser, and the third only closes the dialog.
                    dialog.dismiss();
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.aitnews")));
                }
            });
            info2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent MessIntent = new Intent(Intent.ACTION_SEND);

                    MessIntent.setType("text/plain");
                    MessIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "https://play.google.com/store/apps/details?id=com.aitnews");
                    startActivity(Intent.createChooser(MessIntent,
                            "أنشر التطبيق..."));
                }
            });
            info3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setContentView(
                    linearlayout1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                            .getHeight() - 200));
            dialog.getWindow().getAttributes().windowAnimations = R.style.GrowFromTop;

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (nombre < 9) {
            savePreferences("popup", (nombre + 1) + "");
        }
    }

    /**
     * ArrayAdapter that renders posts from the static listLastNews. getCount and getView read that
     * list directly, not the list handed to the superclass.
     */
    public class ItemAdapter extends ArrayAdapter<Post_Classe> {
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
        /**
         * Highest position animated so far. Starting at -1 means position 0 also animates.
         */
        private int mLastPosition = -1;


        /**
         * Keeps the row's child views in the row tag, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public LinearLayout layoutselected;
            public TextView title, category, date, share;
            public ImageView image;

        }

        public ItemAdapter(Context context, int resource, List<Post_Classe> objects) {
            super(context, resource, objects);
        }

        @Override
        public int getCount() {
            return listLastNews.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {


            ViewHolder holder;
            // A null view means a new row must be inflated and its holder built; otherwise the
            // recycled row's holder is reused.
            if (view == null) {

                view = inflater.inflate(R.layout.element_post, parent, false);
                holder = new ViewHolder();
                holder.layoutselected = (LinearLayout) view
                        .findViewById(R.id.selectedlayout);
                holder.image = (ImageView) view.findViewById(R.id.imageprincipal);

                holder.title = (TextView) view.findViewById(R.id.title);
                holder.title.setTypeface(fontstyle);
                holder.category = (TextView) view.findViewById(R.id.category);
                holder.category.setTypeface(fontstyle);
                holder.share = (TextView) view.findViewById(R.id.share);
                holder.share.setTypeface(fontstyle);
                holder.date = (TextView) view.findViewById(R.id.date);
                holder.date.setTypeface(fontstyle);

                view.setTag(holder);
            } else {

                holder = (ViewHolder) view.getTag();
            }

            // Post title
            holder.title.setText(Html.fromHtml(listLastNews.get(position)
                            .getTitle_plain(), null, null)
            );
            holder.category
                    .setText(listLastNews.get(position).getCategories());
            holder.date.setText(listLastNews.get(position).getDate());
            // The thumbnail field holds JSON, and the image URL is read from its "full" entry.
            // Posts saved without thumbnails hold an empty string, which fails to parse, so
            // displayImage is skipped for them.
            try {
                JSONObject js = new JSONObject(listLastNews.get(position).getThumbnail_images());
                imageLoader.displayImage(js.getJSONObject("full").getString("url"), holder.image,
                        options, animateFirstListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A tap opens the detail screen at once only when no page load is pending (etat true).
            // clicked and pos are always recorded, so onPostExecute can open the detail screen
            // after a pending page arrives.
            holder.layoutselected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    if (etat) {
                        Intent intent = new Intent(getApplicationContext(),
                                DetailActivity.class);
                        intent.putExtra("", position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left,
                                R.anim.no_change_x);
                    }
                    clicked = true;
                    pos = position;

                }
            });
            // Shares the post link to the messaging app with the named package. If that package is
            // not installed, the app's store page opens instead, and the web store page is used
            // when no app can handle the market URI.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager pm = getPackageManager();
                    try {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        // getItemId returns the position itself, so this reads the same post as
                        // position.
                        String text = "http://news.example/?p=" + listLastNews.get((int) getItemId(position)).getId();


                        pm.getPackageInfo("com.whatsapp",
                                PackageManager.GET_META_DATA);
                        //Check if package exists or not. If not then code
                        //in catch block will be called
                        waIntent.setPackage("com.whatsapp");

                        waIntent.putExtra(Intent.EXTRA_TEXT, text);
                        startActivity(Intent.createChooser(waIntent, "Share with"));

                    } catch (PackageManager.NameNotFoundException e) {
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.whatsapp")));
                        } catch (ActivityNotFoundException anfe) {

                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));


                        }
                    }
                }

            });

            //****************Animation******/////
            if (position > mLastPosition) {

                    // Slides the row up from one row height below its place over 600 ms. Only
                    // positions beyond the highest one animated so far slide in, so scrolling back
                    // up shows rows without animation. Example: after rows 0 to 4 have animated, a
                    // reused row 3 does not slide, but row 5 does.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(600);
                    view.startAnimation(animation);
                    mLastPosition = position;



            }
            return view;
        }


    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the cast
     * truncates. For example, 16 dp at density 1.5 gives 24.0 + 0.5, which truncates to 24, and 15
     * dp gives 22.5 + 0.5 = 23.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Asks for the next page when the list is idle with its last row visible, etat_scroll is true
     * and etat is true. etat is cleared first, so repeated callbacks while the load runs send no
     * duplicate request. Example: with page 1 of 3 loaded and the end reached, Curent_page becomes
     * 2 and page 2 is requested. When etat_scroll is false, the bottom progress bar is hidden
     * instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                && (tLastoflist)) {
            if (etat_scroll) {
                if (etat) {

                    etat = false;
                    progressbarbottom.setVisibility(View.VISIBLE);

                    // Recent posts are paged by count and page alone. Category paging puts the
                    // static id and the new Curent_page into the category URL.
                    if (IsRecent) {
                        Curent_page += 1;
                        List<NameValuePair> namevp = new ArrayList<NameValuePair>(
                                2);
                        namevp.add(new BasicNameValuePair("count", "10"));
                        namevp.add(new BasicNameValuePair("page", ""
                                + Curent_page));
                        String url = "https://news.example/?json=get_recent_posts&";
                        String paramString = URLEncodedUtils.format(namevp,
                                HTTP.UTF_8);
                        url += paramString;
                        new load_all_category_post_asynctask().execute(url);
                    } else {

                        Curent_page += 1;

                        List<NameValuePair> namevp = new ArrayList<NameValuePair>(
                                3);
                        namevp.add(new BasicNameValuePair("id", id));
                        namevp.add(new BasicNameValuePair("count", "10"));
                        namevp.add(new BasicNameValuePair("page", ""
                                + Curent_page));
                        String url = "https://news.example/?json=get_category_posts";
                        String paramString = URLEncodedUtils.format(namevp,
                                HTTP.UTF_8);
                        url += paramString;
                        new load_all_category_post_asynctask()
                                .execute("https://news.example/?json=get_category_posts&id="
                                        + id
                                        + "&count=10&page="
                                        + Curent_page
                                        + "&dev=1");

                    }

                }
            } else {

                progressbarbottom.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The end is reached when first plus visible equals total. For example, 10 items with the
     * first visible at 6 and 4 visible give 6 + 4 = 10, so tLastoflist becomes true.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
            tLastoflist = true;
        } else {
            tLastoflist = false;
        }
    }

    /**
     * A separate AbsListView.OnScrollListener object with the same end-of-list and paging logic as
     * the activity's own callbacks, reading and writing the same fields.
     */
    AbsListView.OnScrollListener mToBottom = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {


                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                        && (tLastoflist)) {
                    if (etat_scroll) {
                        if (etat) {

                            etat = false;
                            progressbarbottom.setVisibility(View.VISIBLE);

                            if (IsRecent) {
                                Curent_page += 1;
                                List<NameValuePair> namevp = new ArrayList<NameValuePair>(
                                        2);
                                namevp.add(new BasicNameValuePair("count", "10"));
                                namevp.add(new BasicNameValuePair("page", ""
                                        + Curent_page));
                                String url = "https://news.example/?json=get_recent_posts&";
                                String paramString = URLEncodedUtils.format(namevp,
                                        HTTP.UTF_8);
                                url += paramString;
                                new load_all_category_post_asynctask().execute(url);
                            } else {

                                Curent_page += 1;

                                List<NameValuePair> namevp = new ArrayList<NameValuePair>(
                                        3);
                                namevp.add(new BasicNameValuePair("id", id));
                                namevp.add(new BasicNameValuePair("count", "10"));
                                namevp.add(new BasicNameValuePair("page", ""
                                        + Curent_page));
                                String url = "https://news.example/?json=get_category_posts";
                                String paramString = URLEncodedUtils.format(namevp,
                                        HTTP.UTF_8);
                                url += paramString;
                                new load_all_category_post_asynctask()
                                        .execute("https://news.example/?json=get_category_posts&id="
                                                + id
                                                + "&count=10&page="
                                                + Curent_page
                                                + "&dev=1");
                            }

                        }
                    } else {

                        progressbarbottom.setVisibility(View.GONE);
                    }
                }
            }


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
                tLastoflist = true;
            } else {
                tLastoflist = false;
            }

        }
    };

    /**
     * Fades an image in over 500 ms only the first time its URI is shown. The URI list is static,
     * so it is shared by every instance, and synchronized for concurrent access.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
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

    // ******************* ASYNC*********************************

    private load_all_category_post_asynctask loading;

    /**
     * Fetches one page of posts and appends it to listLastNews. An AsyncTask runs only once, so
     * every request creates a new instance. onPreExecute shows the central spinner only for a
     * first page and hides the ad while loading. onPostExecute parses the page, appends the posts,
     * updates the paging flags and restores the views.
     */
    private class load_all_category_post_asynctask extends
            AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // A newer request cancels the running one, so its answer never reaches the new feed.
            if (loading != null) loading.cancel(true);
            // Recording this task is what lets the next request find it.
            loading = this;
            if (mfirst) {
                progressbar.setVisibility(View.VISIBLE);


            }

            // The banner stays hidden while the request runs; onPostExecute shows it again whether
            // the parse succeeds or fails.
            mAdView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        /**
         * Every failure, network or read, is swallowed and returns the empty string, so
         * onPostExecute runs unless a newer request cancelled this one.
         */
        @Override
        protected String doInBackground(String... params) {

            String resultat = "";
            HttpClient http;
            HttpGet httpget;
            HttpResponse reponse;
            // A new client is created for every request, and the finally block shuts down its
            // connection manager so its connections are released on success and on failure.
            http = new DefaultHttpClient();

            httpget = new HttpGet(params[0]);

            try {

                reponse = http.execute(httpget);
                resultat = HttpHelper.request(reponse);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                http.getConnectionManager().shutdown();
            }
            return resultat;
        }

        @Override
        protected void onPostExecute(String result) {
            // Clearing mfirst means later pages of this feed show only the bottom progress bar.
            mfirst = false;
            // The current time is read once, so every post in the page is measured against the
            // same instant.
            Date toDay = Calendar.getInstance().getTime();
            try {
                // A failed fetch returns the empty string, which throws here. No posts are added,
                // etat_scroll is cleared and the spinners are hidden.
                jsonobject = new JSONObject(result);
                // count is the number of posts in this page and bounds the loop; pages is the
                // total number of pages in the feed.
                nombre_category = jsonobject.getInt("count");

                Nombre_page = jsonobject.getInt("pages");
                for (int i = 0; i < nombre_category; i++) {
                    // The constructor receives the post id, URL, plain title, the result of
                    // Compare_Date.Calcule_diff on the parsed publish date and now, and the
                    // comment count as a string.
                    Post_Classe post_classe = new Post_Classe(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getString("id"), jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getString("url"), jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getString("title_plain"), Compare_Date
                            .Calcule_diff(
                                    DateUtil.postsDatePublishedFormatter
                                            .parse(jsonobject
                                                    .getJSONArray("posts")
                                                    .getJSONObject(i)
                                                    .getString("date")),
                                    toDay), ""
                            + jsonobject.getJSONArray("posts")
                            .getJSONObject(i).getInt("comment_count")

                    );
                    post_classe.setComments(jsonobject.getJSONArray("posts")
                            .getJSONObject(i).getJSONArray("comments")
                            .toString());
                    post_classe.setComment_status(jsonobject.getJSONArray("posts").getJSONObject(i).getString("comment_status"));

                    post_classe.setContent(jsonobject.getJSONArray("posts")
                            .getJSONObject(i).getString("content"));
                    post_classe.setAuthor(jsonobject.getJSONArray("posts")
                            .getJSONObject(i).getString("author"));
                    // Only the first category is kept. A post with an empty categories array
                    // throws here, which ends the loop with the earlier posts already added and
                    // clears etat_scroll.
                    post_classe.setCategories(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getJSONArray("categories").getJSONObject(0)
                            .getString("title"));
                    post_classe.setCategoriesid(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getJSONArray("categories").getJSONObject(0)
                            .getString("id"));

                    post_classe.setNb_like("0");
                    // Missing attachments or thumbnail_images do not drop the post: every image
                    // field is set to an empty string and the post is still added.
                    try {

                        post_classe.setAttachments(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("attachments").toString());
                        post_classe.setThumbnail_images(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONObject("thumbnail_images").toString());
                    } catch (Exception e) {
                        post_classe.setAttachments("");
                        post_classe.setThumbnail_images("");
                        post_classe.setThumb_thumbnail("");
                        post_classe.setThumb_full("");
                        post_classe.setThumb_medium("");
                        post_classe.setThumb_post_thumbnail("");
                        post_classe.setThumb_related_posts("");
                    }
                    listLastNews.add(post_classe);
                }
                // Set from the total page count: pages 3 turns paging on, pages 1 turns it off.
                if (Nombre_page > 1) {
                    etat_scroll = true;
                } else {
                    etat_scroll = false;
                }
                adapter.notifyDataSetChanged();
                // etat becomes true again, which allows the next page request and makes item taps
                // open the detail screen at once.
                etat = true;

                // A tap recorded while this page was loading opens the detail screen now, for the
                // saved position.
                if (clicked) {
                    Intent intent = new Intent(getApplicationContext(),
                            DetailActivity.class);
                    intent.putExtra("", pos);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left,
                            R.anim.no_change_x);

                }
            } catch (JSONException e) {
                etat_scroll = false;
                e.printStackTrace();
            } catch (ParseException e1) {
                etat_scroll = false;
                e1.printStackTrace();
            }
            // These run after both the success path and the caught parse failures, so the spinners
            // are always hidden and the banner shown again.
            progressbar.setVisibility(View.GONE);
            mAdView.setVisibility(View.VISIBLE);
            progressbarbottom.setVisibility(View.GONE);

        }
    }
}
