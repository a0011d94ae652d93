/*
 * Previews one picture whose URL comes in the intent, and lets the user set it as wallpaper, save
 * it to the system gallery or share it. Each of those buttons stores a code in pendingAction and
 * calls requestStorageAction. That method asks for storage permission when needed, may first route
 * through a reward-ad dialog, and ends in downloadAndApply. downloadAndApply downloads the file
 * into the app's external "pic" folder and acts on the code. Background work and download
 * callbacks report to messageHandler by message code, and the handler updates the progress dialog
 * and shows toasts.
 */
package com.bralerix.freering.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import res.IdRes;
import res.LayoutRes;
import res.StyleRes;
import res.StringRes;

import androidx.core.app.ActivityCompat;

import ad.AdManager;

import androidx.core.content.PermissionChecker;

import base.BaseActivity;

import util.DateUtils;
import util.DownloadManager;

import dialog.LoadingDialog;
import dialog.PermissionDialog;

public class PicActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView shareButton;
    public SimpleDraweeView previewImage;
    /**
     * True while the control panel is visible. Each click on the preview flips this flag together
     * with the visibility of both panels.
     */
    public boolean isControlPanelShown = true;
    public RelativeLayout controlPanel;
    public RelativeLayout fullPreviewPanel;
    public TextView setWallpaperButton;
    public TextView saveButton;
    /**
     * Selects what the next successful download does: 1 sets the wallpaper, 2 saves to the
     * gallery, and any other value shares (the share button stores 3). It is read later by
     * asynchronous callbacks, so the last button pressed decides.
     */
    public int pendingAction = 1;
    public String picName;
    public String picPath;
    public LoadingDialog loadingDialog;
    public ProgressDialog progressDialog;
    /**
     * Requested with request code 1, which is the code onRequestPermissionsResult checks for.
     */
    public static String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_pic;
    }

    @Override
    public void initViews() {
        fullPreviewPanel = (RelativeLayout) findViewById(IdRes.full_preview_panel);
        previewImage = (SimpleDraweeView) findViewById(IdRes.preview_image);
        controlPanel = (RelativeLayout) findViewById(IdRes.control_panel);
        backButton = (ImageView) findViewById(IdRes.back_button);
        shareButton = (ImageView) findViewById(IdRes.share_button);
        setWallpaperButton = (TextView) findViewById(IdRes.set_wallpaper_button);
        saveButton = (TextView) findViewById(IdRes.save_button);

        setWallpaperButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, StyleRes.loading_dialog);
        // Stays up until message 5 has set the preview image.
        loadingDialog.show();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // Not cancelable, so only a handler message or the share branch of downloadAndApply closes
        // it.
        progressDialog.setCancelable(false);
        previewImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both extras are read once here. Every later download, including one resumed after an ad
        // or a permission prompt, uses these same field values.
        picPath = getIntent().getStringExtra("picPath");
        picName = getIntent().getStringExtra("picName");


        // The thread does nothing but post message 5 carrying picPath. The image is actually set
        // when messageHandler processes that message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 5;
                message.obj = picPath;

                messageHandler.sendMessage(message);
            }
        }).start();


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.set_wallpaper_button) {
            pendingAction = 1;
            requestStorageAction(this);
        } else if (view.getId() == IdRes.save_button) {
            pendingAction = 2;
            requestStorageAction(this);
        } else if (view.getId() == IdRes.preview_image) {
            if (isControlPanelShown) {
                isControlPanelShown = false;

                controlPanel.setVisibility(View.GONE);
                fullPreviewPanel.setVisibility(View.VISIBLE);
            } else {
                isControlPanelShown = true;

                controlPanel.setVisibility(View.VISIBLE);
                fullPreviewPanel.setVisibility(View.GONE);
            }
        } else if (view.getId() == IdRes.back_button) {
            finish();
        } else if (view.getId() == IdRes.share_button) {
            pendingAction = 3;
            requestStorageAction(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_STABLE together with FULLSCREEN hides the status bar while keeping the content
        // layout from shifting as the bar shows and hides.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Returns 0 on every path, whether or not the file exists or a share target is found. The file
     * is exposed as a content URI from the FileProvider whose authority is the package name plus
     * ".fileprovider", and the read grant lets the chosen app open that URI.
     */
    public static int shareImage(Context ctx, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpeg");
            Intent chooser = Intent.createChooser(intent, ctx.getString(StringRes.share_title));
            // The check runs against the base send intent. If no activity can handle it, the
            // chooser is never started and nothing visible happens.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(chooser);
            }

            return 0;
        }
    }

    /**
     * Message codes: 1 means the download failed, 2 saved, 3 wallpaper set, 4 wallpaper failed and
     * 6 lock-screen wallpaper set. Each of these closes the progress dialog with a toast. Code 5
     * shows the preview, code 9 updates download progress, and other codes are ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    Toast.makeText(PicActivity.this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    progressDialog.dismiss();
                    Toast.makeText(context, "已保存系统相册", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    progressDialog.dismiss();
                    Toast.makeText(PicActivity.this, "壁纸设置成功", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    progressDialog.dismiss();
                    Toast.makeText(PicActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    String path = (String) msg.obj;
                    // picPath must be non-null here, because trim is called on it before the URL
                    // goes to the drawee view.
                    previewImage.setImageURI(path.trim());
                    loadingDialog.dismiss();
                    break;

                case 6:
                    progressDialog.dismiss();
                    Toast.makeText(PicActivity.this, "锁屏壁纸设置成功", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    // obj is the boxed progress value from onDownloading, and the cast unboxes it.
                    // The style and message are set again on every update, and the dialog is shown
                    // on the first update.
                    int downloadRate = (int) msg.obj;
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(downloadRate);
                    progressDialog.setMessage("下载进度");
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    break;
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            this.downloadAndApply(this.pendingAction, this.picName, this.picPath);
        }

    }

    /**
     * Downloads url into the app's external files directory under "pic", using name as the file
     * name. Progress goes to the handler as message 9 and failure as message 1. On success the
     * action code picks the wallpaper path (message 3 or 4), the gallery insert (message 2) or
     * sharing.
     */
    public final void downloadAndApply(final int action, final String name, String url) {
        String dir = getExternalFilesDir(null) + File.separator + "pic";
        DownloadManager.getInstance().download(url, dir, name, new DownloadManager.DownloadCallback() {

            @Override
            public void onDownloading(int progress) {
                Log.e("jsmith", "onDownloading");
                Message message = new Message();
                message.what = 9;
                message.obj = progress;
                PicActivity.this.messageHandler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception error) {
                Log.e("jsmith", "onDownloadFailed = " + error.getMessage());
                PicActivity.this.messageHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDownloadSuccess(File file) {
                Log.e("jsmith", "onDownloadSuccess");
                // action is the final parameter captured when the download started, not the
                // current pendingAction field.
                switch (action) {
                    case 1:
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(PicActivity.this);

                        try {
                            // decodeFile returns null when the file cannot be decoded. That, like
                            // an IOException from setBitmap, is reported as message 4.
                            Bitmap bitmap = BitmapFactory.decodeFile(PicActivity.this.getExternalFilesDir(null) + File.separator + "pic" + File.separator + name);
                            if (bitmap == null) {
                                throw new IOException("not an image: " + name);
                            }
                            wallpaperManager.setBitmap(bitmap);
                            PicActivity.this.messageHandler.sendEmptyMessage(3);
                        } catch (IOException e) {
                            e.printStackTrace();
                            PicActivity.this.messageHandler.sendEmptyMessage(4);
                        }
                        break;
                    case 2:
                        try {
                            MediaStore.Images.Media.insertImage(PicActivity.this.context.getContentResolver(), file.getAbsolutePath(), name, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // This send comes after the try block, so message 2 goes out whether or
                        // not insertImage threw.
                        PicActivity.this.messageHandler.sendEmptyMessage(2);
                        break;
                    default:
                        PicActivity.this.progressDialog.dismiss();
                        // The path is rebuilt from the same directory and name that were passed to
                        // download, rather than taken from the file argument.
                        String path = PicActivity.this.getExternalFilesDir(null) + File.separator + "pic" + File.separator + name;
                        PicActivity.shareImage(PicActivity.this.context, path);
                }

            }
        });
    }

    /**
     * Requests a reward video. When the ad is cached, the one-argument onRewardVideoCached shows
     * it at once and attaches a download listener that only logs. A load error logs the code and
     * shows a toast asking the user to retry on a good network.
     */
    public void loadRewardAd(final Context context) {
        AdManager.getTTAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder().setCodeId("YOUR_REWARD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                android.util.Log.e("ADManager", "Callback --> onError: " + code + ", " + message);
                Toast.makeText(PicActivity.this.context, "请在网络状态良好下重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                android.util.Log.e("ADManager", "Callback --> onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                android.util.Log.e("ADManager", "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The no-argument cached callback above only logs; the video is shown from this
                // overload, which receives the ad object.
                showRewardAd(ad);
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onIdle() {
                    }
                });

            }
        });
    }


    /**
     * With an ad, attaches a listener and shows the ad; only onAdClose continues to the download,
     * and the other callbacks just log. With null, a fresh load starts, and its cached callback
     * calls back in here with a real ad.
     */
    public final void showRewardAd(TTRewardVideoAd ad) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    android.util.Log.d("ADManager", "Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    android.util.Log.d("ADManager", "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    android.util.Log.d("ADManager", "Callback --> rewardVideoAd close");
                    // pendingAction, picName and picPath are read when the ad closes, so they hold
                    // whatever the last button press set.
                    PicActivity.this.downloadAndApply(pendingAction, picName, picPath);


                }

                @Override
                public void onVideoComplete() {
                    android.util.Log.d("ADManager", "Callback --> rewardVideoAd complete");
                }

                @Override
                public void onVideoError() {
                    android.util.Log.e("ADManager", "Callback --> rewardVideoAd error");
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                }

                @Override
                public void onSkippedVideo() {
                    android.util.Log.e("ADManager", "Callback --> rewardVideoAd has onSkippedVideo");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String info = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    android.util.Log.e("ADManager", "Callback --> " + info);
                }
            });
            ad.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            this.loadRewardAd(this.context);
        }


    }


    /**
     * A tap outside does not dismiss the dialog. Its watch-video button closes it and starts
     * loadRewardAd, which leads to the download once the ad closes.
     */
    public final void showRewardDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(LayoutRes.dialog_reward);
        dialog.setCanceledOnTouchOutside(false);
        TextView watchVideoButton = dialog.findViewById(IdRes.watch_video_button);
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadRewardAd(context);
            }
        });
        dialog.show();
    }

    /**
     * Shared entry point for the wallpaper, save and share buttons. Any exception inside is
     * printed and swallowed, in which case no action takes place.
     */
    public void requestStorageAction(Activity activity) {
        try {
            // Below Android 13 the storage permission is checked; from 13 on it counts as granted
            int permissionCheck = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) : PermissionChecker.PERMISSION_GRANTED;
            if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
                // Only the confirm callback is handled, so the system request and any later
                // download happen only after the user confirms this dialog.
                new PermissionDialog(context, new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The runtime request and, from Android 11 on, the all-files settings page
                        // open together. Only the runtime result resumes the action, through
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, storagePermissions, 1);
                        // 创建一个新的 Intent
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // 指定当前应用程序的包名
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // 启动活动
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            startActivity(intent);
                        }
                    }
                }).show();
            } else {
                // Later than the cut-off, the reward dialog comes first and the download waits for
                // the ad to close. Up to the cut-off, the download starts right away.
                long time = System.currentTimeMillis();
                // toTimestamp yields seconds, hence the multiplication by 1000 before comparing with
                // currentTimeMillis.
                long millis = DateUtils.toTimestamp("yyyy-MM-dd", "2026-02-22");
                // Example: if toTimestamp gives 1,000,000 seconds, the cut-off is 1,000,000,000
                // ms, and any currentTimeMillis above that takes the reward path.
                if (time > millis * 1000) {
                    showRewardDialog();
                } else {
                    downloadAndApply(pendingAction, picName, picPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
