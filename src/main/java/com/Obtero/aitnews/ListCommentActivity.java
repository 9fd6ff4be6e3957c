/*
 * Shows the comments of one post as a two-level list: top-level comments as groups and their
 * direct replies as children, each rendered from HTML with name and local date. The post arrives
 * serialized in the launching intent; onCreate parses its comment JSON, and preparelist splits it
 * into the static header list and child map in Url_Classe that the inner adapter then reads.
 * Toolbar actions either close the screen or open the add-comment screen for the same post. A
 * screen-view hit goes to the application's analytics tracker each time the screen resumes.
 */
package com.Obtero.aitnews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.network.netWork;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.UrlImageGetter;

public class ListCommentActivity extends AppCompatActivity {
    View seperateur;
    RelativeLayout rHors_connexion;
    TextView tHors_connexion;
    ImageView iHors_connexion;
    LayoutInflater inflater;
    Bundle bundle;
    TextView nombrecomment, mEmptyText;
    ProgressBar progressbar;
    FrameLayout mframe;
    /**
     * Starts as an empty array so the count check in onCreate has a value even before parsing.
     */
    JSONArray listComment = new JSONArray();
    Post_Classe curent_post;
    /**
     * Static, so the font asset is loaded once and then shared by every instance of this screen
     * and by the adapter's row views.
     */
    public static Typeface fontstyle;
    PopupWindow showPopup;
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ExpandableListAdapter listAdapter;
    ExpandableListView listCommentaires;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        // The tracker comes from the application object, so all screens report through the same
        // instance.
        mTracker = application.getDefaultTracker();
        setContentView(R.layout.activity_listcommentaire);
        bundle = getIntent().getExtras();
        assert bundle != null;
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
        // The post is read back under the same extra key that this screen uses to pass it on to
        // the add-comment screen.
        curent_post = (Post_Classe) bundle.getSerializable("");
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (fontstyle == null)
            fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        LinearLayout mLayout_Right = (LinearLayout) mToolbar.findViewById(R.id.menu_right);
        // Opens the add-comment screen for the current post; the list here is built only in
        // onCreate, so returning from that screen does not rebuild it.
        mLayout_Right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), com.Obtero.aitnews.Ad_CommentaireActivity.class);
                i.putExtra("", curent_post);
                startActivity(i);
                overridePendingTransition(R.anim.push_up, R.anim.no_change);
            }
        });

        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
        // Closes the screen with the same slide-out animation pair as the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            }
        });

        mframe = (FrameLayout) findViewById(R.id.frame_container);
        mEmptyText = (TextView) findViewById(R.id.emptycomment);
        mEmptyText.setTypeface(fontstyle);
        rHors_connexion = (RelativeLayout) findViewById(R.id.relative_hors_connexion);
        tHors_connexion = (TextView) findViewById(R.id.text_hors_connexion);
        iHors_connexion = (ImageView) findViewById(R.id.image_hors_connexion);
        tHors_connexion.setTypeface(fontstyle);
        // Tapping the offline banner hides it only when a connection is present; nothing is
        // reloaded here.
        rHors_connexion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                netWork net = new netWork(getApplicationContext());
                if (net.isConnectingToInternet()) {
                    rHors_connexion.setVisibility(View.GONE);
                }
            }
        });

        seperateur = findViewById(R.id.seperateur);
        listCommentaires = (ExpandableListView) findViewById(R.id.listcommentaire);
        nombrecomment = (TextView) findViewById(R.id.nombreComment);
        nombrecomment.setTypeface(fontstyle);
        progressbar = (ProgressBar) findViewById(R.id.progressbarNews);
        progressbar.setVisibility(View.GONE);

        try {
            // The comment JSON is parsed here only to count entries; preparelist parses the same
            // string again to build the tree.
            listComment = new JSONArray(curent_post.getComments());
            preparelist();
            // With no comments the empty-state text replaces the separator; otherwise the label
            // shows the total number of entries, replies included, so three entries of which one
            // is a reply still show 3.
            if (listComment.length() == 0) {
                mEmptyText.setVisibility(View.VISIBLE);
                seperateur.setVisibility(View.GONE);
            } else {
                nombrecomment.setText("تعليقات: " + listComment.length());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mEmptyText.setVisibility(View.VISIBLE);
            seperateur.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            mEmptyText.setVisibility(View.VISIBLE);
            seperateur.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here so it uses the same closing animation as the toolbar's up button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the static header list and child map from scratch on every call, then binds a new
     * adapter and expands every group.
     */
    private void preparelist() {
        Url_Classe.listDataHeaderComment = new ArrayList<>();
        Url_Classe.listDataChildComment = new HashMap<>();
        try {
            // ajout element dans la classe
            JSONArray array_post = new JSONArray(curent_post.getComments());
            List<JSONObject> comments_list;
            int k = 0;
            // Each comment with parent 0 becomes a group, and a second full pass collects comments
            // whose parent equals its id. Example: ids 5 and 9 with parent 0 and id 7 with parent
            // 5 give groups [5, 9] with children 5 to [7] and 9 to []. Only one level is gathered,
            // so a reply to a reply, such as parent 7, appears in no group.
            for (int i = 0; i < array_post.length(); i++) {
                JSONObject current_comment = array_post.getJSONObject(i);
                if (current_comment.getInt("parent") == 0) {
                    Url_Classe.listDataHeaderComment.add(current_comment);
                    comments_list = new ArrayList<>();
                    for (int j = 0; j < array_post.length(); j++) {
                        JSONObject sub_comment = array_post.getJSONObject(j);
                        if (sub_comment.getInt("parent") == current_comment.getInt("id")) {
                            comments_list.add(sub_comment);
                        }
                    }
                    // k counts only the groups added so far, so get(k++) fetches the object just
                    // added above and keys the map by that same instance.
                    Url_Classe.listDataChildComment.put(Url_Classe.listDataHeaderComment.get(k++), comments_list);
                    Log.e("", "////////////" + String.valueOf(Url_Classe.listDataHeaderComment.get(k - 1)));

                }
            }
        } catch (JSONException e1) {
            e1.getStackTrace();

        }
        listAdapter = new ExpandableListAdapter(this, Url_Classe.listDataHeaderComment, Url_Classe.listDataChildComment);
        // setting list adapter
        listCommentaires.setAdapter(listAdapter);
        int len = listAdapter.getGroupCount();
        // Every group is expanded so replies are visible without tapping a comment.
        for (int i = 0; i < len; i++) {
            listCommentaires.expandGroup(i);

        }
    }

    /**
     * Serves the grouped comments to the expandable list: group positions index the header list,
     * and child positions index the reply list stored for that header.
     */
    class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<JSONObject> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<JSONObject, List<JSONObject>> _listDataChild;

        public ExpandableListAdapter(Context context, List<JSONObject> listDataHeader,
                                     HashMap<JSONObject, List<JSONObject>> listChildData) {
            this._context = context;
            // The lists are taken from Url_Classe's static fields, which preparelist rebuilds just
            // before creating this adapter.
            this._listDataHeader = Url_Classe.listDataHeaderComment;
            this._listDataChild = Url_Classe.listDataChildComment;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the reply list by the header object itself, then takes the reply at the
            // given index.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {


            final JSONObject childText = (JSONObject) getChild(groupPosition, childPosition);


            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a child row layout distinct from the group row layout and fills it from one
            // reply object.
            convertView = infalInflater.inflate(R.layout.element_child_comment, null);

            TextView content = (TextView) convertView
                    .findViewById(R.id.content);
            content.setTypeface(fontstyle);
            TextView name = (TextView) convertView
                    .findViewById(R.id.name);
            name.setTypeface(fontstyle);
            TextView date = (TextView) convertView
                    .findViewById(R.id.date);
            date.setTypeface(fontstyle);


            try {
                // The image getter lets inline images in the reply's HTML load into this TextView.
                UrlImageGetter p = new UrlImageGetter(content, getApplicationContext());
                Spanned htmlSpan = Html.fromHtml(childText.getString("content") + "\n", p, null);
                content.setMovementMethod(new ScrollingMovementMethod());
                content.setText(htmlSpan);

                MovementMethod m = content.getMovementMethod();
                // A ScrollingMovementMethod was just set and it is not a LinkMovementMethod, so
                // this branch runs and the view ends up with MovementCheck, which makes links in
                // the HTML tappable.
                if ((m == null) || !(m instanceof LinkMovementMethod)) {
                    try {
                        content.setMovementMethod(new MovementCheck());
                    } catch (Exception e) {
                    }
                }

                name.setText(childText.getString("name"));
                try {

                    // Expects the date in year-month-day hour:minute:second form and reformats it
                    // in the device's short date and time style; on a parse failure the date field
                    // keeps its layout default.
                    Date date_comment = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(childText.getString("date"));

                    DateFormat dateFormat = DateFormat.getDateTimeInstance(
                            DateFormat.SHORT, DateFormat.SHORT);

                    date.setText(dateFormat.format(date_comment));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each header was stored in the map together with its own list, possibly empty, so a
            // header with no replies reports zero children.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        /**
         * Builds a top-level comment row the same way as getChildView, using the group row layout.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            JSONObject headerTitle = (JSONObject) getGroup(groupPosition);


            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.element_commenatire, null);

            TextView content = (TextView) convertView
                    .findViewById(R.id.content);
            content.setTypeface(fontstyle);

            TextView name = (TextView) convertView
                    .findViewById(R.id.name);
            name.setTypeface(fontstyle);
            TextView date = (TextView) convertView
                    .findViewById(R.id.date);
            date.setTypeface(fontstyle);


            try {
                UrlImageGetter p = new UrlImageGetter(content, ListCommentActivity.this.getApplicationContext());
                Spanned htmlSpan = Html.fromHtml(headerTitle.getString("content") + "\n", p, null);
                content.setMovementMethod(new ScrollingMovementMethod());
                content.setText(htmlSpan);

                MovementMethod m = content.getMovementMethod();
                // Same sequence as in getChildView: the check passes after the scrolling method is
                // set, so MovementCheck handles link touches.
                if ((m == null) || !(m instanceof LinkMovementMethod)) {
                    try {
                        content.setMovementMethod(new MovementCheck());
                    } catch (Exception e) {
                    }
                }

                name.setText(headerTitle.getString("name"));
                try {

                    Date date_comment = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(headerTitle.getString("date"));

                    DateFormat dateFormat = DateFormat.getDateTimeInstance(
                            DateFormat.SHORT, DateFormat.SHORT);

                    date.setText(dateFormat.format(date_comment));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // False because ids are positions that change whenever the lists are rebuilt.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        // Sends a screen-view hit on every resume, so coming back from the add-comment screen
        // counts as a new view.
        super.onResume();
        mTracker.setScreenName("com.Obtero.aitnews.ListCommentActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    // Link movement that swallows exceptions thrown while handling touches
    private class MovementCheck extends LinkMovementMethod {
        /**
         * Delegates to the normal link handling; if it throws, the exception is swallowed and the
         * touch is reported as handled because res starts as true.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean res = true;
            try {
                res = super.onTouchEvent(widget, buffer, event);
            } catch (Exception e) {
            }
            return res;
        }
    }

}
