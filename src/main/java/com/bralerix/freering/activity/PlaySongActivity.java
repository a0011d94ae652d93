/*
 * Streams an online song on a screen with a rotating cover, a seek bar and time labels. The user
 * can pick other songs from one of four bundled lists, and can download the current song to save
 * it, open it or make it the phone ringtone. The UI thread, a once-per-second ProgressThread and
 * the MediaPlayer callbacks share playback state through the isPlaying flag and the progressThread
 * field. Background work reports back by posting numbered messages to handler, which updates the
 * labels and the progress dialog. A download runs as a chain: a button sets downloadMode,
 * permission checks run, past a hard-coded cutoff a rewarded video must be watched, and then
 * startDownload fetches the file and its success callback acts on downloadMode.
 */
package com.bralerix.freering.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bralerix.freering.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.IOException;

import com.bralerix.freering.FreeRingApp;
import com.bralerix.freering.R;

import app.list.adapter.TwoActionAdapter;

import util.DateUtils;
import util.DownloadManager;
import util.FileOpenHelper;
import util.NetworkUtils;
import util.TimeUtils;

import ad.AdManager;
import ad.ConfigManager;
import base.BaseActivity;
import dialog.LoadingDialog;
import dialog.PermissionDialog;

/**
 * initData reads views, songList and the loading dialog that initViews creates, so initViews has
 * to run first.
 */
