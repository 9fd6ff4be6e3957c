/*
 * Runs a news search screen. A term typed or spoken into the persistent search box is moved to the
 * front of a saved history, and a background task fetches page 1 of JSON results. The task parses
 * the posts into the static listLastNews, which the inner ItemAdapter draws. When the list stops
 * scrolling at its bottom, the same task fetches the next page. The flags etat (one request at a
 * time) and etat_scroll (more pages exist) gate that paging. Rows can open the detail screen, be
 * shared or be liked, and both the history and the like lists owned by MainActivity are written to
 * preferences on every pause.
 */
package com.Obtero.aitnews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.network.HttpHelper;
import com.Obtero.aitnews.util.Compare_Date;
import com.Obtero.aitnews.util.DateUtil;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Recherche_Activity extends AppCompatActivity implements OnScrollListener,OnClickListener,
		AdapterView.OnItemClickListener {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * tLastoflist is set by onScroll whenever the last row, footer included, is on screen, and
	 * onScrollStateChanged reads it to decide whether to fetch another page.
	 */
	JSONObject jsonobject;Boolean tLastoflist;
	/**
	 * Static so other classes can reach the adapter; it is rebuilt in each onCreate over the same
	 * static listLastNews.
	 */
	public static ItemAdapter adapter;Boolean etat_scroll;
	LayoutInflater inflater;
	LinearLayout layoutBottomMore;
	/**
	 * Search terms, most recent first, with no duplicates because makesearch removes a term before
	 * inserting it at index 0; it is loaded in onCreate and saved in onPause.
	 */
	public static ArrayList<String> listHistory=new ArrayList<String>();
	Bundle bundle;
	/**
	 * Holds the posts of the current search across all loaded pages; getView, the click handlers
	 * and the detail Intent all address posts by their index here.
	 */
	public static ArrayList<Post_Classe> listLastNews= new ArrayList<Post_Classe>();
	/**
	 * mfirst is true only while page 1 of a search is loading, so the full-screen progress bar and
	 * text show for that page and not for later ones.
	 */
	Boolean etat,mfirst;
	ListView listnews;
    /**
     * nombre_category holds the "count" of the last response, Nombre_page its "pages", and
     * Curent_page the last page requested, starting at 1 for each new search.
     */
    public static int nombre_category,Nombre_page,Curent_page;
	/**
	 * clicked records a row tap made while a request was running, so onPostExecute can open that
	 * row once the page has arrived; onResume resets it.
	 */
	ProgressBar progressbar; Boolean clicked;
	DisplayImageOptions options;TextView empty;
	AVLoadingIndicatorView progressbarbottom; TextView mTextRecherche;
	private Tracker mTracker;
	private SearchBox search;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Colours the status bar itself; the flag must be added and translucency cleared first, or
	// setStatusBarColor has no effect.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	Window window = getWindow();
	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	window.setStatusBarColor(getResources().getColor(R.color.theme1dark));}
	MyApplication application = (MyApplication) getApplication();
	mTracker = application.getDefaultTracker();
	setContentView(R.layout.activity_recherche);
	// Shared by every row: a blank placeholder while loading, on empty URI and on failure, RGB_565
	// to halve bitmap memory, with memory and disk caching and a 300 ms fade-in.
	options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.imageblanche)
	.showImageOnLoading(R.drawable.imageblanche)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.imageblanche)  
	.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
	.displayer(new FadeInBitmapDisplayer(300)).build();

	// The font is a static field, so it is read from assets only once per process and reused by
	// every later instance and by the adapter rows.
	if (fontstyle==null) {
		fontstyle=Typeface.createFromAsset(getAssets(),"JF_Flat_regular.ttf");
	}
	try {
		listHistory.clear();
	}catch (Exception e){
		
	}try {
		// History is stored as a JSON string array; if parsing throws, an empty list takes its
		// place. If the result is null, size() throws inside openSearch's try, and that catch
		// replaces the list. The box must be set up after setContentView and after this load,
		// because it reads both the view and the history.
		listHistory = new Gson().fromJson(Url_Classe.LoadPreferences("aitnews_search_history", this), new TypeToken<ArrayList<String>>() {
	}.getType());

	} catch (Exception e) {
		listHistory = new ArrayList<String>();

	}openSearch();

	inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	empty = (TextView) findViewById(R.id.emptycomment);
	empty.setTypeface(fontstyle);
	// The footer holds the bottom loading indicator that shows while a further page is being
	// fetched.
	layoutBottomMore = (LinearLayout) inflater.inflate(R.layout.footer_list_news, null, false);
	progressbarbottom = (AVLoadingIndicatorView) layoutBottomMore.findViewById(R.id.progressbarbottom);
	listnews = (ListView) findViewById(R.id.listNews);
	progressbar = (ProgressBar) findViewById(R.id.progressbarNews);
	mTextRecherche = (TextView) findViewById(R.id.txtrecherche);
	mTextRecherche.setTypeface(fontstyle);

	// The footer is added before setAdapter, which older ListView versions require.
	listnews.addFooterView(layoutBottomMore);

	// Clears results left in the static list by an earlier instance, so the screen opens empty.
	listLastNews.clear();
	adapter = new ItemAdapter(getApplicationContext(),R.layout.element_post, listLastNews);
	listnews.setAdapter(adapter);
	listnews.setOnScrollListener(this);
	listnews.setOnItemClickListener(this);
	progressbar.setVisibility(View.GONE);
	mTextRecherche.setVisibility(View.GONE);

	// Paging stays off until a search returns more than one page.
	etat_scroll = false;
		}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    // Back closes the screen with the same slide-out transition as the search box's menu button;
    // every other key falls through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        finish();
        overridePendingTransition(R.anim.no_change_x,R.anim.push_right);
        handled = true;
    } else {
        handled = super.onKeyDown(keyCode, event);
    }


    return handled;
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1234: voice recognition request of the search box
		if (resultCode == RESULT_OK && requestCode == 1234) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> matches = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS);
				// The recognizer returns its candidates ordered best first, so only the top match
				// is placed in the search field.
				search.populateEditText(matches.get(0));
			}
		}
	}

	/**
	 * Animates a like toggle: etat true spins the icon clockwise and swaps in the filled heart,
	 * false spins it counter-clockwise and swaps in the outline. Each spin takes 300 ms, after
	 * which both scales bounce from 0.2 to 1 over another 300 ms. The image is swapped when the
	 * bounce starts, so the new icon appears small and grows.
	 */
	private void UpdateHeart(final ImageView holder, Boolean etat) {
		if(etat){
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
					holder.setImageResource(R.drawable.heart_v);
				}
			});


			animatorSet.play(rotationAnim);
			// X and Y scale run together and only after the rotation, so the whole sequence lasts
			// 600 ms.
			animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
			animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
			}
			});
			animatorSet.start();

		}else{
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
					holder.setImageResource(R.drawable.heart);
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any pending tap from before the screen was left, so returning to it does not
		// reopen a post when a page finishes.
		clicked = false;
		mTracker.setScreenName("com.Obtero.aitnews.Recherche_Activity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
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
		// Saved on every pause, so history edits and like toggles made here survive even if the
		// process is killed; the two like lists belong to MainActivity and are saved under their
		// own keys.
		Url_Classe.savePreferences("aitnews_search_history", new Gson().toJson(listHistory), this);
		Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), this);
		Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {


	}


	
	@Override
	public void onClick(View v) {

		
		}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// A page is only requested once scrolling has come to rest with the bottom in view, not on
		// every onScroll call.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& tLastoflist) {
			if (etat_scroll) {

				// etat blocks a second page request while one is running. It is set false here and
				// set true again when the page has come or failed. A failed page turns etat_scroll
				// off, so no further pages load until makesearch runs again.
				if (etat) {
					etat = false;
					// Example: after page 1 of a search, the first stop at the bottom requests
					// page 2, the next page 3, and so on.
					Curent_page++;
					progressbarbottom.setVisibility(View.VISIBLE);
					// Uses the same query shape as makesearch: search text, JSON output, 10 posts
					// per page, and the page number.
					List<NameValuePair> namevp = new ArrayList<NameValuePair>(2);
					namevp.add(new BasicNameValuePair("s", ""
							+ searchString));
					namevp.add(new BasicNameValuePair("json", ""
							+1));
					namevp.add(new BasicNameValuePair("count", ""
							+10));
					namevp.add(new BasicNameValuePair("page", ""
							+Curent_page));
					String url = "https://news-site.example/?";
					// Form encoding in UTF-8 keeps non-ASCII search terms intact; a term like "a
					// b" becomes s=a+b.
					String paramString = URLEncodedUtils.format(namevp, HTTP.UTF_8);
					url += paramString;
					new load_all_category_post_asynctask().execute(url);
				}

			}else{
				// With paging off, the footer indicator is hidden, so reaching the bottom shows no
				// spinner.
				progressbarbottom.setVisibility(View.GONE);

			}

		}	
	}
	/**
	 * The bottom counts as reached when the last visible index equals the total, footer included.
	 * Example: 10 posts plus the footer make 11 items, and first 5 with 6 visible gives 11, so
	 * tLastoflist becomes true.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Déterminer si on est en bas de la listview
		if (totalItemCount == firstVisibleItem + visibleItemCount) {
			tLastoflist = true;
		} else {
			tLastoflist = false;
		}

	}

	public void openSearch() {
		// Wires the search box: voice input returns through onActivityResult, the saved history
		// becomes the suggestion list, and searching or picking a suggestion both go through
		// makesearch with the text trimmed.
		search = (SearchBox) findViewById(R.id.searchbox);
		search.enableVoiceRecognition(this);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				
			}
		});
		// Suggestions are rebuilt from scratch so entries from an earlier setup are not doubled.
		search.clearSearchable();
        try {
            for (int x = 0; x < listHistory.size(); x++) {
                SearchResult option = new SearchResult(listHistory.get(x), getResources().getDrawable(R.drawable.ic_history));
                search.addSearchable(option);
            }
        }catch (Exception e){
            listHistory=new ArrayList<String>();
        }
		// The menu button acts as a back button, with the same exit transition as onKeyDown.
		search.setMenuListener(new SearchBox.MenuListener() {

			@Override
			public void onMenuClick() {
				
				finish();
				overridePendingTransition(R.anim.no_change_x,R.anim.push_right);

			}

		});

		search.setSearchListener(new SearchBox.SearchListener() {

			@Override
			public void onSearchOpened() {
			}

			@Override
			public void onSearchClosed() {
				// Only an empty box stops the loading indicator on close; with text present, a
				// running search keeps its indicator until onPostExecute.
				if (search.getSearchText().length() > 0) {
				} else {
					search.showLoading(false);
				}
			}

			@Override
			public void onSearchTermChanged(String term) {
			}

			@Override
			public void onSearch(String searchTerm) {
				makesearch(searchTerm.trim());
			}

			@Override
			public void onResultClick(SearchResult result) {
                makesearch(result.title.toString().trim());
			}

			@Override
			public void onResultLongClick(SearchResult result) {
				// A long press deletes that term from history and rebuilds the suggestion list
				// from what remains; the change is saved on the next pause.
				listHistory.remove(result.title.trim());
				search.clearSearchable();
				for (int x = 0; x < listHistory.size(); x++) {
					SearchResult option = new SearchResult(listHistory.get(x), getResources().getDrawable(R.drawable.ic_history));
					search.addSearchable(option);
				}

			}

			@Override
			public void onSearchCleared() {
				search.showLoading(false);
			}

		});

	}

	/**
	 * Starts a new search. An empty term only shows a short prompt. Otherwise the term moves to
	 * the front of history, paging state and the result list are reset, and page 1 is requested.
	 */
	private void makesearch(String text_to_search) {
		if (!TextUtils.isEmpty(text_to_search)) {
			// remove returns true when the term was already in history, and then a suggestion for
			// it already exists, so only a new term gets a suggestion added.
			if (listHistory.remove(text_to_search)) {
			} else {
				SearchResult option = new SearchResult(
						text_to_search,
						getResources().getDrawable(R.drawable.ic_history));
				search.addSearchable(option);
			}

			listHistory.add(0, text_to_search);

			search.showLoading(true);
			// Resets for page 1: the full-screen progress shows, requests are allowed, and paging
			// waits until the response reports more than one page.
			mfirst = true;
            etat = true;
            etat_scroll = false;
            Curent_page = 1;
            // The old results are cleared before the request, so the list is empty while the new
            // search loads.
            listLastNews.clear();
			tLastoflist = false;
            adapter.notifyDataSetChanged();
			// Kept so that later page requests from onScrollStateChanged repeat the same search
			// term.
			searchString = text_to_search;
            List<NameValuePair> namevp = new ArrayList<NameValuePair>(3);
            namevp.add(new BasicNameValuePair("s", "" + text_to_search));
            namevp.add(new BasicNameValuePair("json", "" + 1));
            namevp.add(new BasicNameValuePair("count", "" + 10));
            namevp.add(new BasicNameValuePair("page", "1"));
            String url = "https://news-site.example/?";
            String paramString = URLEncodedUtils.format(namevp, HTTP.UTF_8);
            url += paramString;
		    new load_all_category_post_asynctask().execute(url);
		} else {
			Toast.makeText(getApplicationContext(),"يرجى إدخال بيانات للبحث", Toast.LENGTH_SHORT).show();

		}

	}

    /**
     * The term of the current search, reused by every page request after the first.
     */
    String searchString="";
    private load_all_category_post_asynctask loading;
    /**
     * Fetches one page of results and appends its posts to listLastNews; makesearch and the scroll
     * handler both start it with a fully built URL.
     */
    private class load_all_category_post_asynctask extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// A newer request cancels the running one, so an older search never adds to the list.
			if (loading != null) loading.cancel(true);
			loading = this;
            // The centre progress bar and text only cover the first page of a search; later pages
            // use the footer indicator.
            if(mfirst){
		    progressbar.setVisibility(View.VISIBLE);
            mTextRecherche.setVisibility(View.VISIBLE);
			}
            // Hides the empty-results message before a new request, so it is not left over from an
            // earlier search.
            if(empty.getVisibility()== View.VISIBLE)
                empty.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {

			String resultat = "";
			// A new client is made for each request and shut down in finally, so no connections
			// outlive the task.
			HttpClient http = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(arg0[0]);

			try {
				HttpResponse reponse = http.execute(httpget);
				resultat = HttpHelper.request(reponse);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// On any failure the result stays "", and new JSONObject("") then throws
				// JSONException in onPostExecute, which ends paging.
				http.getConnectionManager().shutdown();
			}

			return resultat;

		}

		@Override
		protected void onPostExecute(String resultat) {

            // Cleared here so that later pages of the same search use the footer indicator only.
            mfirst = false;

            // Taken once, so every post on the page gets its relative date from the same moment.
            Date toDay = Calendar.getInstance().getTime();
            try {

                jsonobject = new JSONObject(resultat);
                nombre_category = jsonobject.getInt("count");
                Nombre_page = jsonobject.getInt("pages");
                // The loop runs to the response's "count", so it reads the posts array up to that
                // number.
                for (int i = 0; i < jsonobject.getInt("count"); i++) {
                    // Each post is built from its id, url, plain title, a relative date computed
                    // by Compare_Date from the parsed publish date and now, and its comment count
                    // as a string.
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
                                                    .getString("date")), toDay),""
                            + jsonobject.getJSONArray("posts")
                            .getJSONObject(i)
                            .getInt("comment_count"));
                    post_classe.setComments(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getJSONArray("comments").toString());
                    post_classe.setComment_status(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getString("comment_status"));
                    post_classe.setContent(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getString("content"));
                    post_classe.setAuthor(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getString("author"));
                    // Only the first category's title and id are kept; a post without categories
                    // throws here. That aborts the rest of the page, while posts already added
                    // stay in the list.
                    post_classe
                            .setCategories(jsonobject
                                    .getJSONArray("posts")
                                    .getJSONObject(i)
                                    .getJSONArray("categories")
                                    .getJSONObject(0).getString("title"));
                    post_classe.setCategoriesid(jsonobject
                            .getJSONArray("posts").getJSONObject(i)
                            .getJSONArray("categories")
                            .getJSONObject(0).getString("id"));
                    post_classe.setNb_like("0");


                    // Posts without attachments or thumbnails get empty image fields instead of
                    // failing, so getView's JSON parse then throws and no image is requested for
                    // that row.
                    try {
                        post_classe.setAttachments(jsonobject.getJSONArray("posts").getJSONObject(i)
                                .getJSONArray("attachments").toString());
                        post_classe.setThumbnail_images(jsonobject.getJSONArray("posts").getJSONObject(i)
                                .getJSONObject("thumbnail_images").toString());
                    }catch (Exception e){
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


                adapter.notifyDataSetChanged();
                // Example: a response with "pages" 3 turns paging on; with "pages" 1 it stays off,
                // so reaching the bottom only hides the footer.
                if (Nombre_page > 1)
                    etat_scroll = true;
                else
                    etat_scroll = false;

                adapter.notifyDataSetChanged();
                // This re-enables both paging and direct opening of items.
                etat = true;

                // Opens the row tapped while this page was loading; pos holds its index in
                // listLastNews.
                if (clicked) {


                    Intent intent = new Intent(getApplicationContext(), detail_Recherche_Activity.class);
                    // Only the index is sent, under an empty key; the post itself remains in the
                    // static listLastNews.
                    intent.putExtra("", pos);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
                }

            } catch (JSONException e) {

                // A malformed or failed response, or an unparsable date, turns paging off but
                // re-enables taps and searching, so a new search can still start.
                etat_scroll = false;
                etat = true;
                e.printStackTrace();

            } catch (ParseException e1) {
                e1.printStackTrace();
                etat_scroll = false;
                etat = true;
            }
            // The empty message is shown only when nothing at all was loaded, including the case
            // where the request failed.
            if (listLastNews.size() > 0)
                progressbar.setVisibility(View.GONE);
            else
			{
                empty.setVisibility(View.VISIBLE);
	        	progressbar.setVisibility(View.GONE);
			}

            mTextRecherche.setVisibility(View.GONE);
            progressbarbottom.setVisibility(View.GONE);
            search.showLoading(false);
		}

	}

	/**
	 * Index of the last tapped row, read by onPostExecute when a tap was made during a load.
	 */
	int pos=0;

	
	/**
	 * Fades in a loaded image only the first time its URI is displayed. The URI list is static and
	 * synchronized, so it is shared by all rows and adapters and grows by one entry per new image.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

	/**
	 * Draws one post per row: image, title, category and relative date, plus like, share and
	 * messaging-app buttons. It always reads the static listLastNews directly.
	 */
	class ItemAdapter extends ArrayAdapter<Post_Classe> {
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public ItemAdapter(Context context,
						   int textViewResourceId, List<Post_Classe> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public int getCount() {
			// The count comes from the static list and not from the adapter's own copy, so it
			// tracks whatever makesearch and onPostExecute have put there.
			return listLastNews.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			public TextView title, category, date;
			public ImageView image, icon_like;
			public LinearLayout layoutselected, image_share, layout_watsapp,image_like;
		}

		/**
		 * Highest position animated so far; only rows further down slide in, so scrolling back up
		 * shows rows without animation.
		 */
		private int mLastPosition = -1;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// Rows are inflated only when there is no recycled view; recycled rows reuse the
			// cached ViewHolder and skip the findViewById calls.
			if (convertView == null) {

				view = inflater.inflate(R.layout.element_post, parent,
						false);
				holder = new ViewHolder();
				holder.layoutselected = (LinearLayout) view
						.findViewById(R.id.selectedlayout);
				holder.image = (ImageView) view
						.findViewById(R.id.imageprincipal);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.title.setTypeface(Recherche_Activity.fontstyle);
				holder.category = (TextView) view.findViewById(R.id.category);
				holder.category.setTypeface(Recherche_Activity.fontstyle);
				holder.date = (TextView) view.findViewById(R.id.date);
				holder.date.setTypeface(Recherche_Activity.fontstyle);
				holder.layout_watsapp = (LinearLayout) view.findViewById(R.id.rippler_watsapp);
				holder.image_share = (LinearLayout) view.findViewById(R.id.rippler_share);
				holder.image_like = (LinearLayout) view.findViewById(R.id.rippler_like);
				holder.icon_like = (ImageView) view.findViewById(R.id.icon_like);
				view.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			// The leading right-to-left mark makes titles that start with Latin text or digits
			// still lay out right to left, and fromHtml decodes entities in the title.
			holder.title.setText(Html.fromHtml("\u200F"+listLastNews.get(position).getTitle_plain(), null, null));
			holder.category.setText(listLastNews.get(position).getCategories());
			holder.date.setText(listLastNews.get(position).getDate());
			try {
				// The thumbnail field holds the post's thumbnail_images object as a JSON string;
				// only its "full" size URL is loaded.
				JSONObject thumbnail=new JSONObject(listLastNews.get(position).getThumbnail_images());

			imageLoader.displayImage(
					thumbnail.getJSONObject("full").getString(
							"url"), holder.image, options,
					animateFirstListener);
			}catch (JSONException e){
				e.printStackTrace();
			}

			// Listeners are set again on every bind, so a recycled view always acts on its current
			// position and not on the one it first showed.
			holder.layoutselected.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View v) {

							// While a page is loading, etat is false, so the tap is only recorded
							// and onPostExecute opens it when loading ends.
							if (etat) {
								Intent intent = new Intent(getApplicationContext(), detail_Recherche_Activity.class);
								intent.putExtra("", position);
								startActivity(intent);
								overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
							}
							clicked = true;
							pos = position;

						}
					});



			holder.image_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent MessIntent = new Intent(android.content.Intent.ACTION_SEND);
					MessIntent.setType("text/plain");
					// The shared text is the post's short link built from its id, a newline, and
					// its plain title.
					MessIntent.putExtra(Intent.EXTRA_TEXT, "http://news-site.example/?p="+listLastNews.get(position).getId()+" \n"+listLastNews.get(position).getTitle_plain());
					startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
				}
			});
			holder.layout_watsapp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vie) {

					PackageManager pm =getPackageManager();
					try {

						Intent waIntent = new Intent(Intent.ACTION_SEND);
						waIntent.setType("text/plain");
						String text = "http://news-site.example/?p="+listLastNews.get(position).getId()+" \n"+listLastNews.get(position).getTitle_plain();

						// getPackageInfo throws NameNotFoundException when the messaging app is
						// missing, which sends the user to its store page instead.
						pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
						waIntent.setPackage("com.whatsapp");

						waIntent.putExtra(Intent.EXTRA_TEXT, text);
						startActivity(Intent.createChooser(waIntent, "Share with"));

					} catch (PackageManager.NameNotFoundException e) {
						try {
							Intent goToMarket = new Intent(Intent.ACTION_VIEW)
									.setData(Uri.parse("market://details?id=com.whatsapp"));
							startActivity(goToMarket);
						} catch (ActivityNotFoundException ex) {
							// If no app handles market: links, the store page opens over https in
							// a browser.
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));

						}
					}
				}
			});
			try {

				// listLike holds the ids of liked posts, so the heart reflects a like made on any
				// screen; any exception here shows the empty heart.
				if (MainActivity.listLike.contains(listLastNews.get(position).getId())) {
					holder.icon_like.setImageResource(R.drawable.heart_v);
				} else {
					holder.icon_like.setImageResource(R.drawable.heart);

				}
			} catch (Exception e) {
				holder.icon_like.setImageResource(R.drawable.heart);

			}
			holder.image_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View vie) {

					try {
						if (MainActivity.listLike.contains(listLastNews.get(position).getId())) {
							UpdateHeart(holder.icon_like,false);
							// listLike and listLikePost are parallel lists, so the same index is
							// removed from both, and adds go to index 0 of both, to keep id and
							// post aligned.
							int position_to_delete = MainActivity.listLike.indexOf(listLastNews.get(position).getId());
							MainActivity.listLike.remove(position_to_delete);
							MainActivity.listLikePost.remove(position_to_delete);

						} else {
							UpdateHeart(holder.icon_like,true);
							MainActivity.listLike.add(0, listLastNews.get(position).getId());
							MainActivity.listLikePost.add(0, listLastNews.get(position));
						}
					} catch (Exception e) {
						// If the lookup itself throws, the tap is treated as a like.
						UpdateHeart(holder.icon_like,true);
						MainActivity.listLike.add(0, listLastNews.get(position).getId());
						MainActivity.listLikePost.add(0,listLastNews.get(position));

					}
					// Two broadcasts with position -1 announce the like change so that other
					// screens listening for these actions can refresh.
					Intent intent = new Intent("refresh_second");
					intent.putExtra("position", -1);
					sendBroadcast(intent);
					Intent intentfirst = new Intent("refresh");
					intentfirst.putExtra("position", -1);
					sendBroadcast(intentfirst);


				}
			});
			if (position > mLastPosition) {

				// Each new row slides up from one row-height below its place over 600 ms.
				TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,1f, Animation.RELATIVE_TO_SELF,0.0f );
				animation.setDuration(600);
				view.startAnimation(animation);
				mLastPosition = position;
			}


			return view;
		}


	}

    /**
     * Loaded once in onCreate and shared by the empty message, the search label and every adapter
     * row.
     */
    public static Typeface fontstyle;




}
