/*
 * Fills a full-screen window with a single black-backed ImageView. It hands the image URL from the
 * starting intent to the shared image loader, which uses the app's common placeholder and caching
 * options. Back closes the screen with a slide-down.
 */
package com.Obtero.aitnews.fuulscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.R;

/**
 * Shows the image whose URL comes under the extra "" on the whole screen.
 */
public class FullScreen_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        // Loading runs in the background, and the placeholder shows until the bitmap arrives.
        Url_Classe.getimageloader().displayImage(getIntent().getStringExtra(""), image, Url_Classe.displaoptionimage());
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden right after finish so the exit uses push_down instead of
        // the default animation.
        finish();
        overridePendingTransition(R.anim.no_change, R.anim.push_down);
    }
}
