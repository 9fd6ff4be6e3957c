/*
 * Drives the search screen through its real views. It opens the screen from the home toolbar,
 * types terms into the SearchBox field and fires the keyboard's search action, then compares the
 * listed rows with Site's answers for WORD's result pages. Recherche_Activity.listHistory and
 * MainActivity.listLikePost are static lists that the tests read directly. The static helpers at
 * the end find views by walking the view tree, and results() and titles() rely on the adapter
 * having one entry beyond the results.
 */
package com.aitnews;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.Recherche_Activity;
import com.Obtero.aitnews.detail_Recherche_Activity;
import com.Obtero.aitnews.util.Url_Classe;
import com.quinny898.library.persistentsearch.SearchBox;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: typed and spoken, its history, its pages and the result pager. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Both result pages, site(1) and site(2), are fetched for this term, and the spoken, paging
     * and pager tests all search it.
     */
    static final String WORD = "تقنية";

    @Test
    public void aTypedTermListsItsResultsAndAnEmptyOneOnlyToasts() throws Exception {
        Recherche_Activity search = open();
        // A term of only blanks must produce the toast and must not enter the history.
        type(search, "   ");
        assertEquals("يرجى إدخال بيانات للبحث", ShadowToast.getTextOfLatestToast());
        assertTrue(Recherche_Activity.listHistory.isEmpty());

        // a new term before the last one's answer: only the new term's results are listed
        type(search, "هاتف");
        type(search, WORD);
        // Waits for 11 adapter entries: the 10 results plus the extra entry that titles() leaves
        // out.
        ListView list = results(search, 10);
        // Idling after the list is full gives a late answer for the earlier term time to appear,
        // so a stray result would break the title comparison.
        Host.idle(1000);
        assertEquals(Site.titles(site(1)), titles(list));
        View row = row(list, 0);
        // The category label of a row is the title of the first category of that post.
        assertEquals(site(1).getJSONArray("posts").getJSONObject(0).getJSONArray("categories").getJSONObject(0).getString("title"), HomeTest.text(row, R.id.category));
        assertTrue(HomeTest.text(row, R.id.date).startsWith("منذ"));
    }

    @Test
    public void aSpokenTermRunsTheSearch() throws Exception {
        Recherche_Activity search = open();
        SearchBox box = (SearchBox) search.findViewById(R.id.searchbox);
        List<View> buttons = new ArrayList<>();
        // Every ImageButton in the box is gathered and each shown one is clicked; with the field
        // empty and voice enabled the mic is among them, and its click asks for speech
        // recognition.
        collect(box, ImageButton.class, buttons);
        for (View button : buttons) {
            if (button.isShown()) {
                button.performClick();
            }
        }
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(1234, asked.requestCode);
        // Two spoken candidates are returned, and the listed results must be WORD's, so the first
        // candidate is the one searched.
        Shadows.shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(WORD, "تقنيه"))));
        assertEquals(Site.titles(site(1)), titles(results(search, 10)));
    }

    @Test
    public void theHistoryKeepsEachTermOnceNewestFirstAcrossRestarts() {
        // The controller is kept so the screen can be paused, stopped and destroyed, and a second
        // instance can then show what it keeps.
        ActivityController<Recherche_Activity> first = Robolectric.buildActivity(Recherche_Activity.class).setup();
        type(first.get(), "هاتف");
        type(first.get(), WORD);
        type(first.get(), "هاتف");
        // Trace: after "هاتف" the history is [هاتف]; after WORD it is [WORD, هاتف]; after "هاتف"
        // again it is [هاتف, WORD], moved to the front rather than repeated.
        assertEquals(Arrays.asList("هاتف", WORD), Recherche_Activity.listHistory);
        // An empty field matches every title in the box, so each history term shows as a row.
        type(first.get(), "");
        List<TextView> rows = historyRows(first.get());
        assertEquals(2, rows.size());
        ((View) rows.get(1).getParent()).performLongClick();
        assertEquals(Arrays.asList("هاتف"), Recherche_Activity.listHistory);
        first.pause().stop().destroy();

        // listHistory is static and would survive anyway; the row on the new screen is what shows
        // the term was handed back to the box.
        Recherche_Activity again = Robolectric.buildActivity(Recherche_Activity.class).setup().get();
        assertEquals(Arrays.asList("هاتف"), Recherche_Activity.listHistory);
        assertEquals("هاتف", historyRows(again).get(0).getText().toString());
    }

    @Test
    public void theBottomLoadsTheNextPageWithoutRepeatsAndATapWhileLoadingOpensTheResult() throws Exception {
        Recherche_Activity search = open();
        ListView list = atTheEnd(search);
        // An idle scroll state with the last row in view asks for page 2.
        search.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A tap while page 2 is loading starts nothing at once, but once 20 results are listed the
        // detail screen has been started.
        row(list, 0).findViewById(R.id.selectedlayout).performClick();
        assertEquals(null, Host.nextStarted());
        results(search, 20);
        List<String> expected = Site.titles(site(1));
        expected.addAll(Site.titles(site(2)));
        // The expected list is page 1 followed by page 2, so any repeated post would make it
        // longer or out of order.
        assertEquals(expected, titles(list));
        Intent opened = Host.nextStarted();
        assertEquals(detail_Recherche_Activity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void afterAFailedPageTheResultsStillOpen() throws Exception {
        Recherche_Activity search = open();
        ListView list = atTheEnd(search);
        Site.down();
        search.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.idle(1000);
        Site.up();
        // The failed page adds nothing: the adapter still has the 10 results plus its extra entry.
        assertEquals(11, list.getAdapter().getCount());
        row(list, 3).findViewById(R.id.selectedlayout).performClick();
        Intent opened = Host.nextStarted();
        assertEquals(detail_Recherche_Activity.class.getName(), opened.getComponent().getClassName());
        // The detail intent carries the tapped position under the empty-string key.
        assertEquals(3, opened.getIntExtra("", -1));
    }

    @Test
    public void aResultRowSharesAndHearts() throws Exception {
        Recherche_Activity search = open();
        type(search, WORD);
        View row = row(results(search, 10), 0);
        String title = site(1).getJSONArray("posts").getJSONObject(0).getString("title_plain");
        row.findViewById(R.id.rippler_share).performClick();
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share is wrapped in a chooser, so the text is read from the inner intent in
        // EXTRA_INTENT.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" \n" + title));
        row.findViewById(R.id.rippler_watsapp).performClick();
        // Here the WhatsApp button leads to the app's market page.
        assertEquals("market://details?id=com.whatsapp", Host.nextStarted().getDataString());
        // The like button toggles: the first click adds the post to MainActivity.listLikePost, and
        // the second click removes it.
        row.findViewById(R.id.rippler_like).performClick();
        assertEquals(title, MainActivity.listLikePost.get(0).getTitle_plain());
        row.findViewById(R.id.rippler_like).performClick();
        assertTrue(MainActivity.listLikePost.isEmpty());
    }

    @Test
    public void theResultPagerShowsTheResultsWithTheArticleActionsAndItsDrawer() throws Exception {
        Recherche_Activity search = open();
        type(search, WORD);
        row(results(search, 10), 0).findViewById(R.id.selectedlayout).performClick();
        // The controller is kept so the pager can be recreated later, as on a turn of the screen.
        ActivityController<detail_Recherche_Activity> controller = Host.followController();
        detail_Recherche_Activity pager = controller.get();

        Host.tapOverlay(pager, "first_detail");

        ViewPager pages = (ViewPager) pager.findViewById(R.id.viewPager);
        ArticleTest.checkArticle(pager, ArticleTest.page(pages), site(1).getJSONArray("posts").getJSONObject(0), null);
        assertEquals("0", ArticleTest.text(pager.getWindow().getDecorView(), R.id.nombre_favory));
        // Passing false switches pages without animation, so the new page is current straight
        // away.
        pages.setCurrentItem(1, false);
        assertEquals(Site.titles(site(1)).get(1), ArticleTest.text(ArticleTest.page(pages), R.id.title));

        // turned, the screen stays on the page it showed
        pager = controller.recreate().get();
        // The ViewPager is looked up again because the old views belong to the destroyed instance.
        pages = (ViewPager) pager.findViewById(R.id.viewPager);
        assertEquals(Site.titles(site(1)).get(1), ArticleTest.text(ArticleTest.page(pages), R.id.title));

        ExpandableListView categories = (ExpandableListView) pager.findViewById(R.id.listright);
        assertEquals(Arrays.asList("آخر الأخبار", "مواضيع"), DrawerTest.groups(categories, 0));
        pager.findViewById(R.id.menu_right_recherche).performClick();
        assertEquals(Recherche_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The back key must finish the pager screen.
        pager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pager.isFinishing());
    }

    /** The search screen, opened from the home screen's search icon. */
    static Recherche_Activity open() {
        MainActivity home = Host.home();
        List<View> buttons = new ArrayList<>();
        // The test takes the toolbar's first ImageButton in view-tree order to be the search icon.
        collect(home.findViewById(R.id.toolbar), ImageButton.class, buttons);
        buttons.get(0).performClick();
        return Host.follow();
    }

    /** Types a term in the search bar and presses the keyboard's search key. */
    static void type(Activity search, String term) {
        List<View> fields = new ArrayList<>();
        collect(search.findViewById(R.id.searchbox), EditText.class, fields);
        EditText field = (EditText) fields.get(0);
        field.setText(term);
        // Calling onEditorAction with IME_ACTION_SEARCH reaches the box's editor listener, just as
        // the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The first page of results, scrolled to its last row. */
    static ListView atTheEnd(Recherche_Activity search) {
        type(search, WORD);
        ListView list = results(search, 10);
        // Row 9 is the last of the 10 results on the first page.
        list.setSelection(9);
        Host.idle(100);
        return list;
    }

    static JSONObject site(int page) throws Exception {
        // WORD is URL-encoded as UTF-8, which gives the same query the app sends for that page.
        return Site.get("?s=" + URLEncoder.encode(WORD, "UTF-8") + "&json=1&count=10&page=" + page);
    }

    static ListView results(Recherche_Activity search, int count) {
        ListView list = (ListView) search.findViewById(R.id.listNews);
        // Because of the extra entry, the adapter count is one more than the results: 10 results
        // give 11.
        Host.until(count + " results", () -> list.getAdapter().getCount() == count + 1);
        Host.idle(100);
        return list;
    }

    /** A result row, made and bound by the list's own adapter. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row rather than reuse one.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            // Stops one short of the count to skip the extra entry, and strips U+200F (the
            // right-to-left mark) so the titles equal the site's title_plain.
            out.add(HomeTest.text(row(list, i), R.id.title).replace("\u200f", ""));
        }
        return out;
    }

    static List<TextView> historyRows(Activity search) {
        List<View> texts = new ArrayList<>();
        collect(search.findViewById(R.id.searchbox), TextView.class, texts);
        List<TextView> rows = new ArrayList<>();
        for (View text : texts) {
            // Only the box's suggestion rows take long clicks, which tells history rows apart from
            // other text views.
            if (!(text instanceof EditText) && ((View) text.getParent()).isLongClickable()) {
                rows.add((TextView) text);
            }
        }
        return rows;
    }

    /**
     * The search is depth-first, parent before children, so index 0 in the result is the first
     * match in layout order.
     */
    static void collect(View view, Class<? extends View> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
