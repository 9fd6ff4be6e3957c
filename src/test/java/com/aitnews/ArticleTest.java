/*
 * Robolectric tests that open each article screen through its real entry point (a home row, a
 * category row, a search result, a web link, a push) and compare what it shows with the post JSON
 * from Site. Host starts the activities, lets time pass and hands back the intents they start.
 * checkArticle then walks one page through title, author, date, body, links, header image, share,
 * comments and the favourite heart. Several checks read static state that the screens share, such
 * as MainActivity.listLike and Url_Classe.listDataHeader.
 */
package com.aitnews;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obtero.aitnews.DetailActivity;
import com.Obtero.aitnews.DetailFromWeb;
import com.Obtero.aitnews.Detail_Notfication_Activity;
import com.Obtero.aitnews.ListCommentActivity;
import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.Recherche_Activity;
import com.Obtero.aitnews.Sous_DetailActivity;
import com.Obtero.aitnews.Sous_MainActivity;
import com.Obtero.aitnews.WebView_Activity;
import com.Obtero.aitnews.detail_Recherche_Activity;
import com.Obtero.aitnews.fuulscreen.FullScreen_Activity;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The article screens: from a list, from a web link and from a push. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void anArticleFromTheHomeListShowsThePostAndSwipesThroughTheList() throws Exception {
        // Row 1 is opened so that swiping both forward and back from it lands on a neighbouring
        // post.
        DetailActivity article = openFromHome(1);
        // The pager's pages are expected in the order of this first page of recent posts, so index
        // 1 is the opened article.
        JSONObject posts = Site.get("?json=get_recent_posts&count=10&page=1");
        ViewPager pager = (ViewPager) article.findViewById(R.id.viewPager);
        // "refresh" is the broadcast action the heart must send from this screen.
        checkArticle(article, page(pager), posts.getJSONArray("posts").getJSONObject(1), "refresh");

        // Without smooth scrolling the pager jumps straight to the page, and the idle lets it lay
        // the page out before page() looks for it.
        pager.setCurrentItem(2, false);
        Host.idle(300);
        assertEquals(posts.getJSONArray("posts").getJSONObject(2).getString("title_plain"), text(page(pager), R.id.title));
        pager.setCurrentItem(0, false);
        Host.idle(300);
        assertEquals(posts.getJSONArray("posts").getJSONObject(0).getString("title_plain"), text(page(pager), R.id.title));
    }

    @Test
    public void aFullScreenVideoTakesTheScreenAndGivesItBack() throws Exception {
        DetailActivity article = openFromHome(0);
        View page = page((ViewPager) article.findViewById(R.id.viewPager));
        // The page's chrome client is driven directly, as the web view would drive it when a video
        // asks for full screen.
        WebChromeClient chrome = Shadows.shadowOf((WebView) page.findViewById(R.id.contenu)).getWebChromeClient();
        View video = new View(article);
        // An array so the lambda can record that the hide callback ran.
        boolean[] hidden = new boolean[1];
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup videoLayout = (ViewGroup) page.findViewById(R.id.videoLayout);
        assertEquals(video, videoLayout.getChildAt(0));
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        // The article content is taken off screen while the video fills videoLayout.
        assertTrue(page.findViewById(R.id.nonVideoLayout).getVisibility() != View.VISIBLE);
        assertTrue((article.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Hiding must call the callback, empty videoLayout, show the content again and clear the
        // full-screen window flag.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(0, article.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void theArticleDrawerSearchUpAndBack() {
        DetailActivity article = openFromHome(0);
        ExpandableListView categories = (ExpandableListView) article.findViewById(R.id.listright);
        // The article's drawer carries the same two top-level titles as the home menu.
        assertEquals(java.util.Arrays.asList("آخر الأخبار", "مواضيع"), DrawerTest.groups(categories, 0));
        // Clicking group 1 fills the second panel, whose row 2 is the sub-category that must open
        // Sous_MainActivity.
        DrawerTest.click(categories, 1);
        DrawerTest.click((ExpandableListView) article.findViewById(R.id.listright_next), 2);
        assertEquals(Sous_MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The chosen sub-category travels through MainActivity's static list and position, not
        // through the intent.
        assertEquals("برمجيات وتطبيقات", MainActivity.list_sous_.get(MainActivity.position));

        article.findViewById(R.id.menu_right_recherche).performClick();
        assertEquals(Recherche_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Back finishes the article and stores "no" under first_detail.
        article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(article.isFinishing());
        assertEquals("no", Url_Classe.LoadPreferences("first_detail", article));
    }

    @Test
    public void anArticleFromACategoryTellsTheCategoryList() throws Exception {
        Host.row(Host.shownList(openCategory()), 0).performClick();
        // the process was restarted on this screen: the drawer's menu comes from the cached copy
        Url_Classe.listDataHeader = null;
        // The follow-up article screen for a category row is Sous_DetailActivity.
        Sous_DetailActivity article = Host.follow();
        // count=1 gives the category's first post, the one that row 0 showed.
        JSONObject post = Site.get("?json=get_category_posts&id=33&count=1").getJSONArray("posts").getJSONObject(0);
        // This screen's heart must broadcast "refresh_second" rather than "refresh".
        checkArticle(article, page((ViewPager) article.findViewById(R.id.viewPager)), post, "refresh_second");
        // The drawer still shows both groups, rebuilt from the cached list_menu because
        // listDataHeader was cleared.
        assertEquals(java.util.Arrays.asList("آخر الأخبار", "مواضيع"), DrawerTest.groups((ExpandableListView) article.findViewById(R.id.listright), 0));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void onALowDensityScreenEachArticleFitsItsViewportToTheScreen() throws Exception {
        // 240 px at density 0.75 are 320 dp, less the 60 dp margin
        String viewport = "width=260px";
        // Each article screen must put the same viewport width into the HTML it loads.
        assertTrue(body(page((ViewPager) openFromHome(0).findViewById(R.id.viewPager))).contains(viewport));
        Host.row(Host.shownList(openCategory()), 0).performClick();
        assertTrue(body(page((ViewPager) Host.<Sous_DetailActivity>follow().findViewById(R.id.viewPager))).contains(viewport));
        Recherche_Activity search = SearchTest.open();
        SearchTest.type(search, SearchTest.WORD);
        SearchTest.row(SearchTest.results(search, 10), 0).findViewById(R.id.selectedlayout).performClick();
        assertTrue(body(page((ViewPager) Host.<detail_Recherche_Activity>follow().findViewById(R.id.viewPager))).contains(viewport));
        Uri link = Uri.parse(Site.get("?json=get_post&post_id=1005").getJSONObject("post").getString("url"));
        // A link-opened article and a pushed one are built directly, with the intents their real
        // entry points deliver.
        Activity fromWeb = Robolectric.buildActivity(DetailFromWeb.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The post id goes in as an int extra, the same way PushReceiver sends it.
        Activity pushed = Robolectric.buildActivity(Detail_Notfication_Activity.class, new Intent().putExtra("idpost", 1010)).setup().get();
        for (Activity article : new Activity[] {fromWeb, pushed}) {
            // These two screens load their post after start, so the test waits for a title before
            // reading the body.
            Host.until("the post", () -> text(article.getWindow().getDecorView(), R.id.title).length() > 0);
            assertTrue(body(article.getWindow().getDecorView()).contains(viewport));
        }
    }

    @Test
    public void aWebLinkToAPostOpensItAndTheSiteRootOpensTheHomeScreen() throws Exception {
        JSONObject post = Site.get("?json=get_post&post_id=1005").getJSONObject("post");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(post.getString("url")));
        // The manifest's intent filter must route the post's link to DetailFromWeb.
        assertEquals(DetailFromWeb.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DetailFromWeb article = Robolectric.buildActivity(DetailFromWeb.class, link).setup().get();
        Host.until("the post", () -> text(article.getWindow().getDecorView(), R.id.title).length() > 0);
        checkArticle(article, article.getWindow().getDecorView(), post, "refresh");
        // Back from a link-opened article starts the home screen as well as finishing.
        article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(article.isFinishing());

        // The site root names no post, so the screen hands over to the home screen.
        Robolectric.buildActivity(DetailFromWeb.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/"))).setup();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // Query and fragment must not stop the screen finding the post.
        Uri tagged = Uri.parse(post.getString("url") + "?utm_source=share#comments");
        DetailFromWeb shared = Robolectric.buildActivity(DetailFromWeb.class, new Intent(Intent.ACTION_VIEW, tagged)).setup().get();
        Host.until("the tagged link's post", () -> text(shared.getWindow().getDecorView(), R.id.title).length() > 0);
        assertEquals(post.getString("title_plain"), text(shared.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void aPushedPostIsNotifiedAndTappingItShowsThePost() throws Exception {
        Host.home();
        // setPackage keeps the broadcast to this app's receiver. The payload's alert becomes the
        // notification text, and idpost names the post to open.
        Intent receive = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage("com.aitnews")
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, "{\"alert\":\"خبر\",\"idpost\":1010}");
        RuntimeEnvironment.getApplication().sendBroadcast(receive);
        Host.idle(100);
        List<Notification> shown = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("خبر", Shadows.shadowOf(shown.get(0)).getContentText());

        // Sending the content intent stands for the user's tap, which leads to
        // PushReceiver.onPushOpen.
        shown.get(0).contentIntent.send();
        Intent started = Host.followIntent();
        assertEquals(Detail_Notfication_Activity.class.getName(), started.getComponent().getClassName());
        // Read as an int: a missing or unparsed idpost would give the default 0 and fail here.
        assertEquals(1010, started.getIntExtra("idpost", 0));
        Activity article = Host.start(started);
        Host.until("the post", () -> text(article.getWindow().getDecorView(), R.id.title).length() > 0);
        checkArticle(article, article.getWindow().getDecorView(), Site.get("?json=get_post&post_id=1010").getJSONObject("post"), "refresh");
    }

    /**
     * What every article screen offers: the post itself, its links, its header image, share,
     * comments and the heart, which tells the lists through the given broadcast (null: none).
     */
    static void checkArticle(Activity activity, View page, JSONObject post, String refresh) throws Exception {
        // Each shown value is compared with the post's JSON. text() strips the right-to-left marks
        // the screens add.
        assertEquals(post.getString("title_plain"), text(page, R.id.title));
        assertEquals(post.getJSONArray("categories").getJSONObject(0).getString("title"), text(page, R.id.category));
        assertEquals(post.getJSONObject("author").getString("name"), text(page, R.id.name));
        // The date is relative, as built by Compare_Date, so only its prefix is stable.
        assertTrue(text(page, R.id.date).startsWith("منذ"));
        WebView body = (WebView) page.findViewById(R.id.contenu);
        assertTrue(body(page).contains(post.getString("content")));
        String image = post.getJSONObject("thumbnail_images").getJSONObject("full").getString("url");
        // The image loader works in the background, so this polls until the post's image has
        // replaced the placeholder.
        Host.until("the header image", () -> ((ImageView) page.findViewById(R.id.imageheader)).getDrawable().getIntrinsicWidth() == 400);

        // An absolute http link inside the body opens WebView_Activity with that URL, and a
        // scheme-relative link starts nothing.
        Shadows.shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://portal.example/about-us/");
        Intent browser = Host.nextStarted();
        assertEquals(WebView_Activity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://portal.example/about-us/", browser.getStringExtra(""));
        Shadows.shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "//portal.example/privacy/");
        assertNull(Host.nextStarted());

        // Tapping the header passes the post's full-size image URL to FullScreen_Activity.
        page.findViewById(R.id.imageheader).performClick();
        Intent full = Host.nextStarted();
        assertEquals(image, full.getStringExtra(""));
        FullScreen_Activity viewer = Host.start(full);
        Host.until("the full image", () -> Host.onScreen(viewer.getWindow().getDecorView(), ImageView.class).getDrawable().getIntrinsicWidth() == 400);

        page.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so the real send intent is read from inside it. Its text
        // ends with a newline and the title, as in Url_Classe.takeScreenshot.
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" \n" + post.getString("title_plain")));
        page.findViewById(R.id.comment).performClick();
        Intent comments = Host.nextStarted();
        assertEquals(ListCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen receives the whole post as a serialized Post_Classe, so the ids must
        // match.
        assertEquals(post.getString("id"), ((Post_Classe) comments.getSerializableExtra("")).getId());

        // Cleared so the check below sees only broadcasts sent by this tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The post may already be a favourite, so each expectation is taken relative to the
        // starting state.
        boolean favourite = MainActivity.listLike.contains(post.getString("id"));
        page.findViewById(R.id.fav).performClick();
        // The heart's change is checked only after a delay.
        Host.idle(700);
        assertEquals(!favourite, MainActivity.listLike.contains(post.getString("id")));
        // Adding a favourite shows heart_v, and removing one shows heart.
        assertEquals(favourite ? R.drawable.heart : R.drawable.heart_v, Shadows.shadowOf(page.findViewById(R.id.fav).getBackground()).getCreatedFromResId());
        List<Intent> told = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Passing null skips the broadcast check.
        assertTrue(refresh == null || told.stream().anyMatch(i -> refresh.equals(i.getAction())));
        // The second tap restores the starting state, so later tests see the favourites as they
        // were.
        page.findViewById(R.id.fav).performClick();
        Host.idle(700);
        assertEquals(favourite, MainActivity.listLike.contains(post.getString("id")));
    }

    /** Opens the article of a row of the home screen's principal page. */
    static DetailActivity openFromHome(int row) {
        MainActivity home = Host.home();
        // The row is tapped in the list the home screen shows first.
        Host.row(Host.shownList(home), row).performClick();
        return Host.follow();
    }

    /** A category's screen, opened from the home screen's drawer. */
    static Sous_MainActivity openCategory() {
        MainActivity home = Host.home();
        home.findViewById(R.id.mahawir).performClick();
        // Row 1 of the second panel is the category whose posts openCategory's callers expect, id
        // 33.
        DrawerTest.click((ExpandableListView) home.findViewById(R.id.listright_next), 1);
        return Host.follow();
    }

    /** The HTML an article's web view was given. */
    static String body(View page) {
        // The last HTML given to loadDataWithBaseURL, which is how the screens load an article
        // body.
        return Shadows.shadowOf((WebView) page.findViewById(R.id.contenu)).getLastLoadDataWithBaseURL().data;
    }

    /** The page of a pager that is on screen. */
    static View page(ViewPager pager) {
        Host.idle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test when no child lines up, for example before layout.
        throw new AssertionError("no page on screen");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().replace("\u200f", "");
    }
}
