/*
 * Drives MainActivity through AppTest's helpers: each test starts a fresh activity, clicks views,
 * then reads fragments, toasts, dialogs or the next started intent. Started screens are recognised
 * by component class name and, for song lists and the player, by their "name" extra. Tabs are
 * addressed by their index in TABS, which matches the fragment order and the "id" extra that opens
 * a given tab.
 */
package com.bralerix.freering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.freering.activity.LocalSongActivity;
import com.bralerix.freering.activity.OpinBackActivity;
import com.bralerix.freering.activity.PlaySongActivity;
import com.bralerix.freering.activity.SearchActivity;
import com.bralerix.freering.activity.SongListActivity;
import com.bralerix.freering.activity.WebViewActivity;
import com.bralerix.freering.widget.TabRadioButton;
import com.bytedance.sdk.openadsdk.StandInVideoAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import ad.ConfigManager;
import app.fragment.CategoryFragment;
import app.fragment.HomeFragment;
import app.fragment.PicGridFragment;
import app.fragment.SettingsFragment;

public class MainScreenTest extends AppTest {

    /**
     * The explicit intent has no extras, so the activity opens on its default tab, which the first
     * test expects to be HomeFragment.
     */
    private MainActivity main() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Consumes the next started intent; if nothing was started, nextStarted gives null and the
     * getComponent call fails the test with a NullPointerException.
     */
    private static String startedName(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("name");
    }

    /**
     * The index order is home, category, pictures, settings, the same order as the screens array
     * below and activity.fragments.
     */
    private static final int[] TABS = {R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_fourth};

