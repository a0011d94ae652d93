/*
 * Checks the picture grid and PicActivity against the upload server, where one generated JPEG is
 * stored as rm25.jpg and grid URLs are rm<index>.jpg in the same folder. Grid tests open
 * MainActivity with an "id" extra of 1 and read the fragment's pics list and adapter after drags,
 * scrolls and direct loadPics calls. Preview tests open PicActivity on that picture and pass the
 * reward dialog. They then check the downloaded copy, the recorded wallpaper, the media store row
 * or the share chooser.
 */
package com.bralerix.freering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.activity.PicActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.fragment.PicGridFragment;
import model.PicItem;

/**
 * Replaces WallpaperManager.setBitmap with DeviceWallpaper's version, which only records the
 * bitmap.
 */
@Config(shadows = PicturesTest.DeviceWallpaper.class)
public class PicturesTest extends AppTest {

    /** The device's wallpaper service (Robolectric's own does not load on SDK 35). */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * This field is static, so tests read the last bitmap set without holding the shadow
         * instance.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    /**
     * These are the bytes of the uploaded JPEG, compared byte for byte with the downloaded copies.
     */
    private byte[] jpeg;

    private String picture(int index) {
        // picture(25) ends in /wp-content/uploads/2025/01/rm25.jpg, the one file uploadPicture
        // stores.
        return server.url() + "/wp-content/uploads/2025/01/rm" + index + ".jpg";
    }

    private byte[] uploadPicture() throws Exception {
        // A 40 by 30 single-colour image; its width of 40 is what the wallpaper test checks
        // afterwards.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg = out.toByteArray();
        upload("2025/01/rm25.jpg", jpeg);
        return jpeg;
    }

