/*
 * A form screen for commenting on a post passed in through the launching intent's extras. On
 * creation it styles the toolbar and fields, restores the name, email and site the user entered
 * last time from preferences, and recolors the email field as it is typed. The toolbar's done
 * button validates the input and starts Add_comment_asynctask, which posts the comment as a form
 * and hands the JSON reply to its result handler on the main thread. On an "ok" or "pending"
 * status the handler saves the user's details, shows a confirmation dialog and closes the screen
 * after three seconds. On any other reply it shows an error dialog and leaves the form open.
 */
package com.Obtero.aitnews;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Obtero.aitnews.expandibalelist.MyApplication;
import com.Obtero.aitnews.network.HttpHelper;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class Ad_CommentaireActivity extends AppCompatActivity
{
    /**
     * Lives in the toolbar and swaps visibility with mLayout_done while a submission is in flight.
     */
    ProgressBar mProgressbar ;
    EditText mEditName , mEditmail , mEditsite , mEditsubject ;
	TextView mTextDone,addtext ;
    LinearLayout mLayout_done;
    Bundle bundle;
    LayoutInflater inflater;
    /**
     * Static, so the font asset is loaded once and then shared by every instance of this screen.
     */
    public static Typeface fontstyle;
    /**
     * Deserialized from the intent extras in onCreate; only its id is sent with the comment.
     */
    Post_Classe curent_post ;
    /**
     * Obtained from the application's default tracker in onCreate, and used in onResume.
     */
    private Tracker mTracker;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options ;
    /**
     * Runs after every edit of the email field, so the color always reflects the current text: red
     * while isValidEmailAddress rejects it, black once it matches.
     */
    TextWatcher validateEmail= new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @SuppressLint("InlinedApi")
        @Override
        public void afterTextChanged(Editable s)
        {
            if(isValidEmailAddress(s.toString()))
            {
                mEditmail.setTextColor(getResources().getColor(android.R.color.black));
            }
            else
            {
                mEditmail.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            }
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {

		super.onCreate(savedInstanceState);
        // The status bar color is applied only on Lollipop and later. The translucent-status flag
        // is cleared so that the bar draws the solid color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1dark));
        }
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
		setContentView(R.layout.activity_adcomment);
        bundle = getIntent().getExtras();
        // Every later use of curent_post depends on these extras, because the post id is read from
        // them when the comment is sent.
        assert bundle != null;
        curent_post = (Post_Classe)bundle.getSerializable("");
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.imageblanche)
				.showImageOnLoading( R.drawable.imageblanche )
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.imageblanche)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates the typeface only on the first launch; later instances reuse the static one.
        if(fontstyle==null)
            fontstyle= Typeface.createFromAsset(getAssets(), "JF_Flat_regular.ttf");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        // The close icon leaves with the same slide-down transition as the back key in onKeyDown.
        mToolbar.setNavigationIcon(R.drawable.window_close_b);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
                overridePendingTransition(R.anim.no_change,R.anim.push_down);
            }
        });
        mLayout_done = (LinearLayout) mToolbar.findViewById(R.id.layout_done);
        // This listener reads mEditName and the other fields, which are assigned further down. It
        // still works because clicks can only arrive after onCreate has returned.
        mLayout_done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String email = mEditmail.getEditableText().toString();
                String name = mEditName.getEditableText().toString();
                String subject = mEditsubject.getEditableText().toString();
                // The email pattern is checked first, so an invalid address reports its own error
                // before any emptiness check. Otherwise at most one "is empty" error is set per
                // tap, checking name, then email, then subject.
                if(isValidEmailAddress(email))
                {
                    if( !email.equals("")&& !name.equals("")&& !subject.equals("") ) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditsubject.getWindowToken(), 0);
                        // The done button is hidden while the request runs, so a second tap cannot
                        // start a duplicate submission. onPostExecute restores it on every path.
                        mLayout_done.setVisibility(View.GONE);
                        mProgressbar.setVisibility(View.VISIBLE);
                        new Add_comment_asynctask().execute();
                    }
                    else
                    if(name.equals("")){
                        mEditName.setError("is empty");
                    }
                    else
                    if(email.equals("")){
                        mEditmail.setError("is empty");
                    }
                    else
                    if (subject.equals("")){
                        mEditsubject.setError("is empty");
                    }

                }
                else
                {
                    mEditmail.setError("is an not email");
                }

            }
        });
        mProgressbar = (ProgressBar) mToolbar.findViewById(R.id.progressebar);
        mTextDone = (TextView) mToolbar.findViewById(R.id.Done);
        mTextDone.setTypeface(fontstyle);
        mEditName =(EditText)findViewById(R.id.name);
        mEditName.setTypeface(fontstyle);
        mEditmail =(EditText)findViewById(R.id.mail);
        mEditmail.setTypeface(fontstyle);
        mEditsite =(EditText)findViewById(R.id.site);
        mEditsite.setTypeface(fontstyle);
        mEditsubject =(EditText)findViewById(R.id.subject);
        mEditsubject.setTypeface(fontstyle);
		addtext =(TextView) findViewById(R.id.putcomment);
		addtext.setTypeface(fontstyle);
        // The watcher is attached before the saved email is restored, so a restored address gets
        // its color at once.
        mEditmail.addTextChangedListener(validateEmail);
        initialiserEdittext();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
        {
			finish();
			overridePendingTransition(R.anim.no_change,R.anim.push_down);
			b = true;
		}
		else
        {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
    public boolean isValidEmailAddress(String email)
    {
        String ePattern = ".+@.+\\.[a-z]+";
        Pattern p = Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    /**
     * Sends the comment off the main thread and reports the raw response body to onPostExecute.
     */
    private class Add_comment_asynctask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... urls)
        {
            // Stays empty if the request throws. The JSONObject constructor then fails on it, and
            // onPostExecute shows the error dialog.
            String resultat = "";
            List<NameValuePair> namevp = new ArrayList<NameValuePair>(4);
            namevp.add(new BasicNameValuePair("post_id", curent_post.getId()));
            namevp.add(new BasicNameValuePair("name", mEditName.getEditableText().toString()));
            namevp.add(new BasicNameValuePair("email", mEditmail.getEditableText().toString()));
            // The regex replaces each newline with a space, so "line1\nline2" is sent as "line1
            // line2".
            namevp.add(new BasicNameValuePair("content", mEditsubject.getEditableText().toString().replaceAll("\\n"," ")));
            String url = "http://news-site.example/?json=respond.submit_comment";
            HttpClient http = new DefaultHttpClient();
            HttpPost httppost= new HttpPost(url);
            try
            {
                // The four pairs are URL-encoded as UTF-8, so non-Latin names and comments survive
                // the form body.
                httppost.setEntity(new UrlEncodedFormEntity(namevp, HTTP.UTF_8));
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                HttpResponse reponse= http.execute(httppost);
                resultat = HttpHelper.request(reponse);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Runs whether or not the request failed, releasing the client's connections
                // before the result is returned.
                http.getConnectionManager().shutdown();
            }
            return resultat ;
        }
        @Override
        protected void onPostExecute(String result)
        {
            try {
                JSONObject response_json = new JSONObject(result);
                // getString throws JSONException when "status" is absent, which routes that reply
                // to the catch block's error dialog.
                if(response_json.getString("status").equals("pending") || response_json.getString("status").equals("ok"))
                {
                    // The name, email and site are persisted only after the server accepts the
                    // comment, so the next visit pre-fills them.
                    saveEdittext();
					AlertDialog.Builder builder = new AlertDialog.Builder(Ad_CommentaireActivity.this);
					final AlertDialog dialog = builder.create();
					LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.alerte_comment, null, false);
                    TextView title1 = (TextView) linearlayout1.findViewById(R.id.txt_alerte);
                    title1.setTypeface(fontstyle);
					// The dialog is shown before its content is replaced with the inflated layout.
					// The layout is sized to full width and the display height minus 200 pixels,
					// for example 1920 − 200 = 1720 on a 1920-pixel-high display.
					dialog.show();
					dialog.setContentView(linearlayout1, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
							getWindowManager().getDefaultDisplay().getHeight() - 200));
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					// onTick does nothing; only onFinish matters. After 3000 ms the dialog is
					// dismissed and the activity closes with the slide-down transition.
					new CountDownTimer(3000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							dialog.dismiss();
							finish() ;
                            overridePendingTransition(R.anim.no_change,R.anim.push_down);
						}
					}.start();
                }
                else{
						AlertDialog.Builder builder = new AlertDialog.Builder(Ad_CommentaireActivity.this);
						final AlertDialog dialog = builder.create();
						LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.alerte_comment, null, false);
						TextView title1 = (TextView) linearlayout1.findViewById(R.id.txt_alerte);
						title1.setTypeface(fontstyle);
                        title1.setText("حدث مشكل في إضافة التعليق" ) ;
						dialog.show();
						dialog.setContentView(linearlayout1, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
								getWindowManager().getDefaultDisplay().getHeight() - 200));
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						// The error dialog closes itself after 5000 ms without finishing the
						// activity, so the typed comment remains.
						new CountDownTimer(5000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
							}
							@Override
							public void onFinish() {
								dialog.dismiss();
							}
						}.start();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(Ad_CommentaireActivity.this);
                final AlertDialog dialog = builder.create();
                LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.alerte_comment, null, false);
                TextView title1 = (TextView) linearlayout1.findViewById(R.id.txt_alerte);
                title1.setTypeface(fontstyle);
                title1.setText("حدث مشكل في إضافة التعليق" ) ;
                dialog.show();
                dialog.setContentView(linearlayout1, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        getWindowManager().getDefaultDisplay().getHeight() - 200));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                }.start();
            }
            mLayout_done.setVisibility(View.VISIBLE);
            mProgressbar.setVisibility(View.GONE);
        }
    }
    /**
     * Each field is restored in its own try block, so a failure loading one key leaves that field
     * empty without skipping the others. The comment text itself is never restored.
     */
    private void initialiserEdittext()
    {
        try {
            mEditName.setText(Url_Classe.LoadPreferences("nameEdittext" , getApplicationContext()));
        }
        catch (Exception e)
        {
        }
        try
        {
            mEditmail.setText(Url_Classe.LoadPreferences("mailEdittext" , getApplicationContext()));
        }
        catch (Exception e)
        {
        }
        try
        {
            mEditsite.setText(Url_Classe.LoadPreferences("siteEdittext" , getApplicationContext()));
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Writes under the same three keys that initialiserEdittext reads, taking the current field
     * contents as they are.
     */
    private void saveEdittext()
    {
        Url_Classe.savePreferences("nameEdittext" , mEditName.getText().toString() , getApplicationContext());
        Url_Classe.savePreferences("mailEdittext" , mEditmail.getText().toString() , getApplicationContext());
        Url_Classe.savePreferences("siteEdittext" , mEditsite.getText().toString() , getApplicationContext());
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
        mTracker.setScreenName("com.Obtero.aitnews.Ad_Commentaire_Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
