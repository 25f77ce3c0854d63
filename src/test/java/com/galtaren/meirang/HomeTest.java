/*
 * Robolectric tests drive the home tab of MainActivity and the screens it opens against
 * StubServer, whose tables each test seeds, edits or reads back. Each test signs in, opens
 * MainActivity and selects a home pager page through home or pager. Because replies arrive
 * asynchronously, the tests wait for adapters, dialogs and toasts rather than asserting at once.
 * Publishing, commenting and ranking tests check both the screen and the rows StubServer recorded,
 * such as the last post or comment. The Videos provider is registered under the media authority so
 * the video picker finds exactly one clip.
 */
package com.galtaren.meirang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.bean.home.GourmentBean;
import com.galtaren.meirang.event.PublishEventBus;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.home.CommentDetailActivity;
import com.galtaren.meirang.ui.home.PickVideoActivity;
import com.galtaren.meirang.ui.home.PostEvaluteActivity;
import com.galtaren.meirang.ui.home.PublishPostActivity;
import com.galtaren.meirang.ui.home.PublishVideoActivity;
import com.galtaren.meirang.ui.home.RankingListActivity;
import com.galtaren.stubserver.StubServer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (culture, food feed, posting, post detail, comments, ranking). */
public class HomeTest extends AppTest {

    /** Signs in, opens the main screen (home tab) and switches the home pager to the page. */
    private MainActivity home(int page) {
        // Sign-in comes before the activity opens, because the checks that follow, such as the
        // cart count and the author of a post, depend on the screen loading as the signed-in user.
        signIn();
        return pager(open(MainActivity.class), page);
    }

    /**
     * Idling before the select lets the tab layout populate after creation. Idling after it lets
     * the chosen page start its first requests before the caller looks at views. getTabAt returns
     * null for an index past the tab count, and select would then throw.
     */
    private static MainActivity pager(MainActivity main, int page) {
        idle();
        ((TabLayout) main.findViewById(R.id.tab_order)).getTabAt(page).select();
        idle();
        return main;
    }

    /**
     * Writes the file name's own bytes into a cache file of that name, replacing any earlier
     * contents, and returns it in absolute form. Pickers hand these paths back, so each file must
     * exist on disk before an upload reads it.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), name.getBytes());
        return f.getAbsoluteFile();
    }

    /** The device's video store, holding one clip. */
    public static class Videos extends ContentProvider {
        /**
         * The single row every query returns. It is static because Robolectric creates the
         * provider instance itself, so it must be set before registration. Its length must equal
         * the number of requested columns, or MatrixCursor.addRow throws IllegalArgumentException.
         */
        static Object[] row;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and order and builds the cursor from the caller's own
         * columns, so each query yields exactly one row.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(row);
            return c;
        }