    /**
     * Every tab but the one at checked must be unchecked; an index outside 0 to 3 expects all four
     * unchecked.
     */
    private static void assertOnlyTabChecked(MainActivity activity, int checked) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == checked, ((TabRadioButton) activity.findViewById(TABS[i])).isChecked());
        }
    }

    /** The carousel page on screen. */
    private static View shownPage(ViewPager pager) {
        // The pager scrolls its content instead of moving children, so the page on screen is the
        // child whose left edge equals the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void startsOnHomeOrWithAnIdOnPictures() {
        assertTrue(main().currentFragment instanceof HomeFragment);
        // An "id" extra of 2 opens on the pictures tab; the fragment is read from the container so
        // the check does not depend on currentFragment.
        MainActivity pictures = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2));
        assertTrue(pictures.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PicGridFragment);
        assertOnlyTabChecked(pictures, 2);
    }

    @Test
    public void eachTabShowsItsFragmentAndStaysTheOnlyCheckedTab() {
        MainActivity activity = main();
        Class<?>[] screens = {HomeFragment.class, CategoryFragment.class, PicGridFragment.class, SettingsFragment.class};
        // The order 3, 1, 2, 0, 2 reaches every tab from a different one, so each switch must also
        // hide the previously shown fragment.
        for (int order : new int[]{3, 1, 2, 0, 2}) {
            click(activity.findViewById(TABS[order]));
            assertTrue(screens[order].isInstance(activity.currentFragment));
            assertTrue(activity.currentFragment.isVisible());
            assertOnlyTabChecked(activity, order);
            for (int i = 0; i < TABS.length; i++) {
                assertEquals(i == order, activity.fragments.get(i).isVisible());
            }
        }
    }

    @Test
    public void adMessageShowsTheLoadedFullScreenAdOnceOrAsksToLoadOne() {
        MainActivity activity = main();
        ConfigManager config = ConfigManager.getInstance();
        // With no ad in ConfigManager, message 0 should only show the expected toast.
        config.fullScreenVideoAd = null;
        activity.adHandler.sendEmptyMessage(0);
        idle();
        assertEquals("请先加载广告", toast());

        // Once an ad is marked loaded, the same message shows a dialog; after four seconds of
        // device time the dialog is gone and the ad reference is cleared, so the ad is shown once.
        config.fullScreenVideoAd = new StandInVideoAd();
        config.adLoaded = true;
        activity.adHandler.sendEmptyMessage(0);
        idle();
        assertTrue(dialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog().isShowing());
        assertNull(config.fullScreenVideoAd);
    }

    @Test
    public void bannerPagesOneToFiveOpenTheirSongListsAndTheEndsWrapAround() {
        MainActivity activity = main();
        ViewPager pager = (ViewPager) ((HomeFragment) activity.currentFragment).carousel.getView();
        // Seven items for five banners: positions 0 and 6 are wrap-around copies, so the real
        // pages are 1 to 5 and the pager starts on 1.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String[] names = {"热门", "英文", "清新", "DJ", "经典"};
        for (int position = 1; position <= 5; position++) {
            pager.setCurrentItem(position, false);
            idle();
            click(shownPage(pager));
            Intent intent = nextStarted();
            assertEquals(SongListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(names[position - 1], intent.getStringExtra("name"));
            // Only the fourth banner carries type 1; the others must leave it at 0.
            assertEquals(position == 4 ? 1 : 0, intent.getIntExtra("type", 0));
        }
        // Landing on an end copy moves the pager to the real page at the other end: 0 becomes 5
        // and 6 becomes 1.
        pager.setCurrentItem(0, false);
        assertEquals(5, pager.getCurrentItem());
        pager.setCurrentItem(6, false);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void songTabsSwapTheTitleAndTheListAndARowOpensThePlayer() {
        MainActivity activity = main();
        String[] ranking = activity.getResources().getStringArray(R.array.songs_ph);
        click(activity.findViewById(R.id.tab_chart));
        assertEquals("-----  排行榜  -----", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.song_list);
        // The ranking list has one row per entry of the songs_ph array; row 1 shows rank "2", so
        // ranks count from one.
        assertEquals(ranking.length, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so row 1
        // must be on screen after the click.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(ranking[1], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_rank)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().endsWith("秒"));
        assertTrue(((TextView) row.findViewById(R.id.tv_amount)).getText().toString().endsWith("万"));
        click(row);
        assertEquals(ranking[1], startedName(PlaySongActivity.class));
    }

    @Test
    public void searchButtonOpensTheSearchScreen() {
        click(main().findViewById(R.id.btn_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void categoryGridShowsTenIconsInTwoColumnsAndOpensTheTappedCategory() {
        MainActivity activity = main();
        click(activity.findViewById(R.id.tab_second));
        RecyclerView grid = activity.findViewById(R.id.category_list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(10, grid.getAdapter().getItemCount());
        // Position 3 is the English category; sharing the top of position 2 puts it in the second
        // column of the second row, as a span count of 2 implies.
        View english = grid.findViewHolderForAdapterPosition(3).itemView;
        android.widget.ImageView icon = english.findViewById(R.id.img_ablum);
        // getCreatedFromResId tells which drawable resource the icon was created from.
        assertEquals(R.drawable.category_english, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(grid.findViewHolderForAdapterPosition(2).itemView.getTop(), english.getTop());
        click(english);
        assertEquals("英文", startedName(SongListActivity.class));
    }

    @Test
    public void settingsShowTheRingtoneAndOpenEachScreen() {
        ContentValues song = new ContentValues();
        song.put(MediaStore.MediaColumns.TITLE, "我的铃声");
        song.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // The provider numbers rows 1 and 2 under the external audio URI; this first row has a
        // registered IOException, so the player cannot open it.
        Uri unreadable = media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), unreadable), new IOException("unreadable"));
        RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE, unreadable);
        MainActivity first = main();
        click(first.findViewById(R.id.tab_fourth));
        // A default ringtone that cannot be opened must show the expected fallback text rather
        // than the row's title.
        assertEquals("未设置来电铃声", ((TextView) first.findViewById(R.id.ringtone)).getText().toString());

        // A second row has the same values but no registered failure, so its title must then
        // appear.
        Uri ringtone = media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE, ringtone);
        // A fresh activity reads the new default ringtone without relying on the first screen to
        // refresh.
        MainActivity activity = main();
        click(activity.findViewById(R.id.tab_fourth));
        assertEquals("我的铃声", ((TextView) activity.findViewById(R.id.ringtone)).getText().toString());

        click(activity.findViewById(R.id.feedback));
        assertEquals(OpinBackActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity.findViewById(R.id.local_music));
        assertEquals(LocalSongActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The three pages all open WebViewActivity and differ only in their "title" extra.
        int[] pages = {R.id.policy, R.id.privacy, R.id.filing};
        String[] titles = {"服务政策", "隐私协议", "备案查询"};
        for (int i = 0; i < pages.length; i++) {
            click(activity.findViewById(pages[i]));
            Intent page = nextStarted();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
        }
    }
}
