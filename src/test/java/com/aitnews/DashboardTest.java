/*
 * Drives the feed screen in Robolectric and compares its rows with the site's JSON answers fetched
 * through Site.get. controller() clears the static Url_Classe.listDataHeader and stores the live
 * category index as the list_menu preference before it builds the activity with the category id
 * extra. feed() then waits for the first page. The tests cover paging, row buttons, the top bar,
 * the offline panel, the drawer, and the dialogs shown at start and on back.
 */
package com.aitnews;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.Obtero.aitnews.DashbordActivity;
import com.Obtero.aitnews.DetailActivity;
import com.Obtero.aitnews.Favory_Activity;
import com.Obtero.aitnews.Recherche_Activity;
import com.Obtero.aitnews.util.Url_Classe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older feed screen, started by the host with a category id ("" for recent posts). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void theFeedListsRecentPostsOrACategorysPosts() throws Exception {
        // An empty id maps to the recent-posts query and "31" to the category-posts query for id
        // 31; both are compared on page 1 with 10 posts.
        assertEquals(Site.titles(Site.get("?json=get_recent_posts&count=10&page=1")), Host.titles(feed(start(""))));
        assertEquals(Site.titles(Site.get("?json=get_category_posts&id=31&count=10&page=1")), Host.titles(feed(start("31"))));
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPage() throws Exception {
        RecyclerView list = feed(start(""));
        Host.idle(500);
        // Scrolling far past the end reaches the last row, which loads page 2; the adapter then
        // holds 20 rows, and rows 10 to 19 must match page 2.
        list.scrollBy(0, 100000);
        Host.until("the second page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals(Site.titles(Site.get("?json=get_recent_posts&count=10&page=2")), Host.titles(list).subList(10, 20));
    }

    @Test
    public void aRowOpensItsArticleAndSharesToWhatsapp() throws Exception {
        RecyclerView list = feed(start(""));
        View row = Host.row(list, 1);
        row.findViewById(R.id.share).performClick();
        // With no messaging app installed, the share button starts a store page intent instead of
        // a share intent.
        assertEquals("market://details?id=com.whatsapp", Host.nextStarted().getDataString());
        row.findViewById(R.id.selectedlayout).performClick();
        Intent article = Host.nextStarted();
        assertEquals(DetailActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the row's position, 1, and the static listLastNews at that
        // position holds the title shown in the row.
        assertEquals(1, article.getIntExtra("", -1));
        assertEquals(Host.titles(list).get(1), DashbordActivity.listLastNews.get(1).getTitle_plain());
    }

    @Test
    public void theBarRefreshesSearchesAndOpensTheDrawerAndTheOfflinePanelRetries() throws Exception {
        ActivityController<DashbordActivity> controller = controller("31");
        DashbordActivity dashboard = controller.get();
        RecyclerView list = feed(dashboard);
        dashboard.findViewById(R.id.menu_left).performClick();
        // Right after the tap on menu_left the list is empty; it then fills again with the same
        // category's first page.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(Site.titles(Site.get("?json=get_category_posts&id=31&count=10&page=1")), Host.titles(feed(dashboard)));
        dashboard.findViewById(R.id.menu_right_recherche).performClick();
        assertEquals(Recherche_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        dashboard.findViewById(R.id.menu_right).performClick();
        // The drawer slides open over several frames, so time passes before isDrawerOpen is
        // checked.
        Host.frames(dashboard, 1000);
        assertTrue(((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).isDrawerOpen(dashboard.findViewById(R.id.layout_menu_right)));

        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The saved NetworkInfo is removed, and pause then resume makes the screen check
        // connectivity again. A tap on the offline panel while still offline leaves it shown.
        // After the network is restored, a tap hides it and reloads category 31.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().resume();
        View panel = dashboard.findViewById(R.id.relative_hors_connexion);
        panel.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Site.titles(Site.get("?json=get_category_posts&id=31&count=10&page=1")), Host.titles(feed(dashboard)));
    }

    @Test
    public void theDrawerSwitchesTheFeedAndOpensFavouritesAndSocialPages() throws Exception {
        DashbordActivity dashboard = start("");
        feed(dashboard);
        ExpandableListView menu = (ExpandableListView) dashboard.findViewById(R.id.listright);
        // header, then the home row and each category followed by its sub-categories, all open
        DrawerTest.click(menu, 6);
        // Position 6 is category 3 and position 4 is category 31 in the fully expanded list.
        assertEquals(Site.titles(Site.get("?json=get_category_posts&id=3&count=10&page=1")), Host.titles(feed(dashboard)));
        DrawerTest.click(menu, 4);
        assertEquals(Site.titles(Site.get("?json=get_category_posts&id=31&count=10&page=1")), Host.titles(feed(dashboard)));
        // picked again before the last pick's answer came: only the new pick's posts are listed
        DrawerTest.click(menu, 6);
        DrawerTest.click(menu, 4);
        // The idle gives both answers time to arrive; the list must then hold category 31, so the
        // late answer for category 3 is not allowed to replace it.
        Host.idle(1500);
        assertEquals(Site.titles(Site.get("?json=get_category_posts&id=31&count=10&page=1")), Host.titles(feed(dashboard)));
        // Row 1, the home row after the header, returns to the recent-posts feed.
        DrawerTest.click(menu, 1);
        assertEquals(Site.titles(Site.get("?json=get_recent_posts&count=10&page=1")), Host.titles(feed(dashboard)));

        dashboard.findViewById(R.id.favory).performClick();
        assertEquals(Favory_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        dashboard.findViewById(R.id.facebook).performClick();
        // The social row's dialog appears after a short idle; its browser choice must start a view
        // intent for the page's web address.
        Host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.thebrowser).performClick();
        assertTrue(Host.nextStarted().getDataString().startsWith("https://www.facebook.com/"));
    }

    @Test
    public void backAsksTheFirstRunOverlayAndTheSharePromptShow() throws Exception {
        // "first" makes the first-run overlay show. A popup counter stored as 6 is raised to 7 at
        // start, and a prompt dialog then shows; information3 dismisses it.
        Url_Classe.savePreferences("first_dashbord", "first", RuntimeEnvironment.getApplication());
        Url_Classe.savePreferences("popup", "6", RuntimeEnvironment.getApplication());
        DashbordActivity dashboard = start("");
        assertEquals("7", Url_Classe.LoadPreferences("popup", dashboard));
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.information3).performClick();
        assertFalse(prompt.isShowing());

        Host.tapOverlay(dashboard, "first_dashbord");

        // Back opens a confirm dialog: cancel keeps the screen, pour finishes it.
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(dashboard.isFinishing());
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.pour).performClick();
        assertTrue(dashboard.isFinishing());
    }

    static DashbordActivity start(String id) throws Exception {
        return controller(id).get();
    }

    /**
     * Starts the screen as the host does, in a process where the splash screen has not run: the
     * menu comes from the copy a previous run cached.
     */
    static ActivityController<DashbordActivity> controller(String id) throws Exception {
        // With the static header cleared, the screen must build its menu from the list_menu
        // preference.
        Url_Classe.listDataHeader = null;
        Url_Classe.savePreferences("list_menu", Site.get("?json=get_category_index").toString(), RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashbordActivity.class).putExtra("", id);
        return Robolectric.buildActivity(DashbordActivity.class, intent).setup();
    }

    /** The feed, once its first page has come. */
    static RecyclerView feed(DashbordActivity dashboard) {
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.listNews);
        // An empty adapter means the first page has not arrived, so callers get the list only once
        // it holds rows.
        Host.until("the feed", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }
}