        /**
         * Type lookups and writes are not supported: they return null or zero and change nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void cultureListAndUpdateDownload() throws Exception {
        // Puts three of the first product in user 1's cart so that the header's cart badge can be
        // checked as 3.
        StubServer.table("carts").add(new JSONObject().fluentPut("id", 9001).fluentPut("uid", 1)
                .fluentPut("productId", StubServer.table("products").getJSONObject(0).get("id")).fluentPut("num", 3));
        MainActivity main = home(0);
        final ListView lv = (ListView) main.findViewById(R.id.lv_home);
        // Checking for a null adapter first avoids a NullPointerException while the list is still
        // loading. The list is ready at exactly three rows.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals("美壤的故事", text(lv.getAdapter().getView(0, null, lv), R.id.tv_title));
        waitText(main.findViewById(R.id.tv_cart_count), "3");
        // The version check answers with an update prompt whose left (cancel) button is visible as
        // well.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("有新版本须更新", text(update.getWindow().getDecorView(), R.id.confirm_msg));
        assertEquals(View.VISIBLE, update.findViewById(R.id.confirm_left).getVisibility());
        System.setProperty("http.proxyHost", "localhost"); // the APK's fixed address reaches the server replacement
        // The proxy port is taken from the StubServer base URL that start returns.
        System.setProperty("http.proxyPort", String.valueOf(Uri.parse(StubServer.start()).getPort()));
        try {
            // Confirming starts the download behind a ProgressDialog. When that dialog closes, the
            // APK must hold 4096 bytes, and the next started intent must carry its file URI.
            click(update.getWindow().getDecorView(), R.id.confirm_right);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            File apk = new File(main.getExternalCacheDir(), "app-release.apk");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(4096, apk.length());
            assertEquals(Uri.fromFile(apk), shadowOf(main).getNextStartedActivity().getData()); // the installer
        } finally {
            // Clearing in finally means that a failed assertion still leaves no proxy for later
            // tests in the same JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void feedPagesAndShowsVideo() {
        // Eight posts by user 4 with no images or video, added to the six seeded ones: 14 in all.
        // Page 1 shows 10, and the next page adds the other 4.
        for (int i = 0; i < 8; i++) {
            StubServer.table("posts").add(new JSONObject().fluentPut("id", 100 + i).fluentPut("uid", 4)
                    .fluentPut("text", "post " + i).fluentPut("imgs", "").fluentPut("av", ""));
        }
        signIn();
        MainActivity main = pullUpFirst(() -> pager(open(MainActivity.class), 1), R.id.pl_list); // nothing to ask yet
        View feed = main.findViewById(R.id.pl_list);
        waitRows(feed, 10);
        drag(feed, -3000); // up at its end: the next page
        waitRows(feed, 14);
        // Row 11 is a seeded video post. Its player is shown, its photo grid is hidden, and its
        // URL is IMAGE_URL followed by the stored path.
        View video = row(feed, 11);
        assertEquals("三分钟教你剥橙子", text(video, R.id.tv_content));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) video.findViewById(R.id.item_video);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.gv_publish).getVisibility());
        assertEquals(BaseApi.IMAGE_URL + "video/orange.mp4", player.url);
        drag(feed, -3000); // the last page was short: no request, the refresh closes
        drag(feed, 3000); // down at the top: page 1 again
        waitRows(feed, 10);
        drag(feed, -3000);
        waitRows(feed, 14);
        EventBus.getDefault().post(new PublishEventBus()); // a new post: page 1 again, in place of the rows
        waitRows(feed, 10);
    }

    @Test
    public void postWithPhotos() throws Exception {
        MainActivity main = home(1);
        View feed = main.findViewById(R.id.pl_list);
        // Six rows is the seeded first page, so the new post should make the count seven.
        waitRows(feed, 6);
        click(main, R.id.fab1);
        PublishPostActivity post = follow(main, PublishPostActivity.class);
        GridView gv = (GridView) post.findViewById(R.id.gv_photos);
        // Tapping the add cell starts the photo picker for a result, allowing at most 9 photos.
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.tv_add).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(9, pick.getIntExtra("MAX_COUNT", 0));
        // Returning two existing files raises the grid to 3 cells.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(file("a.jpg").getPath(), file("b.jpg").getPath()))));
        waitFor(() -> gv.getAdapter().getCount() == 3);
        // The checks run in order: empty text, then emoji, and only plain text is posted. Each
        // toast is awaited before the next attempt.
        click(post, R.id.btn_publish);
        waitToast("请输入发帖内容");
        type(post, R.id.edt_post_cotent, "好吃😀");
        click(post, R.id.btn_publish);
        waitToast("请勿输入表情内容");
        type(post, R.id.edt_post_cotent, "新鲜荔枝到货");
        click(post, R.id.btn_publish);
        waitToast("发布成功！");
        assertTrue(post.isFinishing());
        // The two photos were uploaded before the post was stored, so imgs lists their server
        // paths separated by a comma, for example upload/12.jpg,upload/34.jpg.
        String imgs = last("posts").getString("imgs");
        assertTrue(imgs, imgs.matches("upload/\\d+\\.jpg,upload/\\d+\\.jpg"));
        // The feed reloads with the new post at the top.
        waitRows(feed, 7);
        assertEquals("新鲜荔枝到货", text(row(feed, 0), R.id.tv_content));
    }

    @Test
    public void videoPostAndTextPost() throws Exception {
        MainActivity main = home(1);
        View feed = main.findViewById(R.id.pl_list);
        waitRows(feed, 6);
        click(main, R.id.fab2);
        PublishVideoActivity video = follow(main, PublishVideoActivity.class);
        type(video, R.id.edt_post_cotent, "剥柚子");
        // Publishing before any video is chosen only gives the processing toast and creates no
        // post.
        click(video, R.id.btn_publish);
        waitToast("请稍后,视频正在处理中");
        File clip = file("clip.mp4"); // its first frame is a picture Glide can decode
        // ImageIO writes a real 8x8 PNG over the file, so the .mp4 decodes as a picture. The value
        // 1 is BufferedImage.TYPE_INT_RGB.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, 1), "png", clip);
        // The row is set before registration so that the first query already holds the clip path.
        Videos.row = new Object[]{clip.getPath()};
        Robolectric.setupContentProvider(Videos.class, "media");
        // The permission is granted before the picker opens, because the picker reads the media
        // store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(video, R.id.fl_layout);
        PickVideoActivity pick = follow(video, PickVideoActivity.class);
        final GridView gv = (GridView) pick.findViewById(R.id.gv_video);
        waitFor(() -> gv.getAdapter().getCount() == 1);
        // Tapping the single cell hands the clip back and finishes the picker.
        gv.getAdapter().getView(0, null, gv).performClick();
        assertTrue(pick.isFinishing());
        // the video, then its thumbnail (a frame Glide saved) upload; the progress dialog closes after the last
        waitFor(() -> StubServer.table("uploads").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        click(video, R.id.fl_layout); // another video: publishing waits for its uploads
        GridView again = follow(video, PickVideoActivity.class).findViewById(R.id.gv_video);
        waitFor(() -> again.getAdapter().getCount() == 1);
        again.getAdapter().getView(0, null, again).performClick();
        click(video, R.id.btn_publish);
        waitToast("请稍后,视频正在处理中");
        // The second clip adds two more uploads, four in all. Once its dialog closes, the same
        // publish succeeds.
        waitFor(() -> StubServer.table("uploads").size() == 4 && !ShadowDialog.getLatestDialog().isShowing());
        click(video, R.id.btn_publish);
        waitToast("发布成功！");
        // imgs holds the video's path and av the thumbnail's. Upload 3, the last of the four, is
        // the second clip's thumbnail.
        JSONObject p = last("posts");
        assertTrue(p.getString("imgs").matches("upload/\\d+\\.mp4"));
        assertEquals(StubServer.table("uploads").getJSONObject(3).getString("path"), p.getString("av"));

        // The third button opens the same publish screen with no video, and text alone posts with
        // an empty imgs.
        click(main, R.id.fab3);
        PublishVideoActivity text = follow(main, PublishVideoActivity.class);
        type(text, R.id.edt_post_cotent, "只有文字");
        click(text, R.id.btn_publish);
        waitToast("发布成功！");
        assertEquals("", last("posts").getString("imgs"));
    }

    @Test
    public void postDetailCommentAndAuthorsReply() {
        MainActivity main = home(1);
        View feed = main.findViewById(R.id.pl_list);
        waitRows(feed, 6);
        row(feed, 4).performClick(); // post 2, written by the signed-in 小美
        CommentDetailActivity d = follow(main, CommentDetailActivity.class);
        View list = d.findViewById(R.id.lv_de_comment);
        // One header row plus post 2's three seeded comments.
        waitRows(list, 1 + 3);
        View header = row(list, 0);
        assertEquals("评论(3)", text(header, R.id.tv_comment_count));
        assertEquals("小美", text(header, R.id.tv_user_name));
        drag(list, -3000); // up at the end: no more pages
        type(d, R.id.edt_evalute, "真香");
        // A new comment goes first after the header, and the header count rises to 4.
        click(d, R.id.iv_commit);
        waitRows(list, 1 + 4);
        assertEquals("评论(4)", text(row(list, 0), R.id.tv_comment_count));
        assertEquals("真香", text(row(list, 1), R.id.tv_text));
        View guoguo = row(list, 3);
        assertEquals("果果", text(guoguo, R.id.tv_name));
        // On the user's own post, tapping another user's comment turns the input into a reply to
        // that user, as the hint shows.
        guoguo.performClick();
        EditText input = (EditText) d.findViewById(R.id.edt_evalute);
        assertEquals("回复果果", input.getHint().toString());
        input.setText("用安佳");
        // The reply is stored with replyUid 3 and listed first as author, 回复, target. The hint
        // then returns to the plain comment hint.
        click(d, R.id.iv_commit);
        waitRows(list, 1 + 5);
        assertEquals(3, last("comments").getIntValue("replyUid"));
        assertEquals("小美 回复 果果", text(row(list, 1), R.id.tv_name));
        assertEquals("评论", input.getHint().toString());
    }

    @Test
    public void detailRefusesEmptyRepliesOnlyForTheAuthorToastsServerErrors() {
        MainActivity main = home(1);
        View feed = main.findViewById(R.id.pl_list);
        waitRows(feed, 6);
        for (int i = 0; i < 10; i++) { // post 1's comments fill a second page
            StubServer.table("comments").add(new JSONObject().fluentPut("forumId", 1).fluentPut("uid", 3).fluentPut("text", "好" + i));
        }
        row(feed, 5).performClick(); // post 1, written by 阿壤
        CommentDetailActivity d = pullUpFirst(() -> follow(main, CommentDetailActivity.class), R.id.lv_de_comment);
        View list = d.findViewById(R.id.lv_de_comment);
        // Post 1 has 11 comments, one seeded plus the ten added. Page 1 lists 10 and the pull up
        // adds the 11th.
        waitRows(list, 1 + 10);
        drag(list, -3000);
        waitRows(list, 1 + 11);
        // Committing with nothing typed is refused with a toast.
        click(d, R.id.iv_commit);
        waitToast("评论内容不能为空");
        // On another author's post, tapping a comment does not switch to reply mode, so the hint
        // stays 评论.
        row(list, 1).performClick();
        EditText input = (EditText) d.findViewById(R.id.edt_evalute);
        assertEquals("评论", input.getHint().toString());
        input.setText("第十二条");
        click(d, R.id.iv_commit);
        waitRows(list, 1 + 10); // page 1 again, in place of the rows
        waitFor(() -> "评论(12)".equals(text(row(list, 0), R.id.tv_comment_count)));
        StubServer.table("posts").remove(0); // post 1 is deleted meanwhile
        input.setText("还在吗");
        click(d, R.id.iv_commit);
        // The server's error text for the missing post is shown as a toast.
        waitToast("帖子不存在");
    }

    @Test
    public void commentFromTheFeed() {
        MainActivity main = home(1);
        View feed = main.findViewById(R.id.pl_list);
        waitRows(feed, 6);
        drag(feed, -3000); // a short first page: nothing more to load
        // The first row is post 6, and its comment button opens the separate comment screen.
        row(feed, 0).findViewById(R.id.rl_commit).performClick();
        PostEvaluteActivity e = follow(main, PostEvaluteActivity.class);
        // An empty submit is refused. A typed comment is sent and finishes the screen.
        click(e, R.id.simple_right);
        waitToast("评论内容不能为空！");
        type(e, R.id.edt_post_evalute, "学到了");
        click(e, R.id.simple_right);
        waitFor(e::isFinishing);
        assertEquals(6, last("comments").getIntValue("forumId"));
        // The feed reloads page 1 rather than appending, so the first bean gains one comment while
        // the count stays 6.
        waitFor(() -> ((GourmentBean) rows(feed).getItem(0)).getComment().size() == 1);
        assertEquals(6, rows(feed).getCount()); // page 1 again, not appended
        ListView comments = (ListView) row(feed, 0).findViewById(R.id.lv_comment);
        // Each comment line reads as nickname, full-width colon, text.
        assertEquals("小美：学到了", ((TextView) comments.getAdapter().getView(0, null, comments)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: the ranking shows all its rows below the podium
    public void rankingTabsPodiumAndAUsersPosts() {
        for (int i = 0; i < 13; i++) { // 13 more writers of one article each: 文章 has a second page
            StubServer.table("users").add(new JSONObject().fluentPut("id", 100 + i).fluentPut("nickname", "作者" + i));
            StubServer.table("posts").add(new JSONObject().fluentPut("id", 100 + i).fluentPut("uid", 100 + i)
                    .fluentPut("text", "文" + i).fluentPut("imgs", "").fluentPut("av", ""));
        }
        signIn();
        MainActivity main = pullUpFirst(() -> pager(open(MainActivity.class), 2), R.id.pl_ranking); // nothing to ask yet
        waitText(main.findViewById(R.id.tv_one_nick), "阿壤"); // 文章: 阿壤 2, 橙子哥 1, then 作者0 …
        assertEquals("2", text(main, R.id.tv_one_score));
        assertEquals("橙子哥", text(main, R.id.tv_two_nick));
        // The signed-in user has no article rank.
        assertEquals("我的排名暂无", text(main, R.id.tv_my_ranking));
        View ranking = main.findViewById(R.id.pl_ranking);
        waitRows(ranking, 7); // the podium's three are not listed again
        drag(ranking, -3000);
        // 15 writers in all: page 1's ten minus the podium's three leave 7 rows, and the next
        // page's five raise the count to 12.
        waitRows(ranking, 12);
        assertEquals("阿壤", text(main, R.id.tv_one_nick)); // a later page keeps the podium
        // Pulling down reloads page 1 and drops the appended rows.
        drag(ranking, 3000);
        waitRows(ranking, 7);
        drag(ranking, -3000);
        waitRows(ranking, 12);
        ((TabLayout) main.findViewById(R.id.tab_ranking)).getTabAt(1).select(); // 图片: 小美 1, 阿壤 1
        waitText(main.findViewById(R.id.tv_my_ranking), "我的排名1");
        assertEquals("小美", text(main, R.id.tv_one_nick));
        // The 图片 tab ranks only two users, both on the podium, so the list below stays empty.
        assertEquals(0, rows(ranking).getCount());
        ((TabLayout) main.findViewById(R.id.tab_ranking)).getTabAt(2).select(); // 视频: 果果 1
        waitText(main.findViewById(R.id.tv_one_nick), "果果");
        // With one ranked user the second podium place is blank, and tapping it starts nothing.
        assertEquals("", text(main, R.id.tv_two_nick));
        click(main, R.id.rl_two);
        assertNull(shadowOf(main).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.tab_ranking)).getTabAt(1).select();
        waitText(main.findViewById(R.id.tv_two_nick), "阿壤");
        // Tapping a filled podium place opens that user's posts, titled with the user's nickname.
        click(main, R.id.rl_two);
        RankingListActivity list = pullUpFirst(() -> follow(main, RankingListActivity.class), R.id.pl_ranking_list);
        assertEquals("阿壤", text(list, R.id.simple_title));
        waitRows(list.findViewById(R.id.pl_ranking_list), 1);
        assertEquals("草莓酸奶碗，早餐新选择", text(row(list.findViewById(R.id.pl_ranking_list), 0), R.id.tv_content));
    }
}
