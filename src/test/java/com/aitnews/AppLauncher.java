package com.aitnews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Obtero.aitnews.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app from its launcher screen on the Robolectric host (not a test): the splash loads
 * the menu and opens the home screen, whose tab titles and post titles are printed and whose
 * picture is saved to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        MainActivity home = Host.home();
        Host.idle(3000);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        System.out.println("== " + home.getClass().getSimpleName() + ", tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((tabs.getTabAt(i).isSelected() ? "* " : "  ") + tabs.getTabAt(i).getText());
        }
        System.out.println("== posts on the page shown:");
        for (String title : Host.titles(Host.onScreen(home.getWindow().getDecorView(), RecyclerView.class))) {
            System.out.println(title);
        }
        save(home, "target/home.png");
        System.out.println("== picture: target/home.png");
    }

    static void save(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
