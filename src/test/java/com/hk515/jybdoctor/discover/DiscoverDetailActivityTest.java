/*
 * Runs DiscoverDetailActivity against an ApiServer holding published articles, with a logged-in
 * doctor who is named and marked approved in setUp so that comments are allowed. The first test
 * loads an article and fires the web view's page-started callback to bring up the comments. It
 * then sends a comment, replies through a row's reply button, checks that drafts follow the
 * comment being answered, and copies a comment through the long-press popup. The second test
 * shares an article without a picture to Weibo twice, through the top-right share popup and the
 * Weibo dialog, and reads the text from the started chooser. Steps wait with await because loading
 * and posting finish asynchronously.
 */
package com.hk515.jybdoctor.discover;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverDetailActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000032");
        // The doctor's name is set on the server so that reply prefixes carry it.
        call(server, "doctorUser/updateDoctorUser", "doctorName", "王医生");
        // The operators have approved this doctor's certificate, so comments may be written.
        UserSession.getInstance().getUser().doctorStatus = 3;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commentIsSentRepliedToAndCopied() throws Exception {
        server.publish("industryNews", map("industryNewsId", "n7", "newsTitle", "指南解读",
                "newsContent", "<p>正文</p>", "isComment", true));
        Intent intent = new Intent().putExtra("ID", "n7").putExtra("ACTIVITY_TYPE", 1);
        // The extras pick the article by its ID and type 1, the type under which industryNews
        // entries are opened in these tests.
        final DiscoverDetailActivity activity = Robolectric.buildActivity(DiscoverDetailActivity.class, intent).setup().get();
        await(() -> activity.discoverInfo != null);
        assertEquals("指南解读", activity.discoverInfo.getTitle());
        // The page engine reports the article page as started, which brings up the comments.
        shadowOf(activity.webView2).getWebViewClient().onPageStarted(activity.webView2, "about:blank", null);
        await(() -> activity.commentAdapter != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sendcomment).getVisibility());

        activity.commentEdit.setText("很有帮助");
        activity.findViewById(R.id.Comment_send).performClick();
        // Waits until the sent comment is back in the list, then queries the server directly to
        // show that it was stored under commentType 4.
        await(() -> activity.comments.size() == 1);
        JSONArray stored = call(server, "comment/queryPageByArticleIdAndCommentType", "articleId", "n7",
                "commentType", "4").getJSONArray("data");
        assertEquals(1, stored.length());
        assertEquals("很有帮助", stored.getJSONObject(0).getString("commentContent"));

        // Reply: the row's reply button puts the prefix in the box, and it is sent with the text.
        View row = activity.commentAdapter.getView(0, null, activity.commentList);
        row.findViewById(R.id.comment_reply).performClick();
        String prefix = activity.commentEdit.getText().toString();
        // The prefix is built from the writer's name set in setUp.
        assertEquals("回复@王医生 :", prefix);
        activity.commentEdit.append("同意");
        activity.findViewById(R.id.Comment_send).performClick();
        await(() -> activity.comments.size() == 2);
        // The reply sits at index 0, so the list runs newest first and the original comment moves
        // to row 1.
        assertEquals(prefix + "同意", activity.comments.get(0).getContent());

        // A draft stays with the comment it answers, not with the comment's writer.
        activity.commentAdapter.getView(1, null, activity.commentList).findViewById(R.id.comment_reply).performClick();
        activity.commentEdit.append("草稿");
        activity.commentAdapter.getView(0, null, activity.commentList).findViewById(R.id.comment_reply).performClick();
        // Switching to row 0 shows the bare prefix, so the draft written for row 1 is not carried
        // over.
        assertEquals(prefix, activity.commentEdit.getText().toString());
        activity.commentAdapter.getView(1, null, activity.commentList).findViewById(R.id.comment_reply).performClick();
        // Returning to row 1 restores its draft.
        assertEquals(prefix + "草稿", activity.commentEdit.getText().toString());

        // Copy: a long press shows the copy popup, whose tap puts the text on the clipboard.
        activity.commentList.getOnItemLongClickListener().onItemLongClick(activity.commentList, row, 1, 0);
        // The popup's content view is tapped as a whole, and that tap does the copy.
        activity.copyPopup.getContentView().performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(prefix + "同意", clipboard.getText().toString());
    }

    @Test
    public void articleWithoutAPictureIsSharedToWeiboFromTheSharePopup() throws Exception {
        server.publish("industryNews", map("industryNewsId", "n8", "newsTitle", "指南解读", "newsContent", "<p>正文</p>"));
        Intent intent = new Intent().putExtra("ID", "n8").putExtra("ACTIVITY_TYPE", 1);
        final DiscoverDetailActivity activity = Robolectric.buildActivity(DiscoverDetailActivity.class, intent).setup().get();
        await(() -> activity.discoverInfo != null);
        // As in the first test, the page-started callback is fired by hand before sharing.
        shadowOf(activity.webView2).getWebViewClient().onPageStarted(activity.webView2, "about:blank", null);

        // null keeps the text the dialog offers, which must contain the article title.
        String text = shareToWeibo(activity, null);
        assertTrue(text, text.contains("指南解读"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // A second share, once Weibo has answered the first, opens the dialog again.
        ShadowToast.reset();
        // Typed text replaces the offered text and is what reaches the send intent.
        text = shareToWeibo(activity, "推荐给同行：高血压用药指南");
        assertTrue(text, text.contains("推荐给同行：高血压用药指南"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** 分享 → 微博, then the dialog's 分享 with the given text or the one offered; the sheet's text. */
    private static String shareToWeibo(DiscoverDetailActivity activity, String typed) {
        // Remembers the previous dialog so that a newly opened Weibo dialog can be told apart from
        // a stale one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.top_right).performClick();
        // The share button opens a popup window, and the Weibo button inside it opens the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_share_weibo).performClick();
        Dialog weibo = ShadowDialog.getLatestDialog();
        // A new dialog that is showing is required; on the second call this proves the dialog
        // opens again rather than reusing the first.
        assertTrue(weibo != before && weibo.isShowing());
        if (typed != null) {
            ((EditText) weibo.findViewById(R.id.share_edt)).setText(typed);
        }
        weibo.findViewById(R.id.share_sina_share).performClick();
        // Idles the main looper so that the chooser start and the toast happen before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT; the explicit type argument makes
        // getParcelableExtra return an Intent for the chained call.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }
}
