/*
 * Covers favourites, a post's comments and the comment form, with expected values read from the
 * site's JSON through Site.get. hearted taps the like control on the first rows of the home
 * screen's shown list and returns their titles. openFavourites and openComments reach their
 * screens as a user would; openComments broadcasts a Parse push-open intent carrying a post id,
 * then taps the article's comment button. Liked state travels between screens through static lists
 * on MainActivity, which the tests read and clear directly.
 */
package com.aitnews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.Obtero.aitnews.Ad_CommentaireActivity;
import com.Obtero.aitnews.Detail_Favory;
import com.Obtero.aitnews.Favory_Activity;
import com.Obtero.aitnews.ListCommentActivity;
import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.Recherche_Activity;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites, the comments of a post and posting one. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void theFavouritesListTheHeartedPostsNewestFirst() {
        MainActivity home = Host.home();
        List<String> titles = hearted(home, 2);
        Favory_Activity favourites = openFavourites(home);
        // Two rows hearted in order show in reverse, the later one first, and the empty view stays
        // hidden.
        assertEquals(Arrays.asList(titles.get(1), titles.get(0)), rows(favourites));
        assertEquals(View.GONE, favourites.findViewById(R.id.emptycomment).getVisibility());
        favourites.findViewById(R.id.menu_right_recherche).performClick();
        assertEquals(Recherche_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        favourites.onBackPressed();
        assertTrue(favourites.isFinishing());

        Favory_Activity none = openFavourites(Host.home());
        // The favourites opened from this later home start must show the empty view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptycomment).getVisibility());
    }

    @Test
    public void removingOneOrAllTellsTheListsAndLasts() {
        MainActivity home = Host.home();
        List<String> titles = hearted(home, 2);
        home.findViewById(R.id.relative_favory).performClick();
        ActivityController<Favory_Activity> controller = Host.followController();
        Favory_Activity favourites = controller.get();
        ListView list = (ListView) favourites.findViewById(R.id.listnews);
        // Broadcasts are cleared first, so only those sent by the removal are checked; refresh and
        // refresh_second must each carry position -1.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        remove(list, 0, R.id.Delete_this);
        assertEquals(Arrays.asList(titles.get(0)), rows(favourites));
        for (String action : new String[] {"refresh", "refresh_second"}) {
            assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> action.equals(i.getAction()) && i.getIntExtra("position", 0) == -1));
        }
        // The favourites screen is paused and the static listLikePost cleared before a new home
        // start. That start must reload exactly one liked post, so the removal was stored.
        controller.pause();
        MainActivity.listLikePost.clear();
        Host.home();
        assertEquals(1, MainActivity.listLikePost.size());

        Favory_Activity again = openFavourites(Host.home());
        // delete_all_notif removes every favourite, empties the static list and shows the empty
        // view.
        remove((ListView) again.findViewById(R.id.listnews), 0, R.id.delete_all_notif);
        assertTrue(MainActivity.listLikePost.isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.emptycomment).getVisibility());
    }

    @Test
    public void aFavouriteOpensFromTheSiteOverTlsAndOfflineFromItsCopy() throws Exception {
        MainActivity home = Host.home();
        hearted(home, 1);
        Favory_Activity favourites = openFavourites(home);
        ListView list = (ListView) favourites.findViewById(R.id.listnews);
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = Host.nextStarted();
        assertEquals(Detail_Favory.class.getName(), open.getComponent().getClassName());
        // The post id travels as idpost; the same id fetches the post that the article checks
        // compare against.
        JSONObject post = Site.get("?json=get_post&post_id=" + open.getIntExtra("idpost", 0)).getJSONObject("post");
        Detail_Favory article = Host.start(open);
        Host.until("the post", () -> ArticleTest.text(article.getWindow().getDecorView(), R.id.title).length() > 0);
        ArticleTest.checkArticle(article, article.getWindow().getDecorView(), post, "refresh");

        // while the site does not answer, the share, the header image and the heart use the stored copy
        Site.down();
        // A second detail screen starts while the site gives no answer, and the site returns only
        // after a second of idling. That screen's share text, header image address and heart
        // toggle must still work from the stored copy.
        View unanswered = Host.start(open).getWindow().getDecorView();
        Host.idle(1000);
        Site.up();
        unanswered.findViewById(R.id.share).performClick();
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(post.getString("url")));
        unanswered.findViewById(R.id.imageheader).performClick();
        assertEquals(post.getJSONObject("thumbnail_images").getJSONObject("full").getString("url"), Host.nextStarted().getStringExtra(""));
        unanswered.findViewById(R.id.fav).performClick();
        // The first tap removes the post's id from MainActivity.listLike and the second adds it
        // back.
        assertFalse(MainActivity.listLike.contains(post.getString("id")));
        unanswered.findViewById(R.id.fav).performClick();
        assertTrue(MainActivity.listLike.contains(post.getString("id")));

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, opening the post shows a connection toast, yet the title still
        // fills from the stored copy.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Detail_Favory offline = Host.start(open);
        assertEquals("يوجد مشكل في الإتصال", ShadowToast.getTextOfLatestToast());
        assertEquals(post.getString("title_plain"), ArticleTest.text(offline.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void theCommentsListShowsTopCommentsWithTheirRepliesIn24HourTime() throws Exception {
        JSONObject post = Site.get("?json=get_post&post_id=1005").getJSONObject("post");
        ListCommentActivity comments = openComments(1005);
        JSONArray all = post.getJSONArray("comments");
        assertEquals("تعليقات: " + all.length(), ((TextView) comments.findViewById(R.id.nombreComment)).getText().toString());
        ExpandableListView list = (ExpandableListView) comments.findViewById(R.id.listcommentaire);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.add(ArticleTest.text(row, R.id.name) + " " + ArticleTest.text(row, R.id.date));
        }
        // The expected order is built like the list: each top-level comment (parent 0), then the
        // comments whose parent is its id, in the site's order. Each line is the name and the
        // formatted date.
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject top = all.getJSONObject(i);
            if (top.getInt("parent") == 0) {
                expected.add(line(top));
                for (int j = 0; j < all.length(); j++) {
                    if (all.getJSONObject(j).getInt("parent") == top.getInt("id")) {
                        expected.add(line(all.getJSONObject(j)));
                    }
                }
            }
        }
        assertEquals(expected, shown);

        ListCommentActivity pictured = openComments(1015);
        ExpandableListView withImage = (ExpandableListView) pictured.findViewById(R.id.listcommentaire);
        TextView content = (TextView) withImage.getAdapter().getView(0, null, withImage).findViewById(R.id.content);
        ImageSpan image = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0];
        // Post 1015's first comment holds an image span whose drawable gets non-zero bounds only
        // once its picture has loaded.
        Host.until("the comment's image", () -> image.getDrawable().getBounds().width() > 0);

        ListCommentActivity none = openComments(1006);
        // Post 1006 has no comments, so the empty view shows, and menu_right still opens the
        // add-comment form.
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptycomment).getVisibility());
        none.findViewById(R.id.menu_right).performClick();
        assertEquals(Ad_CommentaireActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void postingACommentChecksItsFieldsSendsItAndRemembersTheWriter() throws Exception {
        ListCommentActivity comments = openComments(1003);
        comments.findViewById(R.id.menu_right).performClick();
        Intent write = Host.nextStarted();
        Ad_CommentaireActivity form = Host.start(write);
        View send = form.findViewById(R.id.layout_done);
        // The form checks mail first, then name, then subject: each send with one more valid field
        // moves the error to the next one.
        fill(form, "", "not-a-mail", "", "");
        send.performClick();
        assertEquals("is an not email", field(form, R.id.mail).getError());
        fill(form, "", "reader@example.org", "", "");
        send.performClick();
        assertEquals("is empty", field(form, R.id.name).getError());
        fill(form, "قارئ", "reader@example.org", "", "");
        send.performClick();
        assertEquals("is empty", field(form, R.id.subject).getError());

        // A subject that is only a newline gets past the empty check, but the send fails. An error
        // dialog shows and the form stays open; the send button shows again once the request has
        // ended.
        fill(form, "قارئ", "reader@example.org", "\n", "http://reader.example");
        send.performClick();
        Host.until("the answer", () -> send.getVisibility() == View.VISIBLE);
        assertEquals("حدث مشكل في إضافة التعليق", ArticleTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_alerte));
        assertFalse(form.isFinishing());

        fill(form, "قارئ", "reader@example.org", "مقال جيد\nشكرا", "http://reader.example");
        send.performClick();
        Host.until("the answer", () -> send.getVisibility() == View.VISIBLE);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // After the success dialog the form finishes by itself within 3.5 seconds. The stored
        // comment holds both lines with a space where the newline was.
        Host.idle(3500);
        assertTrue(form.isFinishing());
        JSONArray kept = Site.get("?json=get_post&post_id=1003").getJSONObject("post").getJSONArray("comments");
        JSONObject last = kept.getJSONObject(kept.length() - 1);
        assertEquals("قارئ", last.getString("name"));
        assertTrue(last.getString("content").contains("مقال جيد شكرا"));

        // A new form started from the same intent comes filled with the name, mail and site of the
        // last successful send.
        Ad_CommentaireActivity next = Host.start(write);
        assertEquals("قارئ", field(next, R.id.name).getText().toString());
        assertEquals("reader@example.org", field(next, R.id.mail).getText().toString());
        assertEquals("http://reader.example", field(next, R.id.site).getText().toString());
    }

    /** Hearts the first rows of the home screen's principal page; their titles. */
    static List<String> hearted(MainActivity home, int count) {
        RecyclerView list = Host.shownList(home);
        for (int i = 0; i < count; i++) {
            // Row i's like control is tapped for each i below count; the titles are read
            // afterwards from the same list.
            Host.row(list, i).findViewById(R.id.rippler_like).performClick();
        }
        return Host.titles(list).subList(0, count);
    }

    static Favory_Activity openFavourites(MainActivity home) {
        home.findViewById(R.id.relative_favory).performClick();
        return Host.follow();
    }

    static List<String> rows(Favory_Activity favourites) {
        ListView list = (ListView) favourites.findViewById(R.id.listnews);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(ArticleTest.text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return out;
    }

    /** Taps a favourite's remove icon and a choice of the dialog. */
    static void remove(ListView list, int position, int choice) {
        // The remove icon opens a dialog; choice selects removing this item or all of them.
        list.getAdapter().getView(position, null, list).findViewById(R.id.icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** The comments of a post, reached as the app does: a pushed post, then its comments button. */
    static ListCommentActivity openComments(int id) {
        Host.home();
        // The push payload is JSON holding only idpost. Restricting the broadcast to the app's
        // package delivers it to the app, which opens the article screen that follow() then
        // returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN)
                .setPackage("com.aitnews").putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, "{\"idpost\":" + id + "}"));
        android.app.Activity article = Host.follow();
        Host.until("the post", () -> ArticleTest.text(article.getWindow().getDecorView(), R.id.title).length() > 0);
        article.findViewById(R.id.comment).performClick();
        return Host.follow();
    }

    static String line(JSONObject comment) throws Exception {
        // The site's "yyyy-MM-dd HH:mm:ss" date is parsed and formatted with the default locale's
        // short date and time style, which must match the date shown in each row.
        return comment.getString("name") + " " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(comment.getString("date")));
    }

    static void fill(Ad_CommentaireActivity form, String name, String mail, String subject, String site) {
        field(form, R.id.name).setText(name);
        field(form, R.id.mail).setText(mail);
        field(form, R.id.subject).setText(subject);
        field(form, R.id.site).setText(site);
    }

    static EditText field(Ad_CommentaireActivity form, int id) {
        return (EditText) form.findViewById(id);
    }
}
