/*
 * Plays a chat video message full screen, first looking for a local copy and otherwise downloading
 * it, then offers to copy the played file to the camera folder on long press. onCreate reads the
 * intent extras and settles video_path, then downLoadFile picks one of three paths: play a
 * recorded or already downloaded file, start DownLoadTask directly on Wi-Fi, or ask first through
 * showNetDialog on any other connection. DownLoadTask writes the body into the app's downloadvideo
 * folder as msg_id.videoType and hands the finished path to startPlayer. The hasDownLoad flag,
 * video_path and the task field are shared by the back button, onBackPressed, onDestroy and the
 * player's error listener. These use them to decide whether a partial file must be deleted on
 * exit.
 */
package com.talrilia.imkit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.base.util.NavBarUtil;
import com.weaver.platform.BaseActivity;
import com.weaver.platform.OkHttp.OkHttpHelper;
import com.weaver.platform.util.ActivityUtil;
import com.weaver.platform.util.StringUtil;
import com.weaver.platform.widget.IosDialog;
import com.talrilia.common.FileUtils;
import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.model.SheetItem;
import com.talrilia.imkit.widget.RoundProgressView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import weaver.fw.com.listener.OnSheetMyItemClickListner;
import weaver.fw.com.util.LanguageUtil;
import weaver.fw.com.weaverlibrary.R;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Ring shown over the video during download; it starts at defaultprogress and only moves
     * forward through setVedioProgress.
     */
    private RoundProgressView roundProgressBar;
    private VideoView vv_video;
    private String msg_id;
    private String videoType;
    /**
     * Running download, kept so onDestroy can cancel it and remove its partial file; replaced each
     * time a new task is started.
     */
    private DownLoadTask tastk;
    private View tv_back;
    /**
     * True once playback starts or progress reaches 100; while false, leaving the screen deletes
     * the file in the download folder as an unfinished download.
     */
    private boolean hasDownLoad = false;
    private String mVideo_name;
    private String cookieString;
    private Context context;

    /**
     * Path tried first when looking for a playable file; cleared on exit and on a playback error
     * so it is not reused.
     */
    private String video_path;//已下载视频或者录制视频的路径
    /**
     * Starting value for the ring, so some progress is visible before any bytes arrive.
     */
    private int defaultprogress = 3;

    private RelativeLayout rl_view;

    @Override
    public boolean canUseStatueBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 这行代码是让视频播放界面全屏

        setContentView(R.layout.video_player_layout);
        context = this;
        roundProgressBar = findViewById(R.id.roundProgressBar);
        vv_video = findViewById(R.id.vv_video);
        tv_back = findViewById(R.id.tv_back);
        rl_view = findViewById(R.id.rl_view);
        roundProgressBar.setProgress(defaultprogress);
        Intent it = getIntent();
        // Extras read here: url is the remote source, while videoType and msg_id together name the
        // download file; video_name names a recorded file in videorecord.
        String url = it.getStringExtra("url");
        videoType = it.getStringExtra("videoType");  //后缀名
        msg_id = it.getStringExtra("msg_id");      //消息id
        mVideo_name = it.getStringExtra("video_name");//文件名称
        // Without an explicit path, the expected download file becomes video_path, so
        // downLoadFile's first check also covers an earlier complete download.
        if (it.hasExtra("video_path")) {
            video_path = it.getStringExtra("video_path");
        } else {
            File downloadVideo = getDownloadVideoFile(msg_id, videoType);
            video_path = downloadVideo != null ? downloadVideo.getPath() : null;
        }
        // Runs after the views are found, because downLoadFile may hide the ring or start the
        // player at once.
        downLoadFile(url, videoType, msg_id, mVideo_name);

        /**
         * 返回
         */
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A download that is not finished leaves a truncated file, which is removed so a
                // later open does not treat it as complete.
                if (!hasDownLoad) {
                    File f = getDownloadVideoFile(msg_id, videoType);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
                video_path = null;
                VideoPlayerActivity.this.finish();

            }
        });

    }

    /**
     * 下载视频在下载目录中的文件，名称超出该目录时返回null
     */
    private File getDownloadVideoFile(String msgId, String type) {
        File fileDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/downloadvideo/");
        File file = new File(fileDir, msgId + "." + type);
        try {
            if (file.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 视频长按事件弹框
     *
     * @param dialog
     * @param items
     */
    private void addSheet(IosDialog dialog, List<SheetItem> items) {
        if (ActivityUtil.isActivityDestory(this)) {
            return;
        }
        dialog.setSheetItems(items, new OnSheetMyItemClickListner() {
            @Override
            public void onClickItem(int which) {
                // The value 1 is the id given to the save item in createIosDialog; other values do
                // nothing.
                switch (which) {
                    case 1:  //保存视频
                        File downloadFileDir = Environment.getExternalStorageDirectory();
                        String defaultPath = getString(R.string.rc_image_default_saved_path);
                        File parentFilePath = new File(downloadFileDir, defaultPath);
                        if (!parentFilePath.exists()) {
                            parentFilePath.mkdirs();
                        }
                        File f;
                        // Looks for the file in the same order as downLoadFile: video_path first,
                        // then the recorded file, then the downloaded one. A file of zero length
                        // counts as missing.
                        if (StringUtil.isNotEmpty(video_path)) {
                            f = new File(video_path);
                        } else {
                            f = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/videorecord/" + mVideo_name);
                        }
                        if (f.exists() && f.length() > 0) {
                            saveFile(f, f.getName());
                        } else {
                            //判断下载的文件中是否存在
                            File fileDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/downloadvideo/");
                            if (fileDir.exists()) {
                                File file = getDownloadVideoFile(msg_id, videoType);
                                if (file != null && file.exists() && file.length() > 0) {
                                    saveFile(file, file.getName());
                                } else {
                                    Toast.makeText(VideoPlayerActivity.this, LanguageUtil.getText(VideoPlayerActivity.this, "rc_src_file_not_found"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(VideoPlayerActivity.this, LanguageUtil.getText(VideoPlayerActivity.this, "rc_src_file_not_found"), Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 保存文件
     *
     * @param file
     */
    private void saveFile(File file, String videoName) {
        try {
            String dirFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
            File dirfile = new File(dirFolder);
            if (!dirfile.exists()) {
                // mkdir creates only the last folder, which is enough because DCIM normally exists
                // under external storage.
                dirfile.mkdir();
            }
            File dfile = FileUtils.copyFile(file, dirfile.getPath() + File.separator, videoName);
            Uri uri = Uri.fromFile(dfile);
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ActivityUtil.DisplayToast(VideoPlayerActivity.this, getString(R.string.save_success));  //"保存成功"
        } catch (Exception e) {
            ActivityUtil.DisplayToast(VideoPlayerActivity.this, getString(R.string.save_failure));  //"保存失败"
            e.printStackTrace();
        }
    }


    /**
     * Decides how to get a playable file. An existing non-empty recorded or listed file is played
     * at once. Otherwise the download file is played if it is complete, or else the download
     * starts. With no URL it returns and nothing is shown. On a non-Wi-Fi connection it stops at
     * the confirmation dialog.
     */
    private void downLoadFile(String url, String videoType, String msg_id, String videoName) {

        //判断录制的文件是否存在
        File f;
        if (StringUtil.isNotEmpty(video_path)) {
            f = new File(video_path);
        } else {
            f = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/videorecord/" + videoName);
        }
        if (f.exists() && f.length() > 0) {//文件存在
            //影藏进度条
            roundProgressBar.setVisibility(View.GONE);
            //开始播放文件
            startPlayer(f.getPath());

        } else {
            //判断下载的文件是否存在
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/downloadvideo/");
            // Read once before the branches. Any result other than "WIFI", including the empty
            // string for no active network, sends the user to the confirmation dialog.
            String netStatue = getCurrentNetStatus();
            if (fileDir.exists()) {//文件目录存在
                //判断文件是否存在
                File file = getDownloadVideoFile(msg_id, videoType);
                if (file != null && file.exists() && file.length() > 0) {//文件存在
                    //影藏进度条
                    roundProgressBar.setVisibility(View.GONE);
                    //开始播放文件
                    startPlayer(file.getPath());
                } else { //文件不存在，需要下载
                    //判断文件地址是否存在
                    if (StringUtil.isEmpty(url)) {
                        return;
                    }
                    //判断是否已经下载了部分内容
                    if (file != null) {
                        file.delete();
                    }
                    if (!("WIFI").equals(netStatue)) {
                        showNetDialog(url, videoType, msg_id);
                        return;
                    }
                    //执行下载任务
                    tastk = new DownLoadTask();
                    // Argument order is url, type, msg id; doInBackground reads params[0],
                    // params[1] and params[2] in that order.
                    tastk.execute(url, videoType, msg_id);
                }
            } else {
                //文件目录不存在，需要文件下载
                //判断文件地址是否存在
                if (StringUtil.isEmpty(url)) {
                    return;
                }
                if (!("WIFI").equals(netStatue)) {
                    showNetDialog(url, videoType, msg_id);
                    return;
                }
                //执行下载任务
                tastk = new DownLoadTask();
                tastk.execute(url, videoType, msg_id);
            }
        }
    }

    /**
     * Non-cancelable prompt before using mobile data. The positive button closes the activity. The
     * negative button starts the same download that downLoadFile would start on Wi-Fi.
     */
    private void showNetDialog(final String url, final String videotype, final String msg_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(LanguageUtil.getText(VideoPlayerActivity.this, "video_use_4g"));
        builder.setCancelable(false);
        builder.setPositiveButton(LanguageUtil.getText(VideoPlayerActivity.this, "stop_play"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                VideoPlayerActivity.this.finish();
            }
        });
        builder.setNegativeButton(LanguageUtil.getText(VideoPlayerActivity.this, "contiue_play"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //执行下载任务
                tastk = new DownLoadTask();
                tastk.execute(url, videotype, msg_id);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Clamps the value before showing it: 100 or more marks the download done and is capped at
     * 100, and anything lower than the current ring value is raised to it. For example, 2 arriving
     * while the ring shows the default 3 stays at 3.
     */
    private void setVedioProgress(int progress) {
        if (progress >= 100) {
            hasDownLoad = true;
            progress = 100;
        }
        if (progress < roundProgressBar.getProgress()) {
            progress = roundProgressBar.getProgress();
        }
        roundProgressBar.setProgress(progress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task still running is cancelled, and its file is deleted because it cannot be
        // complete. A finished task leaves the file in place for the next visit.
        if (tastk != null && tastk.getStatus() == AsyncTask.Status.RUNNING) {
            tastk.cancel(true);
            tastk = null;
            try {
                File f = getDownloadVideoFile(msg_id, videoType);
                if (f != null && f.exists()) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            video_path = null;
        }
    }

    /**
     * Marks the file as done so exit paths keep it, then wires a VideoView with an always-visible
     * controller. It also adds listeners for prepare, completion, error and long press.
     */
    private void startPlayer(final String path) {
        hasDownLoad = true;
        Uri uri = Uri.parse(path);
        final MediaController mc = new MediaController(this) {
            @Override
            public void setMediaPlayer(MediaPlayerControl player) {
                // Showing the controller as soon as it is attached keeps the controls on screen
                // from the start.
                super.setMediaPlayer(player);
                show();
            }

            // 传入0，使MediaController一直显示不自动隐藏
            @Override
            public void show(int timeout) {
                super.show(0);
            }
        };

        vv_video.setVideoURI(uri);
        vv_video.setMediaController(mc);

        //适配虚拟按键
        int height = NavBarUtil.getNavigationBarHeight(context);
        // With a navigation bar present, a bottom margin equal to its height keeps the player area
        // and its controls above the bar.
        if (height > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_view.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            rl_view.setLayoutParams(params);
        }

        vv_video.start();//开始播放
        // 通过反射获取mPauseButton并设置为暂停图标，mc.show()使其一直显示
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mc.show();
                try {
                    Class<?> cls = Class.forName("android.widget.MediaController");
                    Field field = cls.getDeclaredField("mPauseButton");
                    field.setAccessible(true);
                    ImageButton mPauseButton = (ImageButton) field.get(mc);
                    mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Re-shown on completion so the controls stay available for replay.
                mc.show();
            }
        });

        vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A file the player cannot open is deleted, and the flags are reset so it is not
                // picked up again. Returning false leaves VideoView to run its own error handling.
                try {
                    File f = new File(path);
                    if (f.exists()) {
                        f.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasDownLoad = false;
                video_path = null;
                return false;
            }
        });

        vv_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false, so the long press is not consumed after the sheet is requested.
                createIosDialog();
                return false;
            }
        });
        vv_video.requestFocus();

    }


    /**
     * Builds the long-press sheet. When receiving chat files is disabled in RongContext, a toast
     * is shown and the list stays empty, so no sheet appears. If RongContext has no instance, the
     * save item is offered.
     */
    private void createIosDialog() {
        if (ActivityUtil.isActivityDestory(this)) {
            return;
        }
        IosDialog dialog = new IosDialog(this);
        List<SheetItem> sheetItemList = new ArrayList<SheetItem>();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (RongContext.getInstance() != null && !RongContext.getInstance().isChatFileReceive()) {//表示禁用该功能
            ActivityUtil.DisplayShortToast(this, LanguageUtil.getText(this, "forbid_download_document"));
        } else {
            sheetItemList.add(new SheetItem(LanguageUtil.getText(this, "rc_save_video"), null, 1));  //保存视频
        }

        if (sheetItemList.size() > 0) {
            addSheet(dialog, sheetItemList);
        }

    }


    /**
     * 获取当前网络
     *
     * @return
     */
    private String getCurrentNetStatus() {
        String net_status = "";
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            if (activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    net_status = "WIFI";
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype name is the fallback for mobile types not listed below, and the
                    // default branch matches it against the three named 3G systems.
                    net_status = activeNetInfo.getSubtypeName();
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:     // ~ 14-64 kbps
                        case TelephonyManager.NETWORK_TYPE_EDGE:     // ~ 50-100 kbps
                        case TelephonyManager.NETWORK_TYPE_GPRS:     // ~ 50-100 kbps
                        case TelephonyManager.NETWORK_TYPE_IDEN:     // ~25 kbps
                            net_status = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:   // ~ 400-1000 kbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:   // ~ 600-1400 kbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:   // ~ 1-14 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSDPA:    // ~ 2-14 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSPA:     // ~ 700-1700 kbps
                        case TelephonyManager.NETWORK_TYPE_HSUPA:    // ~ 1-23 Mbps
                        case TelephonyManager.NETWORK_TYPE_UMTS:     // ~ 400-7000 kbps
                        case TelephonyManager.NETWORK_TYPE_EHRPD:    // ~ 1-2 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSPAP:    // ~ 10-20 Mbps
                            net_status = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:   //~ 10+ Mbps
                            net_status = "4G";
                            break;
                        default:
                            // 三种3G制式
                            if (net_status.equalsIgnoreCase("TD-SCDMA")
                                    || net_status.equalsIgnoreCase("WCDMA")
                                    || net_status.equalsIgnoreCase("CDMA2000")) {
                                net_status = "3G";
                            }
                            break;
                    }
                }
            }
        }
        return net_status;
    }

    /**
     * Returns this app's versionName from the package manager; a missing package surfaces as the
     * declared exception.
     */
    public String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as the back button: an unfinished download file is deleted before leaving.
        if (!hasDownLoad) {
            File f = getDownloadVideoFile(msg_id, videoType);
            if (f != null && f.exists()) {
                f.delete();
            }
        }
        video_path = null;
        super.onBackPressed();
    }

    /**
     * Background download of a single video; execute must pass url, file type and message id, and
     * the result is the saved file's absolute path or null.
     */
    class DownLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Stays 0 unless the response succeeds; a content length of -1, when the server sends
            // none, is not positive, so no progress is reported.
            long fileLength = 0;
            File downloadfile = null;
            FileOutputStream out = null;
            InputStream is = null;
            BufferedInputStream bis = null;
            try {
                //创建下载文件
                File fileDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/downloadvideo/");
                // mkdirs creates the whole Android/data/package/downloadvideo chain if needed
                // before the file is resolved inside it.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                downloadfile = getDownloadVideoFile(params[2], params[1]);
                // Null means the id and type would place the file outside the download folder, and
                // onPostExecute then shows the failure toast.
                if (downloadfile == null) {
                    return null;
                }

                Request.Builder builder = new Request.Builder().url(params[0]);
                //创建连接
                Request request = builder.build();
                // Runs synchronously on this background thread, using the shared client from
                // OkHttpHelper.
                Response response = OkHttpHelper.getInstance(VideoPlayerActivity.this).getOkHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    fileLength = response.body().contentLength();    //获得视频文件全长
                    byte[] b = new byte[1024];
                    int len = 0;
                    long total = 0;
                    is = response.body().byteStream();
                    out = new FileOutputStream(downloadfile);
                    bis = new BufferedInputStream(is);
                    // Copies the body in 1024-byte chunks. For example, after 512 of 2048 bytes
                    // the percentage is 512 * 100 / 2048 = 25. The multiply happens in long, so
                    // large files do not overflow before the division.
                    while ((len = bis.read(b)) != -1) {
                        out.write(b, 0, len);
                        total += len;
                        if (fileLength > 0) {
                            int pcent = (int) (total * 100 / fileLength);
                            setVedioProgress(pcent);
                        }
                    }
                    // Streams are closed only on this success path; the catch block closes
                    // whichever of them were opened.
                    out.close();
                    bis.close();
                    if (is != null) {
                        is.close();
                    }
                } else {
                    // An error status: its body is released and no file is played.
                    response.close();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // A broken transfer leaves a truncated file: it is removed, not played or kept.
                if (downloadfile != null) {
                    downloadfile.delete();
                }
                return null;
            }
            return downloadfile.getAbsolutePath();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Results arriving after the activity is closing or destroyed are dropped, so no toast
            // or player is touched. isDestroyed is only checked from API 17 on.
            if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            // An empty result means no file name could be resolved or the transfer failed.
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(context, LanguageUtil.getText(context, "download_fail_try_again"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The ring is set to 100 and hidden, then the video view is made visible before
            // playback starts from the downloaded path.
            roundProgressBar.setProgress(100);
            roundProgressBar.setVisibility(View.GONE);
            vv_video.setVisibility(View.VISIBLE);
            startPlayer(result);
        }

    }

}
