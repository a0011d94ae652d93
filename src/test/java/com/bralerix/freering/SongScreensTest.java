/*
 * Robolectric tests walk the app's other screens: song lists chosen by category, keyword and typed
 * search, feedback, the downloaded-songs list and the web page screen. Most tests end by reading
 * which activity was started next, with playedName checking that a tap opened the player with the
 * right song. Song names come from string-array resources, so expected rows are read from the same
 * arrays rather than written out.
 */
package com.bralerix.freering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.activity.LocalSongActivity;
import com.bralerix.freering.activity.OpinBackActivity;
import com.bralerix.freering.activity.PlaySongActivity;
import com.bralerix.freering.activity.SearchActivity;
import com.bralerix.freering.activity.SongListActivity;
import com.bralerix.freering.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.LoadingDialog;

public class SongScreensTest extends AppTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads the adapter's items, not the views, so rows off screen are counted too.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /**
     * Consumes the next started intent, asserts that it targets the player, and returns the song
     * name it passes.
     */
    private static String playedName() {
        Intent intent = nextStarted();
        assertEquals(PlaySongActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("name");
    }

    @Test
    public void songListShowsTheCategoryAndOpensThePlayerFromARowOrItsIcon() {
        SongListActivity activity = start(SongListActivity.class, intent(SongListActivity.class).putExtra("name", "英文"));
        String[] english = activity.getResources().getStringArray(R.array.english_songs);
        assertEquals("英文", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_song);
        assertEquals(Arrays.asList(english), rows(list));
        shadowOf(list).performItemClick(1);
        assertEquals(english[1], playedName());
        // The row's icon opens the player for its own row, just as a tap on the row does.
        click(list.getChildAt(2).findViewById(R.id.img_vip));
        assertEquals(english[2], playedName());
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownOrMissingCategoryListsTheNewestSongs() {
        List<String> newest = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.new_songs));
        // A category without its own list, here 摇滚, and an intent with no name both fall back to
        // new_songs.
        assertEquals(newest, rows(start(SongListActivity.class, intent(SongListActivity.class).putExtra("name", "摇滚")).findViewById(R.id.lv_song)));
        assertEquals(newest, rows(start(SongListActivity.class, intent(SongListActivity.class)).findViewById(R.id.lv_song)));
    }

    @Test
    public void aHotKeywordListsEachMatchingSongOnce() {
        SearchActivity activity = start(SearchActivity.class, intent(SearchActivity.class));
        RecyclerView keywords = activity.findViewById(R.id.rv_hot);
        // There are eighteen hot keywords, and position 9 must be laid out so that its holder can
        // be read.
        assertEquals(18, keywords.getAdapter().getItemCount());
        View canon = keywords.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("卡农", ((TextView) canon.findViewById(R.id.tv_name)).getText().toString());
        click(canon);
        ListView results = activity.findViewById(R.id.lv_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, keywords.getVisibility());
        List<String> found = rows(results);
        // Sorting makes the check independent of the order in which matches are listed.
        found.sort(null);
        // all_songs lists 卡农 钢琴版 twice
        assertEquals(Arrays.asList("卡农 八音盒", "卡农 钢琴版"), found);
    }

    @Test
    public void typedSearchFromTheButtonOrTheKeyboardListsMatchesAndOpensThePlayer() {
        SearchActivity activity = start(SearchActivity.class, intent(SearchActivity.class));
        EditText input = activity.findViewById(R.id.et_search);
        View button = activity.findViewById(R.id.tv_search);
        click(button);
        assertEquals("请输入铃声关键词", toast());
        input.setText("不存在");
        click(button);
        assertEquals("暂无该关键词", toast());

        input.setText("  ");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        // Whitespace alone counts as empty once it is trimmed, and the hardware Enter key triggers
        // the same search as the button.
        assertEquals("请输入铃声关键词", toast());
        input.setText("dj");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // a soft keyboard's search key
        idle();
        // A search shows a loading dialog that is dismissed by the time results are listed.
        assertTrue(dialog() instanceof LoadingDialog);
        assertFalse(dialog().isShowing());
        ListView results = activity.findViewById(R.id.lv_result);
        List<String> found = rows(results);
        found.sort(null);
        assertEquals(Arrays.asList("夜店dj 重低音", "车载dj 串烧"), found);
        shadowOf(results).performItemClick(0);
        // Tapping a result plays the song in that row.
        assertEquals(rows(results).get(0), playedName());
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackThanksOnSubmitAndBackCloses() {
        OpinBackActivity activity = start(OpinBackActivity.class, intent(OpinBackActivity.class));
        click(activity.findViewById(R.id.submit_button));
        assertEquals("感谢您的宝贵意见", toast());
        assertTrue(activity.isFinishing());
        // A second screen is needed because submitting already finished the first one.
        OpinBackActivity again = start(OpinBackActivity.class, intent(OpinBackActivity.class));
        click(again.findViewById(R.id.back_button));
        assertTrue(again.isFinishing());
    }

    @Test
    public void localSongsListEachDownloadedFileWithItsSize() throws Exception {
        // With no download folder yet, the list is empty rather than failing.
        ListView empty = start(LocalSongActivity.class, intent(LocalSongActivity.class)).findViewById(R.id.song_list);
        assertEquals(0, empty.getAdapter().getCount());

        File songs = new File(Environment.getExternalStorageDirectory(), "songDownLoad");
        songs.mkdirs();
        Files.write(new File(songs, "遇见 清新吉他.mp3").toPath(), new byte[2048]);
        // A new screen is started after the file is written so that its listing includes it.
        LocalSongActivity activity = start(LocalSongActivity.class, intent(LocalSongActivity.class));
        ListView list = activity.findViewById(R.id.song_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("遇见 清新吉他.mp3", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The size column shows the platform's formatted file size, here of 2048 bytes.
        assertEquals(Formatter.formatFileSize(activity, 2048), ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        click(activity.findViewById(R.id.back_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageShowsItsTitleLoadsTheUrlAndKeepsOnlyHttpLinks() throws Exception {
        String policy = "file:///android_asset/yh.html";
        WebViewActivity activity = start(WebViewActivity.class, intent(WebViewActivity.class).putExtra("title", "服务政策").putExtra("url", policy));
        // The bundled policy page itself carries the title, so the screen's title and the page
        // agree.
        try (InputStream page = activity.getAssets().open("yh.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("服务政策"));
        }
        assertEquals("服务政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(policy, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link returns true and is loaded inside the same web view.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/next"));
        assertEquals("https://example.org/next", shadowOf(web).getLastLoadedUrl());
        // A non-http scheme leaves the app through an ACTION_VIEW intent instead of loading in the
        // web view.
        client.shouldOverrideUrlLoading(web, "tel:10086");
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:10086", outside.getDataString());
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
