/*
 * Shows the user's saved posts as a scrolling list that reads MainActivity's static listLikePost
 * and listLike directly, lets each row open a detail screen or be removed, and writes both lists
 * to preferences when the screen pauses. onCreate builds the image options, font, toolbar and
 * ItemAdapter, and getView fills each recycled row from listLikePost and attaches its click
 * handlers. The per-row dialog deletes one entry or all of them and then sends the "refresh" and
 * "refresh_second" broadcasts. Other screens share both static lists, so a change made on either
 * side shows in the other. onResume redraws the list and toggles the empty text, and onPause
 * serialises both lists with Gson.
 */
package com.Obtero.aitnews;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class Favory_Activity extends AppCompatActivity {

    Bundle bundle;
    private Tracker mTracker;
    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading. Because the list
     * is static and synchronized, it is shared by every adapter instance and survives for as long
     * as the class stays loaded. A URI already in the list is shown without the extra fade.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap gets no fade and is not recorded, so a later successful load of the
            // same URI still fades in once.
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

    ListView mListNews ;
    ItemAdapter adapterNews;
    LayoutInflater inflater;
    TextView mTextEmpty ;
    /**
     * The font is static so it is created from the asset only once per process and is reused by
     * the empty text and the dialog labels.
     */
    public static Typeface font ;
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21 on. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set,
        // and translucent status cleared, for the color to take effect.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // One placeholder drawable covers the empty-URI, loading and failure cases. RGB_565 uses 2
        // bytes per pixel instead of 4, so a 1000x600 image takes about 1.2 MB rather than 2.4 MB.
        // These options must exist before the adapter's getView first runs.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageblanche)
                .showImageOnLoading(R.drawable.imageblanche)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.imageblanche).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        if (font== null){
            font =  Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        }

        setContentView(R.layout.activity_favory);




        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        setTitle("");
        // The search entry in the toolbar opens Recherche_Activity and slides it in from the
        // right.
        LinearLayout mLayout_recherche = (LinearLayout) mToolbar
                .findViewById(R.id.menu_right_recherche);
        mLayout_recherche
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), Recherche_Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                    }
                });

        // The up arrow behaves exactly like the back button: it finishes and plays the same exit
        // transition.
        mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
            }
        });


        // The adapter takes no data of its own. It reads MainActivity.listLikePost on every call,
        // so calling notifyDataSetChanged is enough to reflect any change to that list.
        mListNews = (ListView) findViewById(R.id.listnews);
        adapterNews = new ItemAdapter();
        mListNews.setAdapter(adapterNews);

        mTextEmpty = (TextView) findViewById(R.id.emptycomment);
        mTextEmpty.setTypeface(font);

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
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here shows any changes made to the static lists while another screen was in
        // front. Any exception from the refresh is ignored.
        try{
            adapterNews.notifyDataSetChanged();
        }catch (Exception e ){}
        // The empty text shows only while the list is empty.
        if (MainActivity.listLikePost.size() == 0) {
            mTextEmpty.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setVisibility(View.GONE);
        }
        // Reports a screen view to the analytics tracker from MyApplication on every resume, not
        // just on the first creation.
        mTracker.setScreenName("com.Obtero.aitnews.Favory_Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Both lists are saved under separate keys on every pause, so a deletion made in the
        // dialog is kept even if the process is later killed.
        Url_Classe.savePreferences("aitnews_json_favored",
                new Gson().toJson(MainActivity.listLike),this);
        Url_Classe.savePreferences("aitnews_json_favored_post",
                new Gson().toJson(MainActivity.listLikePost),this);

    }
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    class ItemAdapter extends BaseAdapter {
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
        String title, url;
        /**
         * Highest row position that has already run the slide-in animation. It starts at -1 so
         * that row 0 animates too.
         */
        private int mLastPosition = -1;
        private class ViewHolder {
            public ImageView image;
            public TextView title;
            public ImageView icon;
        }

        public ItemAdapter() {

        }

        @Override
        public int getCount() {
                return MainActivity.listLikePost.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId simply return the position. Callers must read the post from
            // MainActivity.listLikePost themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        String id;
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            // A freshly inflated row gets a ViewHolder stored as its tag. A recycled row reuses
            // the holder, so every field below must be reset for the new position.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.element_post_recherche, parent,
                        false);
                holder = new ViewHolder();

                holder.image = (ImageView) vi.findViewById(R.id.imageprincipal);
                holder.title = (TextView) vi.findViewById(R.id.title);
                // Each newly inflated row loads its own Typeface from the asset rather than
                // reusing the static font.
                holder.title.setTypeface(Typeface.createFromAsset(getAssets(),
                        "JF_Flat_regular.ttf"));
                holder.icon =(ImageView) vi.findViewById(R.id.icon);


                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }



            try {id = MainActivity.listLikePost.get(position).getId();} catch (Exception e) {
                id = "" ;
            }

            try {
                // U+200F is the right-to-left mark, so the title lays out right-to-left even if it
                // begins with Latin text. If anything fails, the text is set to empty so the
                // recycled row shows no stale title.
                holder.title.setText(Html.fromHtml("\u200f" + MainActivity.listLikePost.get(position).getTitle_plain(), null, null));

            } catch (Exception e) {
                holder.title.setText("");
            }
            try {
                // The image URL comes from the "full" entry of the thumbnail JSON. Any parse or
                // lookup failure shows the blank placeholder instead of a recycled row's image.
                imageLoader.displayImage(new JSONObject(
                                MainActivity.listLikePost.get(position).getThumbnail_images())
                                .getJSONObject("full").getString("url"), holder.image,
                        options, animateFirstListener);

            } catch (Exception e) {
                imageLoader.displayImage(null, holder.image, options);
            }



            // Listeners are set again on each bind, so the final position they capture always
            // matches the row as it is currently shown.
            holder.icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    Builder builder = new Builder(Favory_Activity.this);
                    final AlertDialog dialog = builder.create();
                    final LinearLayout linearlayout = (LinearLayout) inflater
                            .inflate(R.layout.alerte_favory, null, false);


                    TextView cancel = (TextView) linearlayout.
                            findViewById(R.id.cancel);
                    cancel.setTypeface(font);
                    TextView delete_this = (TextView) linearlayout
                            .findViewById(R.id.Delete_this);
                    TextView delete_all_notif = (TextView) linearlayout
                            .findViewById(R.id.delete_all_notif);
                    delete_all_notif.setTypeface(font);
                    delete_this.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();

                            // The index is looked up in listLike and then removed from both lists,
                            // which relies on both lists holding the same post at the same index.
                            // For example, with listLike ["12","40"], deleting the row for post 40
                            // gives index 1, and index 1 is removed from both lists.
                            int position_to_delete = MainActivity.listLike.indexOf(MainActivity.listLikePost.get(position).getId());

                            MainActivity.listLike.remove(position_to_delete) ;
                            MainActivity.listLikePost.remove(position_to_delete);
                            adapterNews.notifyDataSetChanged();
							 // Hides nothing when entries remain. The empty text is shown only
							 // once the last post is gone.
							 if (MainActivity.listLikePost.size()==0) {
						            mTextEmpty.setVisibility(View.VISIBLE);
						        }
							 // After a change, both broadcasts go out with position -1 so that
							 // listeners of either action can update.
							 Intent intent = new Intent("refresh_second");
		                        intent.putExtra("position", -1);
		                        sendBroadcast(intent);
                                Intent intentfirst = new Intent("refresh");
                                intentfirst.putExtra("position", -1);
                                sendBroadcast(intentfirst);
                        }
                    });
                    delete_all_notif
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    dialog.dismiss();

                                    // Both lists are cleared together, so they stay the same
                                    // length, which keeps later index-based deletes consistent.
                                    MainActivity.listLikePost.clear();
                                    MainActivity.listLike.clear();
                                    adapterNews.notifyDataSetChanged();
                                    mTextEmpty.setVisibility(View.VISIBLE);
                                    Intent intent = new Intent("refresh_second");
                                    intent.putExtra("position", -1);
                                    sendBroadcast(intent);
                                    Intent intentfirst = new Intent("refresh");
                                    intentfirst.putExtra("position", -1);
                                    sendBroadcast(intentfirst);
                                }
                            });
                    delete_this.setTypeface(font);
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    // show() runs first because AlertDialog installs its own layout when it is
                    // first shown. A custom view set before that point would be replaced.
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    // The dialog fills the width and is 200 px shorter than the display. On a 1920
                    // px tall screen, for example, it is 1720 px high.
                    dialog.setContentView(
                            linearlayout,
                            new LayoutParams(LayoutParams.MATCH_PARENT,
                                    getWindowManager().getDefaultDisplay()
                                            .getHeight() - 200));
                    // The window animation and flags are set on the dialog's live window after it
                    // has been shown. They dim the list behind it and keep the screen on while it
                    // is open.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.GrowFromTop;
                    dialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                }
            });



            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(),Detail_Favory.class);
                    // The stored id is a string and is parsed as an int. An id that is not numeric
                    // makes Integer.parseInt throw a NumberFormatException.
                    intent.putExtra("idpost", Integer.parseInt(MainActivity.listLikePost.get(position).getId()));
                    intent.putExtra("position",position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
                }
            });

             //animation entre few item

                if (position > mLastPosition) {
                    // The row slides up from one full row height below its final spot to its
                    // resting place over 600 ms.
                    TranslateAnimation anim = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    anim.setDuration(600);
                    vi.startAnimation(anim);
                    // Only positions beyond the furthest one already shown animate. If rows 0 to 5
                    // have played, scrolling back to row 2 shows it without sliding.
                    mLastPosition = position;
                }
            return vi;
        }
    }

}
