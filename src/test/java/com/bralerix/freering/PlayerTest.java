/*
 * Robolectric tests drive the song player screen: streaming a named song from the test server's
 * uploads path, play, pause, seek and completion on a shadowed MediaPlayer, switching song lists,
 * and three download buttons that each go through a reward-video dialog before saving into
 * songDownLoad on external storage. Simulated time moves by idling the main looper's clock with
 * passTime. Background work, such as the progress thread and downloads, is awaited with real
 * sleeps and waitFor polling. The server, upload and media fixtures come from AppTest.
 */
package com.bralerix.freering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.activity.PlaySongActivity;
import com.bralerix.freering.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import util.TimeUtils;

public class PlayerTest extends AppTest {

    private static final String SONG = "遇见 清新吉他";
    /**
     * A few bytes served as the song, so a download can be checked byte for byte against what was
     * uploaded.
     */
    private final byte[] mp3 = "ID3 a small song".getBytes();
    /**
     * The folder that downloads are expected to land in, and that the path-escape test checks the
     * parent of.
     */
    private final File songs = new File(Environment.getExternalStorageDirectory(), "songDownLoad");

    /**
     * Opens the player for one song; the name extra picks both the title and the server file it
     * streams.
     */
    private PlaySongActivity play(String name) {
        return start(PlaySongActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlaySongActivity.class).putExtra("name", name));
    }

    private static DataSource source(String url) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url));
    }

    /**
     * Advances the main looper's simulated clock, firing delayed posts and moving the shadowed
     * player's position by the same amount, without real waiting.
     */
    private static void passTime(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a download button, then the reward dialog's button, and waits out the video. */
    private void downloadWithVideo(PlaySongActivity activity, int button) {
        click(activity.findViewById(button));
        click(dialog().findViewById(R.id.watch_video_button));
        // Four simulated seconds outlast the ad screen's 3000 ms video, so its completion and
        // reward callbacks have fired when this returns.
        passTime(4);
    }

    @Test
    public void streamsTheSongWithPlayPauseSeekAndCompletion() throws Exception {
        PlaySongActivity activity = play(SONG);
        MediaPlayer player = field(activity, "mediaPlayer");
        // The player streams the raw song name under /wp-content/uploads/ on the test server, with
        // ".mp3" appended.
        assertEquals(source(server.url() + "/wp-content/uploads/" + SONG + ".mp3"), shadowOf(player).getDataSource());
        assertFalse(dialog().isShowing());
        // The total time shows the song's 30 seconds, formatted as minutes and seconds.
        assertEquals("00:30", text(activity, R.id.tv_total_time));
        assertTrue(player.isPlaying());
        assertNotNull(activity.findViewById(R.id.iv_cover).getAnimation());
        ImageView playButton = activity.findViewById(R.id.iv_play);
        // While playing, the button shows play_icon_normal; the paused and finished states show
        // play_icon_selected instead.
        assertEquals(R.drawable.play_icon_normal, shadowOf(playButton.getDrawable()).getCreatedFromResId());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        realSleep(200); // the progress thread's first tick
        seekBar.setProgress(12_000);
        // Setting the progress alone does not seek; the player only jumps when the listener's
        // stop-tracking callback runs.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals(12_000, player.getCurrentPosition());
        passTime(1);
        // After the seek to 12 s and one more simulated second the position is about 13 s, so the
        // label, written by the progress thread, should read "00:13" once that thread has ticked.
        waitFor(() -> text(activity, R.id.tv_current_time).startsWith("00:1"));

        click(playButton);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_icon_selected, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        click(playButton);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.play_icon_normal, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        // Starting from about 13 s, twenty more seconds reach about 33 s, past the 30-second end,
        // so completion has run: the cover animation is cleared and the button is back to its
        // paused icon.
        passTime(20);
        assertNull(activity.findViewById(R.id.iv_cover).getAnimation());
        assertEquals(R.drawable.play_icon_selected, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        click(activity.findViewById(R.id.iv_back));
        // Going back releases the player, which leaves it in END, and finishes the screen.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchButtonCyclesTheListsAndARowStreamsItsSong() throws Exception {
        PlaySongActivity activity = play(SONG);
        click(activity.findViewById(R.id.iv_play)); // paused before the row is picked
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String[] rock = activity.getResources().getStringArray(R.array.rock_item);
        click(activity.findViewById(R.id.tv_switch_list));
        // RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(rock.length, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlyt_container));
        assertEquals(rock[1], text(activity, R.id.tv_title));
        MediaPlayer player = field(activity, "mediaPlayer");
        assertEquals(source(server.url() + "/wp-content/uploads/" + rock[1] + ".mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        realSleep(200); // the progress thread's first tick
        // The expected label is the current position plus the three seconds passTime is about to
        // add; for example, a position of 0 gives "00:03".
        String later = TimeUtils.formatTime(player.getCurrentPosition() + 3000);
        passTime(3);
        waitFor(() -> later.equals(text(activity, R.id.tv_current_time)));
    }

    @Test
    public void setAsRingtoneAsksForPermissionsThenDownloadsAndSetsTheRingtone() throws Exception {
        upload(SONG + ".mp3", mp3);
        PlaySongActivity activity = play(SONG);
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With WRITE_SETTINGS refused, the ringtone button first shows a permission dialog whose
        // "去授权" button opens the system screen for changing settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(activity.findViewById(R.id.tv_call_ring));
        clickText(dialog().getWindow().getDecorView(), "去授权");
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With both permissions allowed, a second tap skips the permission dialog and goes
        // straight to the reward video and the download.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        downloadWithVideo(activity, R.id.tv_call_ring);
        waitFor(() -> "设置来电铃声成功！".equals(toast()));
        assertArrayEquals(mp3, Files.readAllBytes(new File(songs, SONG + ".mp3").toPath()));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone Uri must key a row in the test media store whose DATA column is the
        // saved file's path.
        assertEquals(new File(songs, SONG + ".mp3").getAbsolutePath(), media.rows.get(ringtone).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void downloadOneSavesTheSongAfterTheRewardVideo() throws Exception {
        upload(SONG + ".mp3", mp3);
        downloadWithVideo(play(SONG), R.id.tv_download_one);
        waitFor(() -> "下载成功 保存于songDownLoad文件夹下".equals(toast()));
        assertArrayEquals(mp3, Files.readAllBytes(new File(songs, SONG + ".mp3").toPath()));
    }

    @Test
    public void aSongTheServerLacksFailsToDownload() throws Exception {
        // The server has no file under this name, so the download fails with a toast and leaves no
        // file behind.
        downloadWithVideo(play("不存在的歌"), R.id.tv_download_one);
        waitFor(() -> "下载失败".equals(toast()));
        assertFalse(new File(songs, "不存在的歌.mp3").exists());
    }

    @Test
    public void aNameLeavingTheSongFolderIsNotDownloaded() throws Exception {
        // without the path check this file would be fetched and written beside songDownLoad/
        upload("../escape.mp3", mp3);
        downloadWithVideo(play("../escape"), R.id.tv_download_one);
        // The refusal toast is already shown without any waiting, so the name is rejected before
        // any download starts.
        assertEquals("下载失败", toast());
        // A real pause plus idling gives any download thread time to finish, so the missing file
        // proves nothing was written.
        realSleep(300);
        idle();
        assertFalse(new File(songs.getParentFile(), "escape.mp3").exists());
    }

    @Test
    public void downloadAndOpenStartsAViewerWithTheFileProviderUri() throws Exception {
        upload(SONG + ".mp3", mp3);
        downloadWithVideo(play(SONG), R.id.tv_save_list);
        waitFor(() -> new File(songs, SONG + ".mp3").exists());
        // Opening happens only after the file is saved, and it goes through a content Uri with an
        // audio MIME type, not a file path.
        Intent view = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getType().startsWith("audio/"));
    }

    @Test
    public void skippingTheVideoDownloadsNothing() throws Exception {
        upload(SONG + ".mp3", mp3);
        PlaySongActivity activity = play(SONG);
        click(activity.findViewById(R.id.tv_download_one));
        click(dialog().findViewById(R.id.watch_video_button));
        // Skipping before the 3000 ms video completes cancels the pending completion, so no reward
        // is granted and a toast explains why.
        clickText(dialog().getWindow().getDecorView(), "跳过");
        assertEquals("资源须观看完整视频获取", toast());
        // Time and real sleep run past where completion would have fired, to show that the skip
        // also stopped the download.
        passTime(4);
        realSleep(300);
        idle();
        assertFalse(new File(songs, SONG + ".mp3").exists());
    }

    @Test
    public void withoutNetworkTheDownloadButtonsOnlyWarn() {
        PlaySongActivity activity = play(SONG);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int button : new int[]{R.id.tv_call_ring, R.id.tv_download_one, R.id.tv_save_list}) {
            // Resetting before each tap means toast() reports only this button's message.
            ShadowToast.reset();
            click(activity.findViewById(button));
            assertEquals("网络异常，请检查网络", toast());
        }
        // No button opened a dialog, neither for permission nor for the reward video.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void searchButtonOpensTheSearchScreen() {
        click(play(SONG).findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
