/*
 * Robolectric tests of ImageMessageItemProvider, the chat item for image messages. setUp writes a
 * 40 by 30 PNG as the local thumbnail, copies broken_image into a temporary folder as t1 and
 * serves that folder with AppServer. It stores the server's URL in RongContext's settings, along
 * with a current_msg_userId of hidden. The tests bind items and reply quotes to sent and received
 * messages. They check sizes, progress and read-status text, visibility, the activities that
 * clicks start, and how pictures are saved.
 */
package com.talrilia.imkit.widget.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weaver.fw.com.MainLooperWait.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.activity.MsgReadDetailActivity;
import com.talrilia.imkit.activity.PicturePagerActivity;
import com.talrilia.imkit.model.UIMessage;
import com.talrilia.imkit.userInfoCache.RongUserInfoManager;
import com.talrilia.message.ImageMessage;

import appserver.AppServer;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.Message.MessageDirection;
import io.rong.imlib.model.Message.SentStatus;
import io.rong.imlib.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import weaver.fw.com.librarydemo.MessageUtils;
import weaver.fw.com.weaverlibrary.R;

@RunWith(RobolectricTestRunner.class)
public class ImageMessageItemProviderTest {
    /** t1 is served by the local app server; broken_image is 48 px wide. */
    private static final String ON_SERVER = "{\"msg_id\":\"m1\",\"thumbnailId\":\"t1\",\"size\":\"420,300\"}";
    /**
     * A fresh folder for each test; it is the root that AppServer serves.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ImageMessageItemProvider provider = new ImageMessageItemProvider();
    private Activity chat;
    private AppServer server;
    private File png;
    private View host;

    @Before
    public void setUp() throws Exception {
        // An activity stands in for the chat screen: item views are created in it and activities
        // are started from it.
        chat = Robolectric.buildActivity(Activity.class).setup().get();
        png = tmp.newFolder("local").toPath().resolve("p.png").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The served t1 is a copy of broken_image. Tests tell the placeholder from the loaded
        // picture by width, since the placeholder stays 48 px wide.
        Files.copy(Paths.get("src/main/res/drawable/broken_image.png"), tmp.getRoot().toPath().resolve("t1"));
        server = AppServer.start(0, "", tmp.getRoot());
        // commit puts the server URL and the hidden user in place before any bind reads them.
        RongContext.getInstance().sharedPreferences.edit().putString(RongContext.KEY_SERVER, server.url())
                .putString("current_msg_userId", "hidden").commit();
        // Caches a name for u2, which the reply title and the offline summary use; no other id has
        // a cached name.
        RongUserInfoManager.getInstance().setUserInfo(new UserInfo("u2", "张三"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UIMessage message(ConversationType type, String sender, MessageDirection direction, SentStatus status,
                              boolean thumb, String extra) {
        // When requested, the thumbnail is the local PNG's file URI. extra is the JSON from which
        // the provider reads msg_id, thumbnailId and size.
        ImageMessage content = new ImageMessage(thumb ? Uri.fromFile(png) : null, extra);
        // The conversation target is always u1.
        return UIMessage.obtain(new Message(type, "u1", sender, direction, status, content));
    }

    private UIMessage sent(SentStatus status, boolean thumb, String extra) {
        return message(ConversationType.PRIVATE, "me", MessageDirection.SEND, status, thumb, extra);
    }

    /** The item's view, bound to m, nested four deep in host as the chat list nests it. */
    private View bind(UIMessage m) {
        View v = provider.newView(chat, null);
        ViewGroup g = new FrameLayout(chat);
        // Each bind replaces host, so later checks on host see the latest item.
        host = g;
        // Three FrameLayouts between host and the item view make host its fourth ancestor, the
        // view the provider shows or hides.
        for (int i = 0; i < 3; i++) {
            ViewGroup child = new FrameLayout(chat);
            g.addView(child);
            g = child;
        }
        g.addView(v);
        // Attaching host to the activity puts the item in a real window before binding.
        chat.setContentView(host);
        provider.bindView(v, 0, content(m), m);
        return v;
    }

