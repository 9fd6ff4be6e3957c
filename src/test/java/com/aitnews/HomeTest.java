package com.aitnews;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obtero.aitnews.DashbordActivity;
import com.Obtero.aitnews.DetailActivity;
import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.Recherche_Activity;
import com.Obtero.aitnews.util.Url_Classe;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The home screen: its tabs, lists, rows, banners and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tabsOpenOnThePrincipalPageAndEachPageListsItsCategory() throws Exception {
        MainActivity home = Host.home();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("مواضيع", tabs.getTabAt(0).getText());
        assertEquals(home.getString(R.string.news_worl), tabs.getTabAt(1).getText());
        assertEquals(home.getString(R.string.principal), tabs.getTabAt(2).getText());
        assertTrue(tabs.getTabAt(2).isSelected());

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        RecyclerView topics = Host.shownList(home);
        JSONObject answer = Site.get("?json=get_category_posts&id=3&count=10&page=1");
        assertEquals(Site.titles(answer), Host.titles(topics));
        View row = Host.row(topics, 0);
        JSONObject first = answer.getJSONArray("posts").getJSONObject(0);
        assertEquals(first.getJSONArray("categories").getJSONObject(0).getString("title"), text(row, R.id.category));
        assertTrue(text(row, R.id.date).startsWith("منذ"));
        Host.until("the thumbnail", () -> ((ImageView) row.findViewById(R.id.imageprincipal)).getDrawable().getIntrinsicWidth() == 400);
    }

    @Test
    public void theBottomLoadsTheNextPageAndPullToRefreshReloads() throws Exception {
        MainActivity home = Host.home();
        RecyclerView list = Host.shownList(home);
        List<String> firstPage = Host.titles(list);
        Host.idle(1500);

        list.scrollBy(0, 100000);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder footer = adapter.createViewHolder(list, adapter.getItemViewType(10));
        adapter.bindViewHolder(footer, 10);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.avloadingIndicatorView).getVisibility());
        Host.until("the second page", () -> adapter.getItemCount() == 21);
        assertEquals(Site.titles(Site.get("?json=get_recent_posts&count=10&page=2")), Host.titles(list).subList(10, 20));

        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getParent())).onRefresh();
        Host.until("page 1 alone", () -> adapter.getItemCount() == 11);
        assertEquals(firstPage, Host.titles(list));
    }

    @Test
    public void theLoadingIndicatorGoesOnceTheRequestHasEnded() throws Exception {
        MainActivity home = Host.home();
        RecyclerView list = Host.shownList(home);
        Host.idle(1500);
        Site.down();
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        assertNotNull(Host.onScreen(list, AVLoadingIndicatorView.class));
        Host.idle(1500);
        list.scrollBy(0, 100000);
        assertNull(Host.onScreen(list, AVLoadingIndicatorView.class));
        Site.up();
        // after the failed page, a post still opens
        Host.row(list, 9).performClick();
        assertEquals(DetailActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPostTappedWhileThePageLoadsOpensNothingOnceTheScreenIsLeft() throws Exception {
        ActivityController<MainActivity> controller = Host.homeController();
        RecyclerView list = Host.shownList(controller.get());
        Host.idle(1500);
        list.scrollBy(0, 100000);
        Host.row(list, 9).performClick();
        assertNull(Host.nextStarted());
        controller.pause().stop().destroy();
        Host.idle(2000);
        assertNull(Host.nextStarted());
    }

    @Test
    public void tappingAPostOpensItsArticle() throws Exception {
        MainActivity home = Host.home();
        RecyclerView list = Host.shownList(home);
        Host.row(list, 1).performClick();
        Intent intent = Host.nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("", -1));
        assertEquals(Host.titles(list).get(1), DashbordActivity.listLastNews.get(1).getTitle_plain());
        DetailActivity article = Host.start(intent);
        assertEquals(1, ((ViewPager) article.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void heartAddsAndRemovesAFavouriteKeptAcrossRestarts() throws Exception {
        ActivityController<MainActivity> controller = Host.homeController();
        MainActivity home = controller.get();
        RecyclerView list = Host.shownList(home);
        View row = Host.row(list, 0);
        row.findViewById(R.id.rippler_like).performClick();
        Host.idle(700);
        ImageView heart = (ImageView) row.findViewById(R.id.icon_like);
        assertEquals(R.drawable.heart_v, Shadows.shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.nombre_favory));
        controller.pause().stop().destroy();

        ActivityController<MainActivity> restarted = Host.homeController();
        MainActivity again = restarted.get();
        assertEquals(1, MainActivity.listLikePost.size());
        assertEquals(Host.titles(list).get(0), MainActivity.listLikePost.get(0).getTitle_plain().trim());
        RecyclerView shown = Host.shownList(again);
        View first = Host.row(shown, 0);
        assertEquals(R.drawable.heart_v, Shadows.shadowOf(((ImageView) first.findViewById(R.id.icon_like)).getDrawable()).getCreatedFromResId());

        // the screen is turned, then another screen drops it and tells the lists
        again = restarted.recreate().get();
        shown = Host.shownList(again);
        assertEquals(R.drawable.heart_v, Shadows.shadowOf(((ImageView) Host.row(shown, 0).findViewById(R.id.icon_like)).getDrawable()).getCreatedFromResId());
        MainActivity.listLike.clear();
        MainActivity.listLikePost.clear();
        again.sendBroadcast(new Intent("refresh").putExtra("position", -1));
        Host.idle(300);
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.nombre_favory));
        assertEquals(R.drawable.heart, Shadows.shadowOf(((ImageView) Host.row(shown, 0).findViewById(R.id.icon_like)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheRowImageWithTheLinkAndWhatsappFallsBackToTheStore() throws Exception {
        MainActivity home = Host.home();
        RecyclerView list = Host.shownList(home);
        View row = Host.row(list, 0);
        row.findViewById(R.id.rippler_share).performClick();
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("?p=" + Site.get("?json=get_recent_posts&count=1").getJSONArray("posts").getJSONObject(0).getInt("id")));
        assertTrue(text.contains(Host.titles(list).get(0)));
        assertTrue(new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        row.findViewById(R.id.rippler_watsapp).performClick();
        assertEquals("market://details?id=com.whatsapp", Host.nextStarted().getDataString());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        Shadows.shadowOf(home.getPackageManager()).installPackage(whatsapp);
        row.findViewById(R.id.rippler_watsapp).performClick();
        Intent send = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Host.titles(list).get(0)));
    }

    @Test
    public void searchIconOfflineBannerAndAdBanner() throws Exception {
        ActivityController<MainActivity> controller = Host.homeController();
        MainActivity home = controller.get();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(Recherche_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());

        View banner = home.findViewById(R.id.relative_hors_connexion);
        assertEquals(View.GONE, banner.getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());

        RecyclerView list = Host.shownList(home);
        View ad = home.findViewById(R.id.adView);
        list.scrollBy(0, 200);
        list.scrollBy(0, 200);
        Host.idle(1000);
        assertEquals(ad.getHeight(), ad.getTranslationY(), 0.5f);
        list.scrollBy(0, -100);
        list.scrollBy(0, -100);
        Host.idle(1000);
        assertEquals(0f, ad.getTranslationY(), 0.5f);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity home = Host.home();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.pour).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSharePromptShowsAtTheSecondAndSixthStart() {
        Url_Classe.savePreferences("popup", "2", RuntimeEnvironment.getApplication());
        MainActivity home = Host.home();
        assertEquals("3", Url_Classe.LoadPreferences("popup", home));
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.information1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.aitnews", Host.nextStarted().getDataString());
        prompt.findViewById(R.id.information2).performClick();
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.aitnews", share.getStringExtra(Intent.EXTRA_TEXT));
        prompt.findViewById(R.id.information3).performClick();
        assertFalse(prompt.isShowing());

        Host.home();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertEquals("4", Url_Classe.LoadPreferences("popup", RuntimeEnvironment.getApplication()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
