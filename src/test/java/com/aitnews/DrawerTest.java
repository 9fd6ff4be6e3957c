/*
 * Tests the home screen's right drawer and the category screen it opens. The top list holds two
 * groups; tapping one, or the last_news and mahawir buttons, fills a second list behind a
 * ViewSwitcher with that group's sub-categories. A sub-category opens the tabbed category screen.
 * The drawer's other rows (logo, favourites, about, contact, share, rate and social pages) are
 * checked by the intents they start. click and groups work on adapter positions, where a title row
 * may take position 0. choose taps a social row and one dialog choice and returns the started
 * intent. install registers a package with the shadow package manager so the in-app branch can be
 * reached.
 */
package com.aitnews;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.Obtero.aitnews.Favory_Activity;
import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.Sous_DetailActivity;
import com.Obtero.aitnews.Sous_MainActivity;
import com.Obtero.aitnews.WebView_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home screen's drawer, and the category screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void theDrawerListsTheCategoriesAndTheirSubCategories() {
        MainActivity home = Host.home();
        home.findViewById(R.id.menu_right).performClick();
        Host.frames(home, 1000);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(home.findViewById(R.id.layout_menu_right)));

        ExpandableListView categories = (ExpandableListView) home.findViewById(R.id.listright);
        // The top list is read from position 0 and holds exactly these two groups.
        assertEquals(Arrays.asList("آخر الأخبار", "مواضيع"), groups(categories, 0));
        ViewSwitcher switcher = (ViewSwitcher) home.findViewById(R.id.switcher_drawer);
        ExpandableListView subs = (ExpandableListView) home.findViewById(R.id.listright_next);

        // Tapping group 1 shows the switcher's second child. That child is titled with the group's
        // name and lists its sub-categories from position 1, after the title row.
        click(categories, 1);
        assertEquals(1, switcher.getDisplayedChild());
        assertEquals("مواضيع", ((TextView) subs.findViewById(R.id.txt_element)).getText().toString());
        assertEquals(Arrays.asList("هواتف ذكية", "برمجيات وتطبيقات", "ألعاب الفيديو"), groups(subs, 1));
        // r2 in the second list returns the switcher to its first child.
        subs.findViewById(R.id.r2).performClick();
        assertEquals(0, switcher.getDisplayedChild());

        // last_news and mahawir fill the same second list directly with each group's
        // sub-categories.
        home.findViewById(R.id.last_news).performClick();
        assertEquals(Arrays.asList("أخبار محلية", "أخبار دولية", "اقتصاد"), groups(subs, 1));
        subs.findViewById(R.id.r2).performClick();
        home.findViewById(R.id.mahawir).performClick();
        assertEquals(Arrays.asList("هواتف ذكية", "برمجيات وتطبيقات", "ألعاب الفيديو"), groups(subs, 1));
    }

    @Test
    public void aSubCategoryOpensTheCategoryScreenOnItsTab() throws Exception {
        // For tab 0 and 1, sub-category row tab+1 (after the title row) opens the category screen
        // with that tab selected. The tabs map to category ids 30 and 31, so tab 1 must list
        // category 31's first page.
        for (int tab : new int[] {0, 1}) {
            MainActivity home = Host.home();
            home.findViewById(R.id.last_news).performClick();
            click((ExpandableListView) home.findViewById(R.id.listright_next), tab + 1);
            Sous_MainActivity category = Host.follow();
            TabLayout tabs = (TabLayout) category.findViewById(R.id.tabLayout);
            assertEquals("أخبار محلية", tabs.getTabAt(0).getText());
            assertTrue(tabs.getTabAt(tab).isSelected());
            RecyclerView list = Host.shownList(category);
            assertEquals(Site.titles(Site.get("?json=get_category_posts&id=" + (30 + tab) + "&count=10&page=1")), Host.titles(list));

            Host.row(list, 0).performClick();
            Intent article = Host.nextStarted();
            assertEquals(Sous_DetailActivity.class.getName(), article.getComponent().getClassName());
            // Row 0 of the shown list starts the sub-detail screen with position 0 as its extra.
            assertEquals(0, article.getIntExtra("", -1));
        }
    }

    @Test
    public void theLogoFavouritesAboutContactShareAndRate() {
        MainActivity home = Host.home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // The pager is set to item 0 so the logo's jump to item 2 shows; the logo also closes the
        // drawer.
        pager.setCurrentItem(0, false);
        home.findViewById(R.id.menu_right).performClick();
        Host.frames(home, 1000);
        home.findViewById(R.id.image_logo_drawer).performClick();
        Host.frames(home, 1000);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(home.findViewById(R.id.layout_menu_right)));

        home.findViewById(R.id.relative_favory).performClick();
        assertEquals(Favory_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.relative_about).performClick();
        Intent about = Host.nextStarted();
        assertEquals(WebView_Activity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://news-portal.example/about-us/", about.getStringExtra(""));
        home.findViewById(R.id.relative_call).performClick();
        assertEquals("http://news-portal.example/contact-us/", Host.nextStarted().getStringExtra(""));
        home.findViewById(R.id.share_relative).performClick();
        // The share row wraps its text intent in a chooser, so the text is read from EXTRA_INTENT;
        // it must carry the app's store id.
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.aitnews"));

        home.findViewById(R.id.notting).performClick();
        assertEquals("market://details?id=com.aitnews", Host.nextStarted().getDataString());
        // without a store app the market link has no taker: the web page opens instead
        String web = "https://play.google.com/store/apps/details?id=com.aitnews";
        // Only the web store address gets a resolver, and checkActivities(true) makes unresolved
        // starts fail, so the market link has no taker and the click falls back to the web
        // address.
        Shadows.shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), new ResolveInfo());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.notting).performClick();
        assertEquals(web, Host.nextStarted().getDataString());
    }

    @Test
    public void eachSocialPageOpensInItsAppWhenInstalledElseInTheBrowser() {
        MainActivity home = Host.home();
        int[] rows = {R.id.facebook, R.id.twitter, R.id.linkedin, R.id.gplus};
        String[] apps = {"com.facebook.katana", "com.twitter.android", "com.linkedin.android", "com.google.android.apps.plus"};
        String[] inApp = {"fb://page/000000000000000", "twitter://user?user_id=00000000", "linkedin://profile/00000000", "https://plus.google.com/+NewsPortal/posts"};
        String[] web = {"https://www.facebook.com/newsportal", "https://twitter.com/newsportal", "http://www.linkedin.com/profile/view?id=00000000", "https://plus.google.com/+NewsPortal/posts"};
        // For each row with no app installed, both choices open the web address. After install,
        // the app choice opens the in-app address; for the last row that intent also names the
        // package.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(web[i], choose(home, rows[i], R.id.theapp).getDataString());
            assertEquals(web[i], choose(home, rows[i], R.id.thebrowser).getDataString());
            install(home, apps[i]);
            Intent app = choose(home, rows[i], R.id.theapp);
            assertEquals(inApp[i], app.getDataString());
            if (i == 3) {
                assertEquals(apps[i], app.getPackage());
            }
        }
    }

    /** Opens a social row's dialog and taps one of its two choices. */
    static Intent choose(MainActivity home, int row, int choice) {
        home.findViewById(row).performClick();
        // The first idle lets the dialog appear, the second lets it close before isShowing is
        // checked.
        Host.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        Host.idle(500);
        assertFalse(dialog.isShowing());
        return Host.nextStarted();
    }

    static void install(MainActivity home, String name) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = name;
        Shadows.shadowOf(home.getPackageManager()).installPackage(app);
    }

    /** Taps a drawer list's row, as the finger would. */
    static void click(ExpandableListView list, int position) {
        // The row view comes from the adapter and is passed with its position and id, so the
        // list's own item-click handling runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** The group titles of a drawer list; first is the first group's row (1 after a header). */
    static List<String> groups(ExpandableListView list, int first) {
        List<String> out = new ArrayList<>();
        // Every adapter row from first to the end is read as a TextView, so each of those rows
        // must be a plain title.
        for (int i = first; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }
}
