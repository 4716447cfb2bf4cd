/*
 * Robolectric tests of VideoPlayerActivity's playing, downloading and saving. A local HttpServer
 * on a free port serves a short byte array as the video and counts requests; it can also cut the
 * body off halfway. The network type is set through the shadow ConnectivityManager. Each test
 * starts the activity with a url, msg_id m1 and an optional local path, then checks what the
 * VideoView received, which files exist, and which dialog or toast appeared.
 */
package com.talrilia.imkit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weaver.fw.com.MainLooperWait.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.talrilia.imkit.RongContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import weaver.fw.com.weaverlibrary.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File ext = Environment.getExternalStorageDirectory();
    /**
     * Where the activity saves a downloaded video; the file is named after the msg_id m1 that
     * start passes.
     */
    private final File downloaded = new File(ext, "Android/data/" + app.getPackageName() + "/downloadvideo/m1.mp4");
    /**
     * These bytes are never decoded; the tests only compare them.
     */
    private final byte[] video = "not really a video".getBytes();
    /**
     * Counts requests so tests can prove that no download took place.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Keeps a held response open until counted down, either by a test or by stopServer.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @After
    public void stopServer() {
        // Releases any held handler first, so its thread can finish before the server stops.
        release.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves video at /v; with hold, the body stops halfway until release. */
    private String serve(final boolean hold) throws Exception {
        // Port 0 lets the system choose a free port, which the returned URL reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v", exchange -> {
            requests.incrementAndGet();
            // With hold, the declared length is twice the real body: 36 bytes for the 18 written.
            // The client therefore sees a short, broken download once the exchange closes.
            exchange.sendResponseHeaders(200, hold ? video.length * 2 : video.length);
            OutputStream out = exchange.getResponseBody();
            out.write(video);
            // Flushing before the wait lets the client write the first half to disk, which tests
            // wait for.
            out.flush();
            try {
                if (hold) release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v";
    }

    /**
     * Reports a connected network of the given type, with LTE as its subtype.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * When videoPath is given it is passed as video_path; without it the activity has only the url
     * to work from.
     */
    private ActivityController<VideoPlayerActivity> start(String url, String videoPath) {
        Intent intent = new Intent(app, VideoPlayerActivity.class)
                .putExtra("url", url).putExtra("videoType", "mp4").putExtra("msg_id", "m1").putExtra("video_name", "v.mp4");
        if (videoPath != null) {
            intent.putExtra("video_path", videoPath);
        }
        // setup() runs create, start and resume, so any dialog or download begun in those steps is
        // already under way on return.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    private static ShadowVideoView player(VideoPlayerActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vv_video));
    }

    /**
     * Finds the save item in the newest dialog by its label text and clicks the first match.
     */
    private static void tapSaveItem() {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "保存视频", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private File localVideo() throws Exception {
        // A file in external storage that the activity can play and copy without the server.
        File f = new File(ext, "v.mp4");
        Files.write(f.toPath(), video);
        return f;
    }

    @Test
    public void playsLocalFileWithoutDownload() throws Exception {
        File f = localVideo();
        // A server is running, but the local path takes priority, so no request is made.
        VideoPlayerActivity activity = start(serve(false), f.getPath()).get();
        assertEquals(f.getPath(), player(activity).getVideoURIString());
        // Playback starts at once and the progress view stays hidden.
        assertEquals(ShadowVideoView.START, player(activity).getCurrentVideoState());
        assertEquals(View.GONE, activity.findViewById(R.id.roundProgressBar).getVisibility());
        assertEquals(0, requests.get());
    }

    @Test
    public void downloadsOnWifiThenPlays() throws Exception {
        // On Wi-Fi the download starts without asking the user.
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity activity = start(serve(false), null).get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The URI is set only after the download completes, so this waits for the background
        // download and the main-thread step that follows it.
        waitFor(() -> player(activity).getVideoURIString() != null, 10000);
        // The player receives the saved file, not the URL.
        assertEquals(downloaded.getPath(), player(activity).getVideoURIString());
        assertArrayEquals(video, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void offWifiStopClosesAndContinueDownloads() throws Exception {
        // On mobile data the activity asks first; its positive button stops playback.
        network(ConnectivityManager.TYPE_MOBILE);
        String url = serve(false);
        VideoPlayerActivity stopped = start(url, null).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("停止播放", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs main-looper work posted by the click before checking that the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped.isFinishing());
        assertEquals(0, requests.get());

        // A second activity on the same server: its negative button continues, and the video
        // downloads as it would on Wi-Fi.
        VideoPlayerActivity continued = start(url, null).get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> player(continued).getVideoURIString() != null, 10000);
        assertEquals(downloaded.getPath(), player(continued).getVideoURIString());
        assertArrayEquals(video, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void brokenDownloadIsNeitherPlayedNorKept() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayerActivity activity = start(serve(true), null).get();
        // Waits until the first half is written to the download file, then lets the server close
        // the short response.
        waitFor(() -> downloaded.length() > 0, 10000);
        release.countDown();
        // The failure is shown as a toast; nothing is handed to the player and the partial file is
        // deleted.
        waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(player(activity).getVideoURIString());
        assertFalse(downloaded.exists());
    }

    @Test
    public void downloadedFileIsPlayedAgainWithoutDownload() throws Exception {
        // A file already at the download path counts as downloaded.
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), video);
        VideoPlayerActivity activity = start(serve(false), null).get();
        // No network type is set here and no dialog appears: the existing download is played
        // directly, and no request is made.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(downloaded.getPath(), player(activity).getVideoURIString());
        assertEquals(0, requests.get());
    }

    @Test
    public void longPressSavesToCamera() throws Exception {
        File f = localVideo();
        // The url is null, so saving works from the local path alone.
        VideoPlayerActivity activity = start(null, f.getPath()).get();
        // A long press opens a dialog that contains the save item.
        activity.findViewById(R.id.vv_video).performLongClick();
        tapSaveItem();
        // The activity only creates Camera: without DCIM the copy fails.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        new File(ext, "DCIM").mkdir();
        activity.findViewById(R.id.vv_video).performLongClick();
        tapSaveItem();
        // A successful save closes the dialog, copies the bytes into DCIM/Camera under the file's
        // own name, shows a success toast and broadcasts a media scan of the new file.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File saved = new File(ext, "DCIM/Camera/v.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The scan request is the last broadcast sent.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
    }

    @Test
    public void longPressWithChatFileReceivingOffOnlyToasts() throws Exception {
        // commit writes the setting synchronously before the activity starts.
        RongContext.getInstance().sharedPreferences.edit().putBoolean(RongContext.KEY_CHAT_FILE_RECEIVE, false).commit();
        VideoPlayerActivity activity = start(null, localVideo().getPath()).get();
        activity.findViewById(R.id.vv_video).performLongClick();
        // With chat file receiving turned off, a long press only shows a toast and opens no
        // dialog.
        assertEquals("已禁止下载文件", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backDeletesUnfinishedDownload() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // The held response keeps the download unfinished while back is pressed.
        ActivityController<VideoPlayerActivity> controller = start(serve(true), null);
        waitFor(() -> downloaded.length() > 0, 10000);
        controller.get().findViewById(R.id.tv_back).performClick();
        // Back deletes the partial file and finishes the activity.
        assertFalse(downloaded.exists());
        assertTrue(controller.get().isFinishing());
        // Completes the lifecycle; stopServer then releases the held response.
        controller.destroy();
    }
}
