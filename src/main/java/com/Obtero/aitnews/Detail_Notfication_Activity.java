/*
 * Shows one post, chosen by the int "idpost" extra. onCreate sets up the toolbar, ads, header
 * image, web view and action buttons, restores the favourites lists, and starts the loading task
 * last. That task fetches the post as JSON off the main thread. Its onPostExecute builds
 * post_classe, fills the text views and renders the content as styled right-to-left HTML in the
 * web view. The favourite button edits MainActivity's static lists, listLike of ids and
 * listLikePost of posts, which are kept index-aligned and saved to preferences in onPause. Back
 * and the toolbar's up arrow both reopen MainActivity and finish this activity and those beneath
 * it.
 */
package com.Obtero.aitnews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rey.material.widget.ImageButton;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Detail_Notfication_Activity extends AppCompatActivity {

	Bundle bundle;
	ProgressBar progress;
	TextView  mNameHauteur, mDate, mCategoryText, mTitleText;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	LayoutInflater inflater;
	ImageView mImagesHeader;
	ImageButton mFav, mShare,mComment;
	/**
	 * Viewport width in dp used in the page header, computed once in onCreate from the display
	 * width minus 60.
	 */
	int width;
	/**
	 * Post id read from the launching intent, 0 when the extra is missing; it is both the request
	 * parameter and the value looked up in listLike.
	 */
	int idpost;
	private PublisherAdView mAdView;
	DisplayImageOptions options;
	/**
	 * Static, so the asset font is created once per process and reused by later instances;
	 * onCreate loads it only while it is still null.
	 */
	public static Typeface fontstyle;
	VideoEnabledWebView Contenu;
	/**
	 * Starts as an empty Post_Classe and is replaced in onPostExecute; the button listeners read
	 * whichever instance is current when clicked.
	 */
	Post_Classe post_classe;
	private Tracker mTracker;

	@Override
	protected void onPause() {
		super.onPause();
		// Both lists are written, under separate keys, so the id list and the post list stay
		// aligned when onCreate restores them.
		Url_Classe.savePreferences("aitnews_json_favored",
				new Gson().toJson(MainActivity.listLike), this);
		Url_Classe.savePreferences("aitnews_json_favored_post",
				new Gson().toJson(MainActivity.listLikePost),
				this);
	}


	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From Lollipop the window draws the status bar background itself, which lets it be tinted
		// with theme1dark.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
		}


		// Obtain the shared Tracker instance.
		MyApplication application = (MyApplication) getApplication();
		mTracker = application.getDefaultTracker();


		Display display = getWindowManager().getDefaultDisplay();
		// Pixels divided by density gives dp: for example, 1080 px at density 3.0 is 360, and
		// removing 60 leaves 300 for the viewport width.
		width = (int) (display.getWidth()  / getResources().getDisplayMetrics().density);
		width = width - 60;
		bundle = getIntent().getExtras();
		assert bundle != null;
		// getInt already falls back to 0; the catch also leaves idpost at 0 if reading the extras
		// throws.
		try {
			idpost=bundle.getInt("idpost", 0);
		}catch (Exception e)
		{

		}

		post_classe = new Post_Classe();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.imageblanche)
		.showImageOnLoading(R.drawable.imageblanche)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnFail(R.drawable.imageblanche).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		if (fontstyle == null)
			fontstyle = Typeface.createFromAsset(getAssets(),
					"JF_Flat_regular.ttf");
		//////// Initialisation///////////////////	
		setContentView(R.layout.detail_push_activity);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
		// Up starts MainActivity, then finishes this activity and those below it with the same
		// affinity, so leaving never steps back through earlier screens.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);

				startActivity(intent);
				overridePendingTransition(R.anim.no_change_x,
						R.anim.push_right);

				try {
						ActivityCompat.finishAffinity(Detail_Notfication_Activity.this);
				} catch (Exception ignore) {
				}


			}
		});
		// Two ad slots load independently: one through a publisher request, the other through a
		// standard request.
		mAdView = (PublisherAdView) findViewById(R.id.adView);
		AdRequest adRequestt = new AdRequest.Builder().build();

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
		AdView mmAdView = (AdView) findViewById(R.id.adView2);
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
		mShare = (ImageButton) findViewById(R.id.share);
		mComment = (ImageButton) findViewById(R.id.comment);
		Contenu = (VideoEnabledWebView) findViewById(R.id.contenu);

		// The plugin state set here is overridden by the ON_DEMAND call below, and that later
		// value is the one in effect.
		Contenu.getSettings().setJavaScriptEnabled(true);
		Contenu.getSettings().setDomStorageEnabled(true);
		Contenu.getSettings().setPluginState(WebSettings.PluginState.ON);
		Contenu.getSettings().setAllowFileAccess(false);

		WebSettings webSettings = Contenu.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// The dimension in px divided by density gives dp: for example, 48 px at density 3.0 sets
		// a default font size of 16.
		webSettings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.webview_size) / getResources().getDisplayMetrics().density));

		// permet de lire les vedio
		Contenu.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);




		mImagesHeader = (ImageView) findViewById(R.id.imageheader);


		Contenu.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				setProgressBarIndeterminateVisibility(true);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				progress.setVisibility (View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links starting with "//" are neither loaded nor opened, and every other link
				// opens in WebView_Activity. Returning true in both cases keeps this web view on
				// the post.
				if (url.startsWith("//")) {

				} else {
					Intent intent = new Intent(getApplicationContext(),
							WebView_Activity.class);
					intent.putExtra("", url);
					startActivity(intent);
					overridePendingTransition(R.anim.push_up, R.anim.no_change);

				}
				return true;
			}

		});

		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
		// Progress callbacks are ignored here. The progress bar is hidden only by onPageFinished
		// or by the failed-response path in onPostExecute.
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
				// Hide the status bar and keep the screen on while a video plays in full screen
				if (fullscreen)
				{
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						//noinspection all
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
				}
				else
				{
					// Leaving full screen clears the same two flags and restores visible system
					// UI, undoing what the full-screen branch set.
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						//noinspection all
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}

			}
		});



		Contenu.setWebChromeClient(webChromeClient);
		mImagesHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						FullScreen_Activity.class);
				// The full-size image url is read from the thumbnail JSON. If it is missing or
				// unparseable, for example the empty string stored for a post without
				// thumbnail_images, an empty extra is sent.
				try {
					intent.putExtra(
							"",
							new JSONObject(post_classe.getThumbnail_images())
							.getJSONObject("full").getString("url"));
				} catch (JSONException e) {
					intent.putExtra("", "");
					e.printStackTrace();
				}

				startActivity(intent);
				overridePendingTransition(R.anim.push_up, R.anim.no_change);

			}
		});

		mFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the post has loaded it has no id, so there is nothing to save yet.
				if (post_classe.getId() == null) {
					return;
				}

				// listLike and listLikePost are parallel lists. One index removes both the id and
				// its post, and new favourites go to index 0 of both, so the lists stay aligned
				// and newest first.
				try {
					if (MainActivity.listLike.contains(post_classe.getId())) {
						UpdateHeart(mFav, false);
						int position_to_delete = MainActivity.listLike
								.indexOf(post_classe.getId());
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



			}
		});


		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shares the post url followed by its plain title as text, through the system
				// chooser.
				Intent MessIntent = new Intent(Intent.ACTION_SEND);
				MessIntent.setType("text/plain");
				MessIntent.putExtra(Intent.EXTRA_TEXT,
						post_classe.getUrl() + " \n"
								+ post_classe.getTitle_plain());
				startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));

			}
		});

		mComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hands the whole loaded post, including its comments JSON, to the comment list
				// screen.
				Intent intent = new Intent(getApplicationContext(),
						ListCommentActivity.class);
				intent.putExtra("", post_classe);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left,
						R.anim.no_change_x);


			}
		});


		// Restores the favourites that onPause saved. Any exception while reading or parsing,
		// including size() called on a null result, resets the list to empty so later contains and
		// add calls still work.
		try {
			MainActivity.listLike = new Gson().fromJson(
					Url_Classe.LoadPreferences("aitnews_json_favored",
							Detail_Notfication_Activity.this),
					new TypeToken<ArrayList<String>>() {
					}.getType());
			Log.e("ttttt", ""+MainActivity.listLike.size());

		} catch (Exception e) {
			MainActivity.listLike = new ArrayList<String>();
			Log.e("ttttt", ""+e);
		}
		try {
			MainActivity.listLikePost = new Gson().fromJson(
					Url_Classe.LoadPreferences("aitnews_json_favored_post",
							Detail_Notfication_Activity.this),
					new TypeToken<ArrayList<Post_Classe>>() {
					}.getType());
			Log.e("ttttt", ""+MainActivity.listLikePost.size());
		} catch (Exception e) {
			MainActivity.listLikePost = new ArrayList<Post_Classe>();
			Log.e("ttttt", ""+e);
		}
		try {
			// listLike holds strings while idpost is an int, so the id is turned into text first:
			// id 42 matches the entry "42".
			if (MainActivity.listLike.contains(""+idpost))
				mFav.setBackgroundResource(R.drawable.heart_v);
			else
				mFav.setBackgroundResource(R.drawable.heart);
		} catch (Exception e) {
			mFav.setBackgroundResource(R.drawable.heart);
		}
		// Started last, once the favourites are restored and every view is bound, because
		// onPostExecute writes into those views.
		new loading().execute();


	}

	/**
	 * Runs the network request on a worker thread and fills the screen on the main thread.
	 */
	private class loading extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		////////////////////////// BACKGROUND/////////////////////////
		@Override
		protected String doInBackground(Void... arg0) {
			// Stays empty on any network or read failure. onPostExecute then fails to parse it and
			// shows the error toast.
			String resultat = "";
			HttpClient http = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(
					"https://portal.example/?json=get_post&post_id=" + idpost
							+ "&dev=1");
			try {
				HttpResponse reponse = http.execute(httpget);

				resultat = HttpHelper.request(reponse);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs whether the request succeeded or not, shutting down the client that this
				// run created.
				http.getConnectionManager().shutdown();
			}

			return resultat;

		}

		///////////////// Post execution///////////////////
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Reference time, paired with the parsed publish date to produce the displayed date
			// text.
			Date date = Calendar.getInstance().getTime();
			JSONObject jsonobjectt;
			try {
				jsonobjectt = new JSONObject(result);
				// A status other than "ok" is only logged, and the views are left unfilled.
				if (jsonobjectt.getString("status").equals("ok")) {
					JSONObject jsonobject = jsonobjectt.getJSONObject("post");
					// The date field is Compare_Date.Calcule_diff of the parsed publish date and
					// now. A date the formatter rejects throws ParseException, which is caught at
					// the end with the screen left unfilled.
					post_classe = new Post_Classe(
							jsonobject.getString("id"),
									jsonobject.getString("url"),
									jsonobject.getString("title_plain"),
									Compare_Date.Calcule_diff(DateUtil.postsDatePublishedFormatter
													.parse(jsonobject
															.getString("date")), date),
													""
															+ jsonobject
															.getInt("comment_count"));
					post_classe.setComments(jsonobject
							.getJSONArray("comments").toString());
					post_classe.setComment_status(jsonobject
							.getString("comment_status"));

					post_classe.setContent(jsonobject.getString("content"));
					post_classe.setAuthor(jsonobject.getString("author"));
					// CATEGORY.
					post_classe
					.setCategories(jsonobject
							.getJSONArray("categories")
							.getJSONObject(0)
							.getString("title"));
					// Only the first category's title and id are kept. An empty categories array
					// throws JSONException, which leads to the error toast.
					post_classe
					.setCategoriesid(jsonobject
							.getJSONArray("categories")
							.getJSONObject(0)
							.getString("id"));

					post_classe.setNb_like("0");

					// A post lacking attachments or thumbnail_images gets empty strings for every
					// image field. Later JSON parsing of those strings fails into its catch
					// blocks, and the header image is not loaded.
					try {
						post_classe.setAttachments(jsonobject
								.getJSONArray("attachments")
								.toString());

						post_classe.setThumbnail_images(jsonobject
								.getJSONObject("thumbnail_images").toString());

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

						// Wraps the content in a page whose viewport is width pixels wide. The
						// page uses the asset font and right-to-left justified text, and its
						// max-width rules cap images, figures, video and iframes at the column
						// width.
						Contenu.loadDataWithBaseURL(null,
								"<meta name=\"viewport\" content=\"width=" + width
								+ "px,height=100%, user-scalable=no\" />"
								+ "<html><head>"
								+ "<style type=\"text/css\"> @font-face {font-family: MyFont;"
								+ "src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }"
								+ "body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}"
								+ "div { max-width: 100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }"
								+ "</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'>"
								+ "<style type='text/css'>span,dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style>"
								+ "<style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style>"
								+ "<style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>"
								+ new String(post_classe.getContent()
										.getBytes(), "UTF-8")
								+ "</div></div></body></html>",
								"text/html", "utf-8", null);
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}


					try {
						imageLoader.displayImage(
								(new JSONObject(post_classe
										.getThumbnail_images()).getJSONObject(
										"full").getString("url")),
										mImagesHeader, options);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						// author holds a JSON object, so the display name is read from its name
						// field; if parsing fails, the name is left empty.
						mNameHauteur.setText(new JSONObject(post_classe
								.getAuthor()).getString("name"));
					} catch (JSONException e1) {
						e1.printStackTrace();
						mNameHauteur.setText("");
					}

					try {
						// Html.fromHtml turns tags and entities in the title into displayed text.
						mTitleText.setText(Html.fromHtml(
								post_classe.getTitle_plain(), null, null));
					} catch (Exception e1) {
						e1.printStackTrace();
						mTitleText.setText("");
					}
					try {
						mCategoryText.setText(post_classe.getCategories());

						mDate.setText(post_classe.getDate());
					} catch (Exception e1) {

						e1.printStackTrace();
						mDate.setText("");
						mCategoryText.setText("");
					}

				} else {
					Log.e("Resultat", result);
				}
			} catch (JSONException e) {
				// A malformed or empty response hides the progress bar and shows a short toast.
				e.printStackTrace();
				progress.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),"يوجد مشكل في الإتصال",Toast.LENGTH_SHORT).show();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the toolbar up arrow and consumes the event; other keys get the
		// default handling.
		if( (keyCode == KeyEvent.KEYCODE_BACK) )
		{

			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);

			startActivity(intent);
			overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
			try {
					ActivityCompat.finishAffinity(Detail_Notfication_Activity.this);

				}catch (Exception ignore)
				{

				}

			return true;
		}

		return super.onKeyDown(keyCode, event);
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
		// Reports a screen view to the analytics tracker each time the screen comes to the front.
		mTracker.setScreenName("com.Obtero.aitnews.Detail_Notification_Activity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the web view so its resources are released along with the activity.
		Contenu.destroy();


	}

	/**
	 * Animates the favourite button and tells the lists to refresh. etat true spins it from 0 to
	 * 360 degrees and false from 0 to -360, each over 300 ms; then scaleX and scaleY bounce
	 * together from 0.2 to 1 over another 300 ms.
	 */
	private void UpdateHeart(final ImageButton holder, Boolean etat) {

		if (etat) {
			AnimatorSet animatorSet = new AnimatorSet();

			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder,
					"rotation", 0f, 360f);
			rotationAnim.setDuration(300);
			rotationAnim
			.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

			ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder,
					"scaleX", 0.2f, 1f);
			bounceAnimX.setDuration(300);
			bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

			ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder,
					"scaleY", 0.2f, 1f);
			bounceAnimY.setDuration(300);
			bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
			// The drawable is swapped when the bounce starts, after the rotation, so the filled
			// heart appears as the icon grows back to full size.
			bounceAnimY.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					holder.setBackgroundResource(R.drawable.heart_v);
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

		} else {
			AnimatorSet animatorSet = new AnimatorSet();

			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder,
					"rotation", 0f, -360f);
			rotationAnim.setDuration(300);
			rotationAnim
			.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

			ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder,
					"scaleX", 0.2f, 1f);
			bounceAnimX.setDuration(300);
			bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

			ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder,
					"scaleY", 0.2f, 1f);
			bounceAnimY.setDuration(300);
			bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
			// Same timing as the add branch, but the plain heart is set as the bounce begins.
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

		// Ask the post lists to refresh their favourite state
		Intent intent = new Intent("refresh_second");

		intent.putExtra("position", -1);

		sendBroadcast(intent);

		// The same extra goes out under a second action name, so receivers registered for either
		// action are notified.
		Intent intentfirst = new Intent("refresh");

		intentfirst.putExtra("position", -1);

		sendBroadcast(intentfirst);

	}
}