    private PicGridFragment grid() {
        MainActivity activity = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 1));
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        return (PicGridFragment) activity.currentFragment;
    }

    /**
     * assertBatch(grid, 20, 15) expects rm20 first, rm34 last, and 15 items in both the list and
     * the adapter.
     */
    private void assertBatch(PicGridFragment grid, int first, int count) {
        assertEquals(count, grid.pics.size());
        assertEquals(picture(first), grid.pics.get(0).getUrl());
        assertEquals(picture(first + count - 1), grid.pics.get(count - 1).getUrl());
        assertEquals(count, grid.mAdapter.getItemCount());
    }

    /**
     * Sends a down, two moves and an up at x 100, 10 ms apart in event time, then idles so the
     * resulting load runs.
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /**
     * Opens PicActivity with the same picPath and picName extras that a grid tap sends.
     */
    private PicActivity preview() throws Exception {
        uploadPicture();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class)
                .putExtra("picPath", picture(25)).putExtra("picName", "rm25.jpg");
        PicActivity activity = start(PicActivity.class, intent);
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        return activity;
    }

    /** Taps an action, then the reward dialog's button, and waits out the video. */
    private static void viaVideo(PicActivity activity, int button) {
        click(activity.findViewById(button));
        click(dialog().findViewById(R.id.watch_video_button));
        // idleFor moves the device clock, so four seconds of video pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private File downloaded(PicActivity activity) {
        return new File(activity.getExternalFilesDir(null), "pic/rm25.jpg");
    }

    @Test
    public void gridShowsTheFirstBatchFromTheServerAndATapOpensThePreview() throws Exception {
        uploadPicture();
        PicGridFragment grid = grid();
        assertBatch(grid, 25, 15);
        // The grid requests a resized thumbnail through query parameters, so the wait is for that
        // exact URI in Fresco's bitmap memory cache.
        Uri thumbnail = Uri.parse(picture(25) + "?x-oss-process=image/resize,w_200/quality,q_70");
        waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(thumbnail));
        RecyclerView list = grid.picList;
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent open = nextStarted();
        assertEquals(PicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(picture(25), open.getStringExtra("picPath"));
        assertEquals("rm25.jpg", open.getStringExtra("picName"));
    }

    @Test
    public void pullingDownReloadsFromTwentyAndScrollingToTheEndLoadsFifteenMore() {
        PicGridFragment grid = grid();
        // A 390-pixel pull from the top reloads from rm20 and must leave the layout's first child
        // gone afterwards.
        drag(grid.bgaRefreshLayout, 10, 400);
        assertBatch(grid, 20, 15);
        assertEquals(View.GONE, grid.bgaRefreshLayout.getChildAt(0).getVisibility());

        // Scrolling past the end appends the next 15, giving rm20 to rm49 in 30 items.
        grid.picList.scrollBy(0, 100_000);
        idle();
        assertBatch(grid, 20, 30);
        // An immediate second scroll adds nothing; after two seconds of device time and a short
        // scroll back, the next scroll to the end loads 15 more.
        grid.picList.scrollBy(0, 100_000);
        idle();
        assertEquals(30, grid.pics.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.picList.scrollBy(0, -50);
        grid.picList.scrollBy(0, 100_000);
        idle();
        assertBatch(grid, 20, 45);
    }

    @Test
    public void aBatchStopsAtTheTotal() {
        PicGridFragment grid = grid();
        grid.pics.clear();
        // From 974 nothing loads and from 970 only rm970 to rm973 do, so a batch never goes past
        // 973.
        grid.loadPics(974);
        assertTrue(grid.pics.isEmpty());
        grid.loadPics(970);
        assertBatch(grid, 970, 4);
    }

    @Test
    public void withoutNetworkTheGridOnlyWarns() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the grid must stay empty and only show the network warning toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(grid().pics.isEmpty());
        assertEquals("网络异常，请检查网络", toast());
    }

    @Test
    public void previewShowsThePictureAndATapSwapsPanelAndFullPreview() throws Exception {
        PicActivity activity = preview();
        waitFor(() -> !activity.loadingDialog.isShowing());
        waitFor(() -> activity.previewImage.getHierarchy().hasImage());
        // Each tap on the image swaps which of the control panel and the full preview panel is
        // visible.
        click(activity.previewImage);
        assertEquals(View.GONE, activity.controlPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.fullPreviewPanel.getVisibility());
        click(activity.previewImage);
        assertEquals(View.VISIBLE, activity.controlPanel.getVisibility());
        assertEquals(View.GONE, activity.fullPreviewPanel.getVisibility());
        click(activity.backButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperDownloadsThePictureAfterTheVideo() throws Exception {
        PicActivity activity = preview();
        viaVideo(activity, R.id.set_wallpaper_button);
        waitFor(() -> "壁纸设置成功".equals(toast()));
        assertArrayEquals(jpeg, Files.readAllBytes(downloaded(activity).toPath()));
        assertEquals(40, DeviceWallpaper.wallpaper.getWidth());

        // The second round serves bytes that are not an image: the failure toast must appear and
        // the recorded wallpaper must keep the 40-pixel width from the first round.
        upload("2025/01/rm25.jpg", "no picture".getBytes());
        viaVideo(activity, R.id.set_wallpaper_button);
        waitFor(() -> "设置失败".equals(toast()));
        assertEquals(40, DeviceWallpaper.wallpaper.getWidth());
    }

    @Test
    public void saveToGalleryInsertsThePictureIntoTheMediaStore() throws Exception {
        PicActivity activity = preview();
        viaVideo(activity, R.id.save_button);
        waitFor(() -> "已保存系统相册".equals(toast()));
        assertArrayEquals(jpeg, Files.readAllBytes(downloaded(activity).toPath()));
        // MediaProvider keeps inserted rows in memory, so any row with the image/jpeg type shows
        // the picture reached the media store.
        assertTrue(media.rows.values().stream().anyMatch(row -> "image/jpeg".equals(row.getAsString(MediaStore.MediaColumns.MIME_TYPE))));
    }

    @Test
    public void shareOffersThePictureThroughTheFileProvider() throws Exception {
        // Registers an activity that accepts ACTION_SEND of image/jpeg, so the share intent has a
        // target to resolve to.
        ComponentName sharer = new ComponentName("org.example.gallery", "org.example.gallery.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/jpeg");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        PicActivity activity = preview();
        viaVideo(activity, R.id.share_button);
        // The chooser is started off the main thread, so the test polls for it rather than reading
        // it at once.
        Intent chooser = waitForStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream is a content URI of the app's .fileprovider authority ending in pic/rm25.jpg,
        // the same relative path as the downloaded file.
        assertEquals("content://com.bralerix.freering.fileprovider/pic/rm25.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Sharing must not finish the preview.
        assertFalse(activity.isFinishing());
    }
}
