/*
 * Shows a splash screen for three seconds, then loads the category menu and opens MainActivity.
 * onCreate styles the status bar, loads a shared font, seeds default preferences and posts a
 * delayed message to SplashHandler. The handler checks connectivity and starts LoadCat, which
 * fetches category JSON off the main thread. onPostExecute fills the static header list and child
 * map on Url_Classe from the response, or from the copy cached under "list_menu" when the response
 * is unusable, saves each title's id as a preference, then starts MainActivity and finishes.
 * Failures hide the progress bar, and some of them also show a short toast.
 */
package com.Obtero.aitnews;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.network.HttpHelper;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashscreenActivity extends Activity {

	ProgressBar progressbar;
	/**
	 * These hold the cached menu parsed in the fallback paths of onPostExecute: json when the
	 * response parsed but was rejected, jsonn when it did not parse.
	 */
	JSONObject json,jsonn;
	private Tracker mTracker;
	private SplashHandler mHandler;
	/**
	 * The font is loaded from assets only while this is null, so it is built once per process and
	 * reused by later creations of this activity.
	 */
	public static Typeface fontstyle ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStatusBarColor exists only from API 21. The draw-backgrounds flag must be set for the
		// window to paint the status bar in that color, and clearing translucent status stops the
		// bar from being drawn see-through.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			Window window =getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
		}

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

		if(fontstyle == null) {
			fontstyle = Typeface.createFromAsset
					(getAssets(), "JF_Flat_regular.ttf");
		}

		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splashscreen);
		progressbar = (ProgressBar)findViewById(R.id.pregressbar);

		initialisation(); // Initialisation du POPUP First_Detail & First_Dashbord
		initialiserArray(); // Initialisation du array favory & array title


		// The handler ignores the message's what, so only the three-second delay matters.
		// onDestroy drops the message if the activity goes away first.
		mHandler = new SplashHandler();
		Message msg = new Message();
		msg.what = 0;
		// Tempérisation .
		mHandler.sendMessageDelayed(msg, 3000);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen name is set on the shared tracker before send so that the hit carries it.
		// Each resume sends one hit, so returning to this screen counts again.
		mTracker.setScreenName("com.Obtero.aitnews.SplashscreenActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending delayed message keeps the handler from starting a load after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The list is stored as a string set, so duplicates collapse to one entry and order is not
	 * kept. commit writes synchronously before returning.
	 */
	public void saveListPreferences(String key, ArrayList<String> value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor scoreEditor = sharedPreferences.edit();
		Set<String> set = new HashSet<String>();
		set.addAll(value);
		scoreEditor.putStringSet(key, set);
		scoreEditor.commit();
	}

	private Set<String> LoadLisPreferences(String key) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Returns null, not an empty set, when the key was never saved.
		Set<String> value = sharedPreferences.getStringSet(key, null);
		return value;
	}

	private void initialiserArray(){

		// Empty sets are written for the three list keys only if reading either key throws. A key
		// that is absent just yields null here.
		try {

			LoadLisPreferences("array_favory");
			LoadLisPreferences("array_title");
			Log.e("splash", "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");

		}catch (Exception e) {

			ArrayList<String> array = new ArrayList<String>();
			Log.e("splash", "ccccccccccccccccccccccccccccccccccccc");
			saveListPreferences("array_favory", array);
			saveListPreferences("array_title", array);
			saveListPreferences("array_image", array);
		}
	}

	private void initialisation() {

		try {

			// A stored "0" is written back unchanged and any other value is kept. Only a read that
			// throws sets "popup" to "0".
			if(Url_Classe.LoadPreferences("popup",getApplicationContext()).equals("0")){
				Url_Classe.savePreferences("popup","0",getApplicationContext());
			}
		} catch (Exception e) {
			Url_Classe.savePreferences("popup","0",getApplicationContext());
		}


		try {
			// Any stored value other than "no" is reset to "first", so only "no" survives a
			// launch. A read that throws also sets "first".
			if(!Url_Classe.LoadPreferences("first_detail",getApplicationContext()).equals("no")) {
				Url_Classe.savePreferences("first_detail", "first", getApplicationContext());
			}
		} catch (Exception e) {
			Url_Classe.savePreferences("first_detail", "first", getApplicationContext());
		}

		try {
			// This follows the same rule as first_detail, applied to the dashboard flag.
			if(!Url_Classe.LoadPreferences("first_dashbord",getApplicationContext()).equals("no")) {
				Url_Classe.savePreferences("first_dashbord", "first", getApplicationContext());
			}
		} catch (Exception e) {
			Url_Classe.savePreferences("first_dashbord", "first", getApplicationContext());
		}

	}

	private class LoadCat extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the URL. Any failure leaves resultat as "", which onPostExecute cannot
			// parse and so treats like a failed request.
			String url = params[0];
			String resultat = "";
            HttpClient http = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(url);
			try {
                HttpResponse reponse = http.execute(httpget);
                resultat = HttpHelper.request(reponse);
			} catch (Exception e) {
                e.printStackTrace();
			} finally {
                // Shutting down the connection manager in finally releases the client's
                // connections whether or not the request succeeded.
                http.getConnectionManager().shutdown();
			}

			return resultat;
		}

		@Override
		protected void onPostExecute(String result) {

			// The menu is rebuilt from scratch on each run, replacing whatever the static fields
			// held before.
			Url_Classe.listDataHeader = new ArrayList<String>();
			Url_Classe.listDataChild = new HashMap<String, List<String>>();

			try {
				try {
					JSONObject js = new JSONObject(result);
					// The response is cached under "list_menu" only when count is above 0, status
					// is "ok" and it parsed whole. Otherwise the last cached copy is parsed instead.
					if(js.getInt("count")>0 && js.getString("status").equals("ok") ){

						JSONArray array_post = js.getJSONArray("categories");
						int k =0;
						// The loops run to the reported count, not the array length, so a count
						// larger than the array throws JSONException and the code falls back to
						// the cached copy. Each top-level category (parent 0) that passes
						// compareelementparent becomes a header, and the inner loop scans every
						// entry for its children. Example: count 2 with {id 3, parent 0, title A}
						// and {id 7, parent 3, title B} gives header A with children [B] and
						// stores A→"3" and B→"7".
						for (int i = 0; i < js.getInt("count"); i++) {

							JSONObject post = array_post.getJSONObject(i);

							if(post.getInt("parent")==0 && Url_Classe.compareelementparent(post.getInt("id")) ){
								Url_Classe.listDataHeader.add(post.getString("title"));
								// Each title becomes a preference key holding its id, so two
								// categories with the same title keep only the later id.
								Url_Classe.savePreferences(post.getString("title"),post.getString("id"),getApplicationContext());

								List<String> childTitles = new ArrayList<String>();

								for (int j = 0; j < js.getInt("count"); j++) {
									JSONObject childPost =array_post.getJSONObject(j);

									if(	childPost.getInt("parent")==post.getInt("id")
											&&  Url_Classe.compareelementchild(childPost.getInt("id")) ){
										childTitles.add(childPost.getString("title"));
										Url_Classe.savePreferences(childPost.getString("title"),childPost.getString("id"),getApplicationContext());
									}
								}

								// k counts the headers added so far, so get(k) is the title just
								// added. A repeated title replaces the earlier child list in the
								// map.
								Url_Classe.listDataChild.put(Url_Classe.listDataHeader.get(k), childTitles);

								Log.e("","////////////"+Url_Classe.listDataHeader.get(k)
										+"   "+ post.getString("title")+"   "+Url_Classe.LoadPreferences(post.getString("title"),getApplicationContext()));
								for (int l = 0; l < childTitles.size(); l++) {
									Log.e("","////////////"+childTitles.get(l));
								}
								k++;
							}
						}

						// The raw response string is cached, not the built lists, so the fallback
						// paths rebuild the menu by parsing it again.
						Url_Classe.savePreferences("list_menu", result, getApplicationContext());
						progressbar.setVisibility(View.GONE);
						// The splash is finished after MainActivity starts, so Back does not
						// return here. overridePendingTransition has to follow startActivity to
						// apply to this transition.
						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);
						i.putExtra("", "");
						startActivity(i);
						overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
						finish();

					}else{

						// This rebuilds the menu from the cached copy using the same rules as the
						// network branch, but does not rewrite the cache.
						try {
							json = new JSONObject(Url_Classe.LoadPreferences("list_menu",getApplicationContext()));
							JSONArray array_post = json.getJSONArray("categories");

							int k =0;
							for (int i = 0; i < json.getInt("count"); i++) {

								JSONObject post = array_post.getJSONObject(i);

								if(post.getInt("parent")==0 && Url_Classe.compareelementparent(post.getInt("id")) ){
									Url_Classe.listDataHeader.add(post.getString("title"));
									Url_Classe.savePreferences(post.getString("title"),post.getString("id"),getApplicationContext());

									List<String> childTitles = new ArrayList<String>();

									for (int j = 0; j < json.getInt("count"); j++) {
										JSONObject childPost =array_post.getJSONObject(j);

										if(	childPost.getInt("parent")==post.getInt("id")
												&& Url_Classe.compareelementchild(childPost.getInt("id")) ){
											childTitles.add(childPost.getString("title"));
											Url_Classe.savePreferences(childPost.getString("title"),childPost.getString("id"),getApplicationContext());
										}
									}

									Url_Classe.listDataChild.put(Url_Classe.listDataHeader.get(k), childTitles);

									Log.e("","////////////"+Url_Classe.listDataHeader.get(k));
									for (int l = 0; l < childTitles.size(); l++) {
										Log.e("","        "+childTitles.get(l));
									}

									k++;
								}
							}

							progressbar.setVisibility(View.GONE);
							Intent i = new Intent(getApplicationContext(),
									MainActivity.class);
							i.putExtra("", "");
							startActivity(i);
							overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
							finish();

						} catch (JSONException e) {
							e.printStackTrace();
							progressbar.setVisibility(View.GONE);
						}catch (Exception e) {
							progressbar.setVisibility(View.GONE);
							Toast.makeText(getApplicationContext(),"يوجد مشكل في الإتصال",Toast.LENGTH_SHORT).show();

						}
					}

				} catch (JSONException e) {
					// This path is reached when the network result is not valid JSON, including
					// the empty string from a failed request, or does not parse whole: what it
					// added to the menu is dropped.
					Url_Classe.listDataHeader = new ArrayList<String>();
					Url_Classe.listDataChild = new HashMap<String, List<String>>();
					try {
						jsonn = new JSONObject(Url_Classe.LoadPreferences("list_menu",getApplicationContext()));
						JSONArray array_post = jsonn.getJSONArray("categories");

						int k =0;
						for (int i = 0; i < jsonn.getInt("count"); i++) {

							JSONObject post = array_post.getJSONObject(i);

							if(post.getInt("parent")==0  && Url_Classe.compareelementparent(post.getInt("id")) ){
								Url_Classe.listDataHeader.add(post.getString("title"));
								Url_Classe.savePreferences(post.getString("title"),post.getString("id"),getApplicationContext());

								List<String> childTitles = new ArrayList<String>();

								for (int j = 0; j < jsonn.getInt("count"); j++) {
									JSONObject childPost =array_post.getJSONObject(j);

									if(	childPost.getInt("parent")==post.getInt("id")
											&& Url_Classe.compareelementchild(childPost.getInt("id")) ){
										childTitles.add(childPost.getString("title"));
										Url_Classe.savePreferences(childPost.getString("title"),childPost.getString("id"),getApplicationContext());
									}
								}

								Url_Classe.listDataChild.put(Url_Classe.listDataHeader.get(k), childTitles);

								Log.e("","////////////"+Url_Classe.listDataHeader.get(k));
								for (int l = 0; l < childTitles.size(); l++) {
									Log.e("","        "+childTitles.get(l));
								}

								k++;
							}
						}

						progressbar.setVisibility(View.GONE);
						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);
						i.putExtra("", "");
						startActivity(i);
						overridePendingTransition(R.anim.push_left,R.anim.no_change_x);
						finish();

					} catch (JSONException e1) {
						e1.printStackTrace();
						progressbar.setVisibility(View.GONE);
					}catch (Exception e1) {
						progressbar.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),"يوجد مشكل في الإتصال",Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				// This catch is reached by exceptions other than JSONException thrown from the
				// network branch.
				progressbar.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),"يوجد مشكل في الإتصال",Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}

	private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The switch does nothing with what, so any message delivered here starts the load.
            switch (msg.what) {
                default:
                    break;
            }
            super.handleMessage(msg);

            // Connectivity is checked only once the delay ends. When offline, the load is skipped
            // and the user stays on the splash with a toast.
            if(Url_Classe.hasActiveInternetConnection(getApplicationContext())) {

                new LoadCat().execute("http://portal.example/?json=get_category_index&dev=1");

            }else{

                progressbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"يوجد مشكل في الإتصال",Toast.LENGTH_SHORT).show();

            }
        }
    }

}
