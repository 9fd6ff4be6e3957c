/*
 * Shows one portal post opened from a web link. onCreate keeps the VIEW intent's URL only when
 * isPortalUrl accepts it, then wires the toolbar, ads, action buttons and a video-capable WebView,
 * reloads both favourite lists from preferences and starts the loading task. loading fetches the
 * post as JSON off the main thread, and its onPostExecute replaces post_classe and fills the
 * header image, title, author, category, date and article HTML. The favourite button edits
 * MainActivity.listLike and MainActivity.listLikePost as index-aligned lists, and onPause writes
 * both back as JSON. Back, the toolbar arrow and a rejected link all open MainActivity and finish
 * this task's activities.
 */
package com.Obtero.aitnews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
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
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailFromWeb extends AppCompatActivity {
	/**
	 * Starts as an empty Post_Classe so the buttons have an object to read before the post
	 * arrives; onPostExecute swaps in the parsed post.
	 */
	Post_Classe post_classe;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public static Typeface fontstyle;
	LayoutInflater inflater;
	/**
	 * Page width in density-independent units minus 60, used as the viewport width of the article
	 * HTML.
	 */
	int width;
	Bundle bundle;
	TextView mDate,mNameHauteur,mTitleText,mCategoryText;
	ProgressBar progress;
	ImageButton mShare,mFav,mComment;
	VideoEnabledWebView Contenu;
	 ImageView mImagesHeader;
	private Tracker mTracker;
	private PublisherAdView mAdView;
	/**
	 * Set only when the launching intent is a VIEW whose data passes isPortalUrl; the background
	 * request is built from it.
	 */
	String postUrl;
	@Override
	protected void onPause() {
		// Both lists are saved on every pause under the same keys that onCreate reads, so a
		// favourite toggled here outlives the activity.
		super.onPause();
		Url_Classe.savePreferences("aitnews_json_favored", new Gson().toJson(MainActivity.listLike), DetailFromWeb.this);
		Url_Classe.savePreferences("aitnews_json_favored_post", new Gson().toJson(MainActivity.listLikePost), DetailFromWeb.this);
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Lollipop and later the status bar colour only shows once the window draws system bar
		// backgrounds and the translucent status flag is cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
		}
		final MyApplication application = (MyApplication) getApplication();
		mTracker = application.getDefaultTracker();
		Display display = getWindowManager().getDefaultDisplay();
		// Worked example: a 1080 px wide screen at density 3.0 gives 360, and subtracting 60
		// leaves a 300 px viewport.
		width = display.getWidth();
		width = (int) (width / getResources().getDisplayMetrics().density);
		width=width-60;
		bundle=getIntent().getExtras();
		assert bundle != null;
		final String action = getIntent().getAction();
		final String data = getIntent().getDataString();
		// Only a VIEW intent with data can set postUrl. A link to another host leaves it null, and
		// a null URL or the bare portal root address sends the user to MainActivity instead of
		// showing a post.
		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			if (isPortalUrl(data)) {
				postUrl=data;
			}
			if(postUrl == null || postUrl.equals("http://portal.example/")){
				Intent intent1 = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(intent1);
				try {
					// finishAffinity closes this activity and those below it in the task with the
					// same affinity, so back does not lead here again; any exception it throws is
					// ignored.
					ActivityCompat.finishAffinity(this);
				}catch(Exception ignored){}
			}
        }
		post_classe=new Post_Classe();
		// Header image options: the blank drawable while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel instead of four; memory and disk caching; EXIF
		// orientation applied; 300 ms fade-in.
		options=new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.imageblanche)
				.showImageOnLoading(R.drawable.imageblanche)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.imageblanche)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		inflater  = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The typeface is static, so it is read from assets once per process and reused by
			// every later instance.
			if(fontstyle==null) {
				fontstyle = Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
			}
			setContentView(R.layout.detail_push_activity);

		final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		setTitle("");
			getSupportActionBar().setHomeButtonEnabled(true);
			mToolbar.setNavigationIcon(R.drawable.ic_ab_up_compat);
			// The toolbar arrow behaves like the back key in onKeyDown, with the same slide-right
			// transition and finishAffinity.
			mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					Intent intent1 = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(intent1);
					overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
					try {
						ActivityCompat.finishAffinity(DetailFromWeb.this);
					}catch(Exception ignored){}
				}
			});
			// Each ad view gets the request type its class expects: the PublisherAdView a
			// PublisherAdRequest, the AdView a plain AdRequest.
			mAdView = (PublisherAdView) findViewById(R.id.adView);
			AdRequest adRequestt = new AdRequest.Builder().build();
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			final AdView mmAdView = (AdView) findViewById(R.id.adView2);
			mmAdView.loadAd(adRequestt);
	 progress=(ProgressBar)findViewById(R.id.progress);
	
	 mDate=(TextView)findViewById(R.id.date);
	mDate.setTypeface(DetailFromWeb.fontstyle);
	 
	 mNameHauteur=(TextView)findViewById(R.id.name);
	mNameHauteur.setTypeface(DetailFromWeb.fontstyle);

	mCategoryText=(TextView)findViewById(R.id.category);
	mCategoryText.setTypeface(DetailFromWeb.fontstyle);

	mTitleText=(TextView)findViewById(R.id.title);
	mTitleText.setTypeface(DetailFromWeb.fontstyle);

	mFav=(ImageButton)findViewById(R.id.fav);

	mShare=(ImageButton)findViewById(R.id.share);

	mComment=(ImageButton)findViewById(R.id.comment);

	Contenu=(VideoEnabledWebView)findViewById(R.id.contenu);

	// JavaScript and DOM storage let embedded players in the article run inside the WebView.
	Contenu.getSettings().setJavaScriptEnabled(true);

	Contenu.getSettings().setDomStorageEnabled(true);
	// The plugin state is set twice; the ON_DEMAND call further down runs later and is the one
	// that stays.
	Contenu.getSettings().setPluginState(  WebSettings.PluginState.ON);

	Contenu.getSettings().setAllowFileAccess(true);
	final WebSettings webSettings = Contenu.getSettings();
	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	// The dimension resource is in pixels, so dividing by density yields the size the WebView
	// takes; 48 px at density 3.0 gives 16.
	webSettings.setDefaultFontSize((int)(getResources().getDimension(R.dimen.webview_size) / getResources().getDisplayMetrics().density));
	 Contenu.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
	
	 mImagesHeader=(ImageView)findViewById(R.id.imageheader);
	Contenu.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				setProgressBarIndeterminateVisibility(true);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hiding the progress bar here is the only place it goes away, so it stays visible
				// until the article HTML has finished loading.
				progress.setVisibility(View.GONE); 
				super.onPageFinished(view, url);
			}
			
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links in the article open in the in-app browser
			 if(!url.startsWith("//")){
					Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
					intent.putExtra("",url);
					startActivity(intent);
					overridePendingTransition(R.anim.push_up, R.anim.no_change);
				}
		
				return true;
		}
		});
	 
	 View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The chrome client moves the video into videoLayout and hides nonVideoLayout when a
        // player goes fullscreen; the empty onProgressChanged makes load progress update nothing
        // here.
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
                if (fullscreen)
                {
                    // Entering fullscreen video hides the status bar, keeps the screen on, and on
                    // Ice Cream Sandwich and later dims the navigation bar.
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
                    // Leaving fullscreen clears exactly the two flags set above with AND-NOT,
                    // leaving the other window flags untouched.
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
				Intent intent = new Intent(getApplicationContext(), FullScreen_Activity.class);
				 try {
					 // Reads the full-size URL from the thumbnail_images JSON; when that JSON
					 // cannot be parsed, an empty URL is passed on instead.
					 intent.putExtra("",new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"));
				} catch (JSONException e) {
					 intent.putExtra("","");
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
			try {
				// The two lists stay index-aligned: removal uses the id's index in listLike for
				// both lists, and additions go in at index 0 of both. With listLike [a, b],
				// removing b removes index 1 from each.
				if (MainActivity.listLike.contains(post_classe.getId())) {
					UpdateHeart(mFav, false);
					int position_to_delete = MainActivity.listLike.indexOf(post_classe.getId());
					MainActivity.listLike.remove(position_to_delete);
					MainActivity.listLikePost.remove(position_to_delete);
				} else {
					UpdateHeart(mFav, true);
					MainActivity.listLike.add(0,post_classe.getId());
					MainActivity.listLikePost.add(0,post_classe);
				}
			} catch (Exception e) {
				// If any step of the toggle throws, the handler falls back to marking the post as
				// a favourite.
				UpdateHeart(mFav, true);
				MainActivity.listLike.add(0,post_classe.getId());
				MainActivity.listLikePost.add(0,post_classe);
			}
		}
	});
	mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent MessIntent = new Intent(android.content.Intent.ACTION_SEND);
	            MessIntent.setType("text/plain");
	            // The shared text is the post URL, a space and newline, then the plain title,
	            // offered through the system chooser.
	            MessIntent.putExtra(Intent.EXTRA_TEXT, post_classe.getUrl()+" \n"+post_classe.getTitle_plain()); 
	            startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
			}
		});
	
	mComment.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), ListCommentActivity.class);
			// Before loading finishes, this passes the empty post created in onCreate.
			intent.putExtra("", post_classe);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
		}
	});
	try{
		// Rebuilds the shared lists from preferences on every create, replacing what MainActivity
		// holds in memory. If parsing fails or yields null, size() throws and the list is reset to
		// empty.
		MainActivity.listLike = new Gson().fromJson(Url_Classe.LoadPreferences("aitnews_json_favored", DetailFromWeb.this), new TypeToken<ArrayList<String>>(){}.getType());
		Log.e("ttttt",MainActivity.listLike.size()+"");
	}catch(Exception e)
	{ 
		MainActivity.listLike=new ArrayList<>();
		Log.e("ttttt",e+"");
	}
	try{
		MainActivity.listLikePost = new Gson().fromJson(Url_Classe.LoadPreferences("aitnews_json_favored_post", DetailFromWeb.this), new TypeToken<ArrayList<Post_Classe>>(){}.getType());
		Log.e("ttttt",MainActivity.listLikePost.size()+"");
	}catch(Exception e)
	{ 
		MainActivity.listLikePost=new ArrayList<>();
		Log.e("ttttt",e+"");
	}
	// Started last, after every view is found and every listener is set, because onPostExecute
	// writes into those views.
	new loading().execute();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back is consumed by returning true, so the default finish does not run; MainActivity is
		 // opened and the task's activities are finished instead.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			           Intent intent1 = new Intent(getApplicationContext(),MainActivity.class);
						startActivity(intent1);
						overridePendingTransition(R.anim.no_change_x, R.anim.push_right);
						try {
							ActivityCompat.finishAffinity(this);
						}catch(Exception ignored){}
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
        // A screen view hit is sent on each resume, not only on the first create.
        mTracker.setScreenName("com.Obtero.aitnews.Detail_FromWeb_Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());	
	}
			
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Destroying the WebView frees its native resources; Contenu must not be used after this.
		Contenu.destroy();
	}

	/**
	 * doInBackground only does network I/O. onPostExecute runs on the main thread and does all the
	 * parsing and every view update.
	 */
	private class loading extends AsyncTask <Void,Void,String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... arg0) {
				// On any failure this stays empty, new JSONObject then throws in onPostExecute,
				// and nothing is shown.
				String resultat = "";
				final HttpClient http = new DefaultHttpClient();
				try {
					// Requests the JSON form of the post page, over https, after the link's own query
					final HttpGet httpget = new HttpGet(Uri.parse(postUrl).buildUpon().scheme("https").fragment(null)
							.appendQueryParameter("json", "1").appendQueryParameter("dev", "1").build().toString());
					// A link with query a=b and fragment c is requested over https with query
					// a=b&json=1&dev=1 and no fragment. Shutting the connection manager in finally
					// releases connections whether or not the call succeeded.
					final HttpResponse reponse = http.execute(httpget);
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
				super.onPostExecute(result);
				// Captured once, so the date difference is measured against the moment the
				// response arrived.
				final Date toDay = Calendar.getInstance().getTime(); 
				try {
						final JSONObject jsonobjectt = new JSONObject(result);
						// Only a status of "ok" is shown; otherwise the raw response is logged and
						// every view keeps its current content.
						if(jsonobjectt.getString("status").equals("ok")){
						final JSONObject jsonobject=jsonobjectt.getJSONObject("post");
						// A missing id, url, title_plain, date or comment_count throws
						// JSONException, and a date the formatter cannot parse throws
						// ParseException; either one skips the whole display. The date stored is
						// the result of Compare_Date.Calcule_diff against toDay.
						post_classe=new Post_Classe(jsonobject.getString("id"), jsonobject.getString("url"), jsonobject.getString("title_plain"),
								Compare_Date.Calcule_diff(DateUtil.postsDatePublishedFormatter.parse(jsonobject.getString("date")), toDay), ""+jsonobject.getInt("comment_count"));
						post_classe.setComments(jsonobject.getJSONArray("comments").toString());
						post_classe.setComment_status(jsonobject.getString("comment_status"));
						post_classe.setContent(jsonobject.getString("content"));
						post_classe.setAuthor(jsonobject.getString("author"));
                        // Only the first category's title and id are kept; an empty categories
                        // array throws and skips the display.
                        post_classe.setCategories(jsonobject.getJSONArray("categories").getJSONObject(0).getString("title"));
						post_classe.setCategoriesid(jsonobject.getJSONArray("categories").getJSONObject(0).getString("id"));
						post_classe.setNb_like("0");
							// Attachments and thumbnails are optional. If either is missing, every
							// image field is reset to empty, including attachments that had
							// already been set.
							try {
								post_classe.setAttachments(jsonobject.getJSONArray("attachments").toString());
								post_classe.setThumbnail_images(jsonobject.getJSONObject("thumbnail_images").toString());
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
							// The content is wrapped in a page whose viewport uses the width
							// field, with right-to-left justified text, a font from the app's
							// assets, and CSS capping images, figures, video and iframes at 100%
							// width. The base URL is null.
							Contenu.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width="+width+"px,height=100%, user-scalable=no\" /><html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url(\"file:///android_asset/Greta_Arabic_Regular.ttf\") }body{font-family: MyFont !important;max-width: 100%; width: auto; height: auto;}" +
                                    "div { max-width: 100% !important; width: auto; height: auto; } .player .wp-caption { max-width: 100%; width: auto; height: auto; }</style></head> <body><div style='text-align:right; text-align:justify; direction:rtl'><style type='text/css'>span,dt,dl,object,embed { max-width: 100%; width: auto; height: auto; }</style><style type='text/css'>video,iframe { max-width: 100% !important; width: 100%; height: auto; }</style><style type='text/css'>img, figure, figcaption, a  { max-width: 100% !important; width: auto; height: auto; }</style>"+(new String(post_classe.getContent().getBytes(), "UTF-8"))+"</div></div></body></html>", "text/html", "utf-8",null);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} 

						try {
							// The heart drawable mirrors whether the loaded id is in listLike; if
							// that check throws, the empty heart is shown.
							if(MainActivity.listLike.contains(post_classe.getId()))
								mFav.setBackgroundResource(R.drawable.heart_v);
							else
								mFav.setBackgroundResource(R.drawable.heart);
						}catch (Exception e){
							mFav.setBackgroundResource(R.drawable.heart);
						}
						try {
							// When thumbnail_images was reset to empty, parsing throws and no
							// header image is requested.
							imageLoader.displayImage(new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"), mImagesHeader, options);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						try {
							// The author field holds a JSON object as a string; only its name is
							// shown, or nothing if parsing fails.
							mNameHauteur.setText(new JSONObject(post_classe.getAuthor()).getString("name"));
						} catch (JSONException e1) {
							e1.printStackTrace();
							mNameHauteur.setText("");
						}
						
						try {
							// The title passes through Html.fromHtml, so entities such as &amp;
							// show as &.
							mTitleText.setText(Html.fromHtml(post_classe.getTitle_plain(), null, null));
						} catch (Exception e) {
							 e.printStackTrace();
							 mTitleText.setText("");
						}
						
						try {
							mCategoryText.setText(post_classe.getCategories());
							mDate.setText(post_classe.getDate());
						} catch (Exception e) {
							 e.printStackTrace();
							 mDate.setText("");
							 mCategoryText.setText("");
						}
						}else
							Log.e("Resultat",result);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				
}
}
	/**
	 * Accepts only http or https URLs whose host, ignoring case, equals the portal's host or is a
	 * subdomain of it. Requiring the "." before the portal host rejects a host like "x" directly
	 * followed by the portal host.
	 */
	private static boolean isPortalUrl(String url) {
		final Uri uri = Uri.parse(url);
		final String scheme = uri.getScheme();
		final String host = uri.getHost();
		final String portalHost = Uri.parse("http://portal.example/").getHost();
		if (host == null || portalHost == null
				|| !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		final String lowerHost = host.toLowerCase(Locale.ROOT);
		final String lowerPortal = portalHost.toLowerCase(Locale.ROOT);
		return lowerHost.equals(lowerPortal) || lowerHost.endsWith("." + lowerPortal);
	}

	/**
	 * For true, the button spins from 0 to 360 degrees in 300 ms, then scales X and Y together
	 * from 0.2 to 1 with overshoot in another 300 ms. The drawable switches when the scaling
	 * starts, so the full animation takes about 600 ms. For false it spins the other way and
	 * switches to the empty heart.
	 */
	private void UpdateHeart(final ImageButton holder,Boolean etat) {
		if(etat) {
			AnimatorSet animatorSet = new AnimatorSet();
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
			animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
				}
			});
			animatorSet.start();
		}
		else{
			AnimatorSet animatorSet = new AnimatorSet();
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
		// Whichever way the heart was toggled, "refresh_second" and then "refresh" are broadcast
		// with position -1 so receivers of those actions can update.
		Intent intent = new Intent("refresh_second");
		intent.putExtra("position",-1);
		sendBroadcast(intent);
		Intent intentfirst = new Intent("refresh");
		intentfirst.putExtra("position",-1);
		sendBroadcast(intentfirst);
	}
}