public class PlaySongActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, coverImage, playButton;
    private SeekBar seekBar;
    private TextView titleView, currentTimeView, totalTimeView,
            ringtoneButton, downloadButton, saveButton, searchButton, switchListButton;
    private RecyclerView songRecyclerView;

    /**
     * Names of the songs in the list now shown, replaced when the list is switched; each entry
     * serves as title, URL stem and download file name.
     */
    private String[] songList;

    private LoadingDialog loadingDialog;
    private MediaPlayer mediaPlayer;
    private TwoActionAdapter songAdapter;
    private ProgressDialog progressDialog;
    private Animation rotateAnimation;
    /**
     * The current progress ticker. A ticker keeps running only while it is still the one stored
     * here, so nulling or replacing this field stops an older thread after its next sleep.
     */
    private ProgressThread progressThread;

    /**
     * Stream URL of the current song and also the download source; rebuilt whenever songName
     * changes.
     */
    private String audioUrl;
    private String songName;
    /**
     * Run flag shared with ProgressThread; setting it false stops the ticker but does not itself
     * pause the player.
     */
    private Boolean isPlaying = false;
    private String durationText;

    private int downloadMode = 1;           // 下载后操作：1-设为铃声 2-下载单曲 3-下载后打开文件
    /**
     * Which bundled list songList holds, from 0 to 3, advanced cyclically by the switch-list
     * button.
     */
    private int listIndex = 0;
    private ConfigManager configManager;
    /**
     * Folder where downloads are written; set in initViews and used to build and check every
     * target path.
     */
    private String downloadDir;

    // 广告奖励回调
    private boolean rewardGranted = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_play_song;
    }

    /**
     * Runs on the main thread and turns numbered messages from ProgressThread and the download
     * callbacks into UI changes: 1 updates the time label; 2, 3 and 7 close the progress dialog
     * with a result toast; 4 opens the downloaded file; 5 reloads the list; 6 refreshes the title;
     * 9 shows download progress.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message mess) {
            super.handleMessage(mess);
            switch (mess.what) {
                case 1:
                    // obj carries the playback position in milliseconds as an Integer, as
                    // ProgressThread sends it.
                    int currentTime = (int) mess.obj;
                    currentTimeView.setText(TimeUtils.formatTime(currentTime));
                    break;
                case 2:
                    progressDialog.dismiss();
                    Toast.makeText(context, "设置来电铃声成功！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载成功 保存于songDownLoad文件夹下", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    progressDialog.dismiss();
                    String mSongName = (String) mess.obj;
                    // Must match the name startDownload passes to the download manager:
                    // downloadName plus ".mp3" inside downloadDir.
                    String songNameString = mSongName + ".mp3";
                    File saveFile = new File(downloadDir, songNameString);
                    FileOpenHelper.openFile(context, saveFile);
                    break;
                case 5:
                    songAdapter.setItems(songList);
                    break;

                case 6:
                    titleView.setText(songName);
                    break;

                case 7:
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;

                case 9:
                    int progress = (int) mess.obj;
                    // The dialog appears on the first progress report and stays until case 2, 3, 4
                    // or 7 dismisses it. Because it is non-cancelable, the user cannot close it
                    // sooner.
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(progress);
                    progressDialog.setMessage("下载进度");
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    break;
            }
        }
    };

    /**
     * 开启广告，下载
     */
    private void requestDownloadPermission() {

        // Used by the single-download and save buttons. Unlike checkRingtonePermissions, it skips
        // the write-settings check, since no ringtone is set. From API 33 on,
        // WRITE_EXTERNAL_STORAGE is treated as granted, so only older systems are asked.
        int hasWriteStoragePermission;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            hasWriteStoragePermission = PackageManager.PERMISSION_GRANTED;
        }

        // When permission is missing, the method returns after showing the explanation dialog, so
        // the user has to tap the button again after granting to go on.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PermissionDialog dialog = new PermissionDialog(context, new PermissionDialog.PermissionCallback() {

                @Override
                public void onConfirm(Dialog dialog) {
                    ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10000);

                    // On API 30 and up, the same confirm tap also opens the all-files access
                    // screen when that access is absent.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {//是否获取MANAGE_EXTERNAL_STORAGE权限
                            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(permissionIntent);
                        }
                    }

                }
            });

            dialog.setContent("下载铃声和壁纸需要存储权限，请您授予该权限");
            dialog.show();
            return;
        }

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 设置比较的时间（2026年2月22日的时间戳）
        String dateString = "2026-02-22";
        String pattern = "yyyy-MM-dd"; // 日期的格式
        // The helper's result is treated as seconds, hence the multiplication by 1000 to compare
        // it with the millisecond clock. Before the cutoff the download starts at once; after it,
        // a rewarded video comes first.
        long futureTimestamp = DateUtils.toTimestamp(pattern, dateString); // 获取该日期的秒级时间戳

        if (currentTime > futureTimestamp * 1000) {
            showRewardDialog();
        } else {
            Toast.makeText(context, "下载中", Toast.LENGTH_LONG).show();
            startDownload();
        }
    }

    /**
     * 获取权限
     */
    private void checkRingtonePermissions() {

        // Gate for the ringtone button, checked in order: storage permission below API 33, then
        // system write-settings permission, then all-files access on API 30 and up, then the
        // reward cutoff. Each unmet step shows a dialog or a settings screen and stops there, so
        // every grant needs another tap.
        int hasWriteStoragePermission;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            hasWriteStoragePermission = PackageManager.PERMISSION_GRANTED;
        }

        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog dialog = new PermissionDialog(context, new PermissionDialog.PermissionCallback() {

                @Override
                public void onConfirm(Dialog dialog) {
                    ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10000);
                }
            });

            dialog.setContent("下载铃声和壁纸需要存储权限，请您授予该权限");
            dialog.show();
            return;
        }


        // 设置比较的时间（2026年2月22日的时间戳）
        long currentTimeMillis = System.currentTimeMillis();
        String dateString = "2026-02-22";
        String pattern = "yyyy-MM-dd"; // 日期的格式
        long futureTimestamp = DateUtils.toTimestamp(pattern, dateString); // 获取该日期的秒级时间戳

        // Write-settings permission is needed because setAsRingtone changes the default ringtone
        // through RingtoneManager.
        boolean canWriteSettings = Settings.System.canWrite(this);
        if (!canWriteSettings) {
            PermissionDialog dialog = new PermissionDialog(context, new PermissionDialog.PermissionCallback() {

                @Override
                public void onConfirm(Dialog dialog) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageURI);
                    startActivity(intent);
                }
            });

            dialog.setContent("设置铃声需要修改系统权限，请您授予该权限");
            dialog.show();
        } else {
            // This branch only opens the settings screen; the download waits for a later tap.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {//是否获取MANAGE_EXTERNAL_STORAGE权限
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(permissionIntent);
            } else if (currentTimeMillis > futureTimestamp * 1000) {
                showRewardDialog();
            } else {
                Toast.makeText(context, "下载中", Toast.LENGTH_LONG).show();
                startDownload();
            }
        }
    }

    /**
     * Downloads audioUrl into downloadDir as the song name plus .mp3. On success it acts on
     * downloadMode: 1 sets the ringtone, 3 posts message 4 to open the file, and any other value
     * posts message 3. An empty URL, or a name that resolves outside downloadDir, shows a failure
     * toast and downloads nothing.
     */
    private void startDownload() {

        if (TextUtils.isEmpty(audioUrl)) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: a name of "../x" resolves outside downloadDir and is refused, while "a b" stays
        // inside and passes.
        if (!isInsideDownloadDir(songName + ".mp3")) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The song may change before the download ends: its callbacks use this name.
        final String downloadName = songName;
        DownloadManager.getInstance().download(audioUrl,
                downloadDir,
                downloadName + ".mp3",
                new DownloadManager.DownloadCallback() {

                    @Override
                    public void onDownloading(int process) {
                        // Progress reaches the dialog only through handler message 9, which is
                        // handled on the main thread.
                        Message message = new Message();
                        message.what = 9;
                        message.obj = process;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownloadFailed(Exception exception) {
                        Log.e("zhangsan", "onDownloadFailed  Exception = " + exception.getMessage());
                        handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        Log.e("zhangsan", "onDownloadSuccess");

                        // downloadMode is read from the field when the download completes, so the
                        // latest button press decides the action.
                        if (downloadMode == 1) {
                            // This path equals downloadDir joined with the name given to the
                            // download manager, so setAsRingtone registers the file just written.
                            String prePath = downloadDir + File.separator + downloadName + ".mp3";
                            setAsRingtone(prePath);
                        } else if (downloadMode == 3) {
                            Message message = new Message();
                            message.what = 4;
                            message.obj = downloadName;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
    }

    /**
     * Resolves both paths canonically, which collapses ".." segments and symlinks, and accepts the
     * file only when it lies strictly below the folder. Appending the separator stops a sibling
     * such as songDownLoadX from matching songDownLoad by prefix. Any I/O error while resolving
     * counts as outside.
     */
    private boolean isInsideDownloadDir(String fileName) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(downloadDir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 加载激励视频广告
     *
     * @param context 上下文
     */
    public void loadRewardVideoAd(Context context) {

        // A new ad loader is made for each request. A loaded ad goes straight to showRewardVideo,
        // and rewardGranted tracks whether it paid out.
        TTAdNative mTTAdNative = AdManager.getTTAdManager().createAdNative(context);

        // step4:请求广告
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId("YOUR_AD_CODE_ID")
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build(),
                new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        Log.e("ADManager", "Callback --> onError: " + code + ", " + msg);
                        // A load failure only shows a retry hint and starts no download, so the
                        // user must tap again.
                        Toast.makeText(context, "请在网络状态良好下重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.e("ADManager", "Callback --> onRewardVideoCached1");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.e("ADManager", "Callback --> onRewardVideoAdLoad");

                        //step5:在获取到广告后展示
                        showRewardVideo(ad);

                        // This listener only logs the ad's own app-download events; none of them
                        // affect the song download.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("ADManager", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("ADManager", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                //下载失败
                                Log.d("ADManager", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.d("ADManager", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Log.d("ADManager", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                            }
                        });

                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        Log.e("ADManager", "Callback --> onRewardVideoCached2");
                    }
                });
    }


    @Override
    public void initViews() {
        initTitleBar(R.id.ll_status, 0);
        // Downloads go to a songDownLoad folder at the external storage root, the same folder
        // named in handler case 3's toast.
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + "songDownLoad";

        backButton = findViewById(R.id.iv_back);
        coverImage = findViewById(R.id.iv_cover);
        playButton = findViewById(R.id.iv_play);
        titleView = findViewById(R.id.tv_title);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        ringtoneButton = findViewById(R.id.tv_call_ring);

        downloadButton = findViewById(R.id.tv_download_one);
        saveButton = findViewById(R.id.tv_save_list);

        searchButton = findViewById(R.id.tv_search);
        switchListButton = findViewById(R.id.tv_switch_list);
        songRecyclerView = findViewById(R.id.recyclerView);

        seekBar = findViewById(R.id.seekBar);

        // The loading dialog stays up until the first song is prepared. onPrepared dismisses it,
        // and each later song switch shows it again.
        loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
        loadingDialog.show();

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // Non-cancelable, so the download progress dialog can close only through handler message
        // 2, 3, 4 or 7.
        progressDialog.setCancelable(false);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        ringtoneButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        switchListButton.setOnClickListener(this);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.cover_rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        // A linear interpolator keeps the cover's rotation speed constant.
        rotateAnimation.setInterpolator(interpolator);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because onPrepared sets the bar's max to the
                // duration, so it can go to seekTo directly. The seek is applied only when the
                // drag ends.
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress);
            }
        });

        configManager = ConfigManager.getInstance();

        // The first bundled list matches the starting listIndex of 0.
        songList = getResources().getStringArray(R.array.myringing);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // The song to play comes from the launching intent's name extra. That name is the title,
        // the URL stem and later the file name.
        songName = intent.getStringExtra("name");

        titleView.setText(songName);
        audioUrl = FreeRingApp.serverUrl() + "/wp-content/uploads/" + songName + ".mp3";

        // mediaPlayer is still null here, so playAudio creates the player, and the adapter
        // listeners below can rely on it existing.
        playAudio(audioUrl);

        songAdapter = new TwoActionAdapter(context, songList);
        songRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));   // 设置布局管理器
        songRecyclerView.setAdapter(songAdapter);


        songAdapter.setSecondListener(new TwoActionAdapter.OnSecondClickListener() {
            @Override
            public void onAction(int index) {

                // Switching songs means pausing, showing the loading dialog, resetting the player
                // to idle, then giving it the new URL and preparing it asynchronously. The
                // onPrepared listener set in playAudio then starts playback and a new progress
                // thread.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

                // 显示加载中

                loadingDialog.show();

                mediaPlayer.reset();

                // index comes from the adapter. A switched list is passed to both this field and
                // the adapter through setItems, so they stay in step.
                songName = songList[index];
                titleView.setText(songName);
                audioUrl = FreeRingApp.serverUrl() + "/wp-content/uploads/" + songName + ".mp3";

                if (!mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.setDataSource(PlaySongActivity.this, Uri.parse(audioUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.prepareAsync();
                }
            }
        });

        // Same song switch as the second action, so both row actions play the tapped song.
        songAdapter.setFirstListener(new TwoActionAdapter.OnFirstClickListener() {
            @Override
            public void onAction(int index) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

                // 显示加载中
                loadingDialog.show();
                mediaPlayer.reset();

                songName = songList[index];
                titleView.setText(songName);
                audioUrl = FreeRingApp.serverUrl() + "/wp-content/uploads/" + songName + ".mp3";

                if (!mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.setDataSource(PlaySongActivity.this, Uri.parse(audioUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.prepareAsync();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing isPlaying lets the progress thread exit on its next tick. The screen is left, so
        // the player and its stream are released.
        isPlaying = false;
        mediaPlayer.release();
        progressThread = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.iv_back) {
            // Same teardown as onBackPressed.
            isPlaying = false;
            mediaPlayer.release();
            progressThread = null;
            finish();

        } else if (viewId == R.id.iv_play) {
            // Nothing happens before a URL is known.
            if (TextUtils.isEmpty(audioUrl)) {
                return;
            }

            // The icon is set to the paused look first. playAudio then sets the icon that matches
            // the new state, or onPrepared does so for a fresh player.
            playButton.setImageResource(R.drawable.play_icon_selected);
            playAudio(audioUrl);

        } else if (viewId == R.id.tv_call_ring) {
            // downloadMode is set before the checks so that the eventual download callback knows
            // to set a ringtone.
            downloadMode = 1;
            if (NetworkUtils.isNetworkAvailable(context)) {
                checkRingtonePermissions();
            } else {
                Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.tv_download_one) {
            downloadMode = 2;
            if (NetworkUtils.isNetworkAvailable(context)) {
                requestDownloadPermission();
            } else {
                Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }


        } else if (viewId == R.id.tv_save_list) {
            downloadMode = 3;
            if (NetworkUtils.isNetworkAvailable(context)) {
                requestDownloadPermission();
            } else {
                Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.tv_search) {
            startActivity(new Intent(this, SearchActivity.class));

        } else if (viewId == R.id.tv_switch_list) {
            // Cycles 0 → 1 → 2 → 3 → 0; at 3 the index wraps to 0 and the first list loads again.
            if (listIndex < 3) {
                listIndex++;
            } else {
                listIndex = 0;
            }

            if (listIndex == 0) {
                songList = getResources().getStringArray(R.array.myringing);
            } else if (listIndex == 1) {
                songList = getResources().getStringArray(R.array.rock_item);
            } else if (listIndex == 2) {
                songList = getResources().getStringArray(R.array.wxContent);
            } else{
                songList = getResources().getStringArray(R.array.classicRingings);
            }
            // The adapter gets the new array, so taps index into the list now shown.
            songAdapter.setItems(songList);

        }

    }

    /**
     * 播放
     *
     * @param audioUrl 音频地址
     */
    private void playAudio(String audioUrl) {

        // With no player yet, builds one that streams audioUrl and wires up the prepared and
        // completion listeners. Otherwise it toggles pause and resume on the existing player.
        // audioUrl is only read in the first case, which is why song changes go through reset in
        // the list listeners.
        if (mediaPlayer == null) {
            isPlaying = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(this, Uri.parse(audioUrl));
                // prepareAsync returns at once; playback starts in onPrepared.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    coverImage.startAnimation(rotateAnimation);

                    mediaPlayer.start();

                    playButton.setImageResource(R.drawable.play_icon_normal);

                    // getDuration is in milliseconds, so seek bar progress and getCurrentPosition
                    // share one unit.
                    int mTotalTime = mediaPlayer.getDuration();
                    durationText = TimeUtils.formatTime(mTotalTime);
                    totalTimeView.setText(durationText);
                    seekBar.setMax(mTotalTime);
                    // Each preparation starts playing and a new progress thread, which runs while
                    // isPlaying holds.
                    isPlaying = true;
                    progressThread = new ProgressThread();
                    progressThread.start();
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // Divides first, so the result truncates: a 12345 ms song at 50%
                            // buffered gives 123 × 50 = 6150 ms of secondary progress.
                            int totalBuffer = mediaPlayer.getDuration() / 100 * percent;
                            seekBar.setSecondaryProgress(totalBuffer);
                        }
                    });
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion stops the ticker by clearing both isPlaying and progressThread,
                    // and sets the icon back to play. A later start() from the completed state
                    // plays again from the beginning.
                    coverImage.clearAnimation();
                    isPlaying = false;
                    progressThread = null;
                    playButton.setImageResource(R.drawable.play_icon_selected);
                }
            });

        } else {
            if (mediaPlayer.isPlaying()) {
                // Pausing drops the thread reference, so the running ticker exits after its
                // current sleep.
                isPlaying = false;
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.play_icon_selected);
                progressThread = null;
            } else {
                isPlaying = true;
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.play_icon_normal);

                // Resuming starts a fresh ticker; any older one sees it has been replaced and
                // exits.
                progressThread = new ProgressThread();
                progressThread.start();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setAsRingtone(String filePath) {
        // Registers the file in MediaStore, flagged as a ringtone only, makes it the default phone
        // ringtone, then posts message 2 to close the dialog.
        File mfile = new File(filePath);
        ContentValues mValues = new ContentValues();
        mValues.put(MediaStore.MediaColumns.DATA, mfile.getAbsolutePath());
        mValues.put(MediaStore.MediaColumns.TITLE, mfile.getName());
        mValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        mValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        mValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        mValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        mValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // getContentUriForPath picks the external or internal audio table from the path, so the
        // row lands in the table that matches the file's location.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(mfile.getAbsolutePath());

        // 只删除该文件已有的媒体记录
        context.getContentResolver()
                .delete(uri,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{mfile.getAbsolutePath()});

        // Rows with the same DATA path were deleted first, so setting the same song twice leaves
        // one row, and RingtoneManager gets the URI of the fresh row.
        Uri newUri = context.getContentResolver().insert(uri, mValues);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);

        handler.sendEmptyMessage(2);
    }

    /**
     * Reports the playback position once a second: it sets the seek bar and sends message 1 so the
     * main thread updates the time label.
     */
    private class ProgressThread extends Thread {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            super.run();
            // SeekBar clamps progress to its max, so this condition keeps holding. The loop ends
            // through the isPlaying check after each sleep, or once a newer thread replaces it.
            while (seekBar.getProgress() <= seekBar.getMax()) {
                // The position is read before the sleep, so a new ticker updates the bar at once.
                int currentPosition = mediaPlayer.getCurrentPosition();
                Log.e("zhangsan", "currentPosition" + currentPosition);

                seekBar.setProgress(currentPosition);
                Message message = new Message();
                message.what = 1;
                message.obj = currentPosition;
                handler.sendMessage(message);
                SystemClock.sleep(1000);
                if (!isPlaying || progressThread != this) {
                    return;
                }
            }
        }
    }


    /**
     * Attaches the reward callbacks and shows the ad. A null ad triggers a new load, which calls
     * back here when an ad arrives.
     */
    private void showRewardVideo(TTRewardVideoAd ad) {
        if (ad != null) {
            Log.e("ADManager", "ad ！= null");
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d("ADManager", "Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("ADManager", "Callback --> rewardVideoAd bar click");

                }

                @Override
                public void onAdClose() {
                    Log.d("ADManager", "Callback --> rewardVideoAd close");

                    // The download starts only when the ad closes after a verified reward. The
                    // flag is then cleared, so the next download needs another video.
                    if (rewardGranted) {
                        // 广告已奖励，执行下载
                        startDownload();
                        rewardGranted = false;
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.d("ADManager", "Callback --> rewardVideoAd complete");


                }

                @Override
                public void onVideoError() {
                    Log.e("ADManager", "Callback --> rewardVideoAd error");

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String log = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e("ADManager", "Callback --> " + log);
                    // Stores the verification result for onAdClose to act on.
                    rewardGranted = rewardVerify;

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                }

                @Override
                public void onSkippedVideo() {
                    Log.e("ADManager", "Callback --> rewardVideoAd has onSkippedVideo");
                    Toast.makeText(context, "资源须观看完整视频获取", Toast.LENGTH_LONG).show();
                    // Skipping clears any reward, so closing the ad afterwards starts nothing.
                    rewardGranted = false;
                }
            });

            //展示广告，并传入广告展示的场景
            ad.showRewardVideoAd(PlaySongActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

        }else {
            Log.e("ADManager", "ad == null");
            loadRewardVideoAd(context);
        }

    }

    /**
     * Asks the user to watch a video. An outside tap does not dismiss the dialog, and its button
     * is the only way into loading the ad.
     */
    private void showRewardDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_reward);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogCompleteTextView = dialog.findViewById(R.id.watch_video_button);

        dialogCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadRewardVideoAd(context);
            }
        });

        dialog.show();
    }
}
