/*
 * Runs the app's start under Robolectric. It checks that the splash screen saves the category
 * index under "list_menu" and fills Url_Classe's static menu lists, and that the home list shows
 * the site's recent posts. It also covers a site that is down, a device that is offline, and an
 * index whose count does not match its list. The static menu lists and the JVM-wide proxy that
 * Site.down() installs outlive a single test, so every test starts with the lists cleared and ends
 * with the site back up.
 */
package com.aitnews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.SplashscreenActivity;
import com.Obtero.aitnews.util.Url_Classe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The app's start: the splash screen loads the category menu and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void noMenuYet() {
        // Clearing the static lists first means a test's menu assertions can pass only if its own
        // launch filled them again.
        Url_Classe.listDataHeader = null;
        Url_Classe.listDataChild = null;
    }

    @After
    public void siteUp() {
        // Site.down() replaces the default ProxySelector for the whole JVM, so it is restored
        // after every test, even a failing one, to keep later tests online.
        Site.up();
    }

    @Test
    public void splashCachesTheMenuAndHomeListsTheRecentPosts() throws Exception {
        MainActivity home = Host.home();

        // The whole index is cached as one JSON string, so its "count" must equal the number of
        // categories the site lists.
        JSONObject cached = new JSONObject(Url_Classe.LoadPreferences("list_menu", home));
        assertEquals(Site.get("?json=get_category_index").getJSONArray("categories").length(), cached.getInt("count"));
        // the two accepted top-level categories; the excluded ids (16386, child 9) are left out
        assertEquals(Arrays.asList("آخر الأخبار", "مواضيع"), Url_Classe.listDataHeader);
        assertEquals(Arrays.asList("أخبار محلية", "أخبار دولية", "اقتصاد"), Url_Classe.listDataChild.get("آخر الأخبار"));
        // Each child category name is also saved as its own preference key, with the category's id
        // as the value.
        assertEquals("31", Url_Classe.LoadPreferences("أخبار دولية", home));

        RecyclerView principal = Host.shownList(home);
        // The home list must show the titles of the site's first page of ten recent posts, in the
        // same order.
        assertEquals(Site.titles(Site.get("?json=get_recent_posts&count=10&page=1")), Host.titles(principal));
    }

    @Test
    public void siteDownUsesTheCachedMenu() throws Exception {
        // The cache is filled from the live site before it goes down, so the splash can only build
        // the menu from preferences.
        Url_Classe.savePreferences("list_menu", Site.get("?json=get_category_index").toString(), RuntimeEnvironment.getApplication());
        Site.down();
        Host.home();
        assertEquals(Arrays.asList("آخر الأخبار", "مواضيع"), Url_Classe.listDataHeader);
    }

    @Test
    public void anIndexThatDoesNotParseWholeKeepsTheCachedMenu() throws Exception {
        JSONObject index = Site.get("?json=get_category_index");
        Url_Classe.savePreferences("list_menu", index.toString(), RuntimeEnvironment.getApplication());
        SplashscreenActivity splash = Host.start();
        // the site's answer counts one category more than it lists
        String answer = new JSONObject(index.toString()).put("count", index.getInt("count") + 1).toString();
        // LoadCat is an inner class, so its constructor takes the splash as its enclosing
        // instance; setAccessible lets the test call it and onPostExecute directly with a tampered
        // answer.
        Class<?> loadCat = Class.forName(SplashscreenActivity.class.getName() + "$LoadCat");
        Constructor<?> make = loadCat.getDeclaredConstructor(SplashscreenActivity.class);
        Method done = loadCat.getDeclaredMethod("onPostExecute", String.class);
        make.setAccessible(true);
        done.setAccessible(true);
        done.invoke(make.newInstance(splash), answer);

        // The mismatched answer must leave the cached index untouched, while the splash still
        // opens the home screen with the cached menu.
        assertEquals(index.toString(), Url_Classe.LoadPreferences("list_menu", splash));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(Arrays.asList("آخر الأخبار", "مواضيع"), Url_Classe.listDataHeader);
        assertEquals(Arrays.asList("أخبار محلية", "أخبار دولية", "اقتصاد"), Url_Classe.listDataChild.get("آخر الأخبار"));
    }

    @Test
    public void siteDownWithoutCacheKeepsTheSplashWithTheConnectionToast() throws Exception {
        Site.down();
        SplashscreenActivity splash = Host.start();
        // The toast comes only after the failed request, so the test waits on the condition
        // through Host.until rather than checking at once.
        Host.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("يوجد مشكل في الإتصال", ShadowToast.getTextOfLatestToast());
        // Nothing started and the splash not finishing together mean the app stays on the splash
        // screen.
        assertNull(Host.nextStarted());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineTheSplashStaysWithTheConnectionToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app finds itself offline before it sends any request.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashscreenActivity splash = Host.start();
        // The clock is moved 3100 ms on so that any delayed step of the splash has had its chance
        // to run before the checks.
        Host.idle(3100);
        assertEquals("يوجد مشكل في الإتصال", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
        assertFalse(splash.isFinishing());
    }
}