    private static ImageMessage content(UIMessage m) {
        return (ImageMessage) m.getMessage().getContent();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void sentMessageShowsTheServerThumbnailSizedFromItsExtra() throws Exception {
        // A size of 420,300 in the extra gives a 210 by 150 image view, half of each side.
        View v = bind(sent(SentStatus.SENT, false, ON_SERVER));
        ImageView img = v.findViewById(R.id.rc_img);
        assertEquals(210, img.getLayoutParams().width);
        assertEquals(150, img.getLayoutParams().height);
        // A sent message not yet marked read shows the unread text, and its progress line is
        // hidden once it has been sent.
        assertEquals("未读", text(v, R.id.tv_readstatus));
        assertEquals(View.GONE, v.findViewById(R.id.rc_msg).getVisibility());
        // Waits for the 48 px placeholder to be replaced by the server's t1, which is drawn 210 px
        // wide.
        waitFor(() -> img.getDrawable().getIntrinsicWidth() != 48, 5000);
        assertEquals(210, img.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void localThumbnailIsShownAtItsOwnSizeInItemAndQuoteAndSendingAtZeroIsWaiting() throws Exception {
        // SENDING, with the default progress of 0.
        UIMessage m = sent(SentStatus.SENDING, true, "{\"msg_id\":\"m2\"}");
        View v = bind(m);
        View quote = provider.replyView(chat, null);
        provider.bindReplyView(quote, content(m), m.getMessage(), "m2", MessageDirection.SEND, m);
        // Both the item and the reply quote show the local thumbnail at its own 40 by 30, since
        // the extra gives no size.
        for (ImageView img : new ImageView[]{v.findViewById(R.id.rc_img), quote.findViewById(R.id.reply_img)}) {
            waitFor(() -> img.getDrawable() != null, 5000);
            assertEquals(40, img.getDrawable().getIntrinsicWidth());
            assertEquals(30, img.getDrawable().getIntrinsicHeight());
        }
        // Progress 0 shows the waiting text, and a message still sending has no read status.
        assertEquals("等待中", text(v, R.id.rc_msg));
        assertEquals(View.GONE, v.findViewById(R.id.tv_readstatus).getVisibility());
    }

    @Test
    public void noThumbnailShowsBrokenImageAndSendingShowsPercent() {
        // No thumbnail and an empty extra: the view falls back to 140 by 100 and shows
        // broken_image.
        UIMessage m = sent(SentStatus.SENDING, false, "{}");
        m.setProgress(42);
        ImageView img = bind(m).findViewById(R.id.rc_img);
        assertEquals(140, img.getLayoutParams().width);
        assertEquals(100, img.getLayoutParams().height);
        assertEquals(R.drawable.broken_image, shadowOf(img.getDrawable()).getCreatedFromResId());
        // The progress text is in rc_msg, a sibling of the image; a progress of 42 shows as "42%".
        assertEquals("42%", text((View) img.getParent(), R.id.rc_msg));
    }

    @Test
    public void receivedFromCurrentMsgUserHidesItsItemOthersAreShownAndMarkedRead() {
        String extra = "{\"msg_id\":\"m3\"}";
        // The sender equals the current_msg_userId set in setUp, so the item's fourth ancestor is
        // hidden and m3 is not marked read.
        bind(message(ConversationType.PRIVATE, "hidden", MessageDirection.RECEIVE, SentStatus.SENT, false, extra));
        assertEquals(View.GONE, host.getVisibility());
        assertEquals("未读", MessageUtils.getReadStatusText(chat, "m3"));
        // The same msg_id from another sender is shown and marks m3 read, which the next check
        // reads back.
        bind(message(ConversationType.PRIVATE, "u2", MessageDirection.RECEIVE, SentStatus.SENT, false, extra));
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals("已读", MessageUtils.getReadStatusText(chat, "m3"));
    }

    @Test
    public void uniteStyleHidesSentReadStatusAndKeepsReceivedItemsShownAndUnread() {
        UIMessage sent = sent(SentStatus.SENT, false, ON_SERVER);
        // Unite style hides the read status of a sent item.
        sent.setUniteStyle(true);
        assertEquals(View.GONE, bind(sent).findViewById(R.id.tv_readstatus).getVisibility());
        UIMessage received = message(ConversationType.PRIVATE, "hidden", MessageDirection.RECEIVE, SentStatus.SENT,
                false, "{\"msg_id\":\"m6\"}");
        received.setUniteStyle(true);
        // In unite style even a received item from the hidden user stays visible, and it is not
        // marked read.
        bind(received);
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals("未读", MessageUtils.getReadStatusText(chat, "m6"));
    }

    @Test
    public void replyNamesTheCachedSenderAndFitsTheThumbnail() {
        View v = provider.replyView(chat, null);
        UIMessage m = message(ConversationType.PRIVATE, "u2", MessageDirection.RECEIVE, SentStatus.SENT, false,
                "{\"thumbnailId\":\"t1\",\"size\":\"300,400\"}");
        provider.bindReplyView(v, content(m), m.getMessage(), "m4", MessageDirection.RECEIVE, m);
        // The title is the cached name of sender u2 followed by a colon.
        assertEquals("张三:", text(v, R.id.title));
        // 50 px high at most (mdpi), the width following: 37.5.
        ViewGroup.LayoutParams params = v.findViewById(R.id.reply_img).getLayoutParams();
        // The 37.5 becomes 37: it is truncated, not rounded.
        assertEquals(37, params.width);
        assertEquals(50, params.height);
    }

    @Test
    public void quoteWhoseServerThumbnailFailsShowsBrokenImage() throws Exception {
        View v = provider.replyView(chat, null);
        UIMessage m = message(ConversationType.PRIVATE, "u2", MessageDirection.RECEIVE, SentStatus.SENT, false,
                "{\"thumbnailId\":\"missing\",\"size\":\"2000,200\"}");
        // The id "missing" is not in the served folder, so the fetch fails.
        provider.bindReplyView(v, content(m), m.getMessage(), "m5", MessageDirection.RECEIVE, m);
        ImageView img = v.findViewById(R.id.reply_img);
        waitFor(() -> img.getDrawable() != null, 5000);
        // A failed fetch ends on broken_image at the 140 by 100 fallback size, ignoring the
        // 2000,200 in the extra.
        assertEquals(R.drawable.broken_image, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertEquals(140, img.getLayoutParams().width);
        assertEquals(100, img.getLayoutParams().height);
    }

    @Test
    public void summariesNameThePictureAndTheCachedSender() {
        // These summaries need no message: both are the fixed picture text.
        assertEquals("[图片]", provider.getContentSummary(null).toString());
        assertEquals("[图片]", provider.getReplayContent(null).toString());
        // The offline summary puts the cached sender's name in front; for a sender with no cached
        // name it is null.
        assertEquals("张三:[图片]", provider.getOfflineContentSummary("u1", "u2").toString());
        assertNull(provider.getOfflineContentSummary("u1", "nobody"));
    }

    @Test
    public void itemAndReplyClicksOpenThePictureOfTheMessage() throws Exception {
        UIMessage m = sent(SentStatus.SENT, false, ON_SERVER);
        View v = bind(m);
        // An item click starts PicturePagerActivity from the application context, with the Message
        // as a serializable extra.
        provider.onItemClick(v, 0, content(m), m);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicturePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(m.getMessage(), intent.getSerializableExtra("message"));
        // A reply click starts it from the chat activity instead, with the same Message.
        provider.onReplyContentClick(v, content(m), m.getMessage());
        assertSame(m.getMessage(), shadowOf(chat).getNextStartedActivity().getSerializableExtra("message"));

        // The pager opened with that intent loads the served t1 into its first content child; the
        // wait ends when the 48 px placeholder is replaced.
        Activity pager = Robolectric.buildActivity(PicturePagerActivity.class, intent).setup().get();
        ImageView img = (ImageView) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> img.getDrawable().getIntrinsicWidth() != 48, 5000);
        // The loaded picture is wider than the placeholder.
        assertTrue(img.getDrawable().getIntrinsicWidth() > 48);
    }

    @Test
    public void longClickListsTheSaveActionWhichCopiesThePicture() {
        UIMessage m = sent(SentStatus.SENT, true, "{}");
        // A long click on a sent item with a local thumbnail offers exactly one item: save.
        provider.onItemLongClick(bind(m), 0, content(m), m);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, shadowOf(dialog).getItems().length);
        assertEquals("保存图片", shadowOf(dialog).getItems()[0].toString());
        // Saving copies p.png, under its own name, into the default saved-path folder in external
        // storage and shows a success toast.
        shadowOf(dialog).clickOnItem(0);
        String dir = chat.getString(R.string.rc_image_default_saved_path);
        assertTrue(new File(Environment.getExternalStorageDirectory(), dir + "/p.png").isFile());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Long click on a received message of the server's picture id, then "save", until its toast. */
    private String saveReceived(String thumbnailId) throws InterruptedException {
        UIMessage m = message(ConversationType.PRIVATE, "u2", MessageDirection.RECEIVE, SentStatus.SENT, false,
                "{\"thumbnailId\":\"" + thumbnailId + "\",\"size\":\"420,300\"}");
        // Clears earlier toasts so the wait below sees only this save's result.
        ShadowToast.reset();
        provider.onItemLongClick(bind(m), 0, content(m), m);
        // Clicks the only item, save.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A received message has no local file, so saving fetches the picture from the server in
        // the background; the toast marks the end.
        waitFor(() -> ShadowToast.shownToastCount() > 0, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savingAReceivedPictureFetchesItFromTheServerAndAFailedFetchSaysSo() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), chat.getString(R.string.rc_image_default_saved_path));
        // t1 is fetched and written byte for byte under its id.
        assertEquals("保存成功", saveReceived("t1"));
        assertArrayEquals(Files.readAllBytes(tmp.getRoot().toPath().resolve("t1")),
                Files.readAllBytes(new File(dir, "t1").toPath()));
        // Fetching an id the server lacks shows a failure toast and leaves no file.
        assertEquals("保存失败", saveReceived("missing"));
        assertFalse(new File(dir, "missing").exists());
    }

    @Test
    public void readStatusClickOpensTheReadDetailInDiscussionsOnly() {
        // In a private conversation, clicking the read status starts nothing.
        bind(sent(SentStatus.SENT, false, ON_SERVER)).findViewById(R.id.tv_readstatus).performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
        bind(message(ConversationType.DISCUSSION, "me", MessageDirection.SEND, SentStatus.SENT, false, ON_SERVER))
                .findViewById(R.id.tv_readstatus).performClick();
        // In a discussion, the same click opens MsgReadDetailActivity with the msg_id m1 from the
        // extra and the target u1.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(MsgReadDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m1", intent.getStringExtra("Msg_Only_UUID"));
        assertEquals("u1", intent.getStringExtra("targetId"));
    }
}
