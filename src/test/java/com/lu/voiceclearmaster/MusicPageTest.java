/*
 * Drives the music page of MainActivity through its play, skip, mode, playlist and timer controls,
 * and checks what the player library reports against what the page shows. Each test starts from
 * TestSupport.reset, so the player singleton is new, every track lasts TRACK_MS and clicks are not
 * debounced away. The page is then made current, and playback begins only on a tap of the play
 * button. The idle helper advances the looper's virtual clock, so track ends and progress ticks
 * happen without real waiting.
 */
package com.lu.voiceclearmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lu.voiceclearmaster.ui.MainActivity;
import com.lu.voiceclearmaster.ui.MusiceFragment;
import com.lzx.starrysky.StarrySky;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // setup() takes the activity through create, start and resume, so the pager has attached
        // its fragments before the page lookup.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = TestSupport.page(activity, MusiceFragment.class).getView();
        // Position 3 is the music page; selecting position 0 later counts as leaving it, which the
        // first test relies on.
        TestSupport.selectPage(activity, 3);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Returns the resource id the shown drawable was created from, so icons are compared by id
        // rather than by bitmap.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseSkipAndLeaving() {
        page.findViewById(R.id.playImg).performClick();
        assertTrue(StarrySky.with().isPlaying());
        assertTrue(StarrySky.with().getNowPlayingSongInfo().getSongUrl().endsWith("/stage3.mp3"));
        assertEquals("轻音乐", text(R.id.name));
        assertEquals(R.drawable.ic_pause, icon(R.id.playImg));
        // 1100 ms on the virtual clock is past one whole second but short of two, so the elapsed
        // label must read 00:01 while the 3000 ms track reads 00:03 in total.
        idle(1100);
        assertEquals("00:01", text(R.id.time));
        assertEquals("00:03", text(R.id.allTime));
        SeekBar seekBar = page.findViewById(R.id.sb_player_seek_bar);
        assertEquals(TestSupport.TRACK_MS, seekBar.getMax());
        // The bar's range is the track length in ms, and the upper bound of 1100 catches progress
        // that ran ahead of the clock.
        assertTrue(seekBar.getProgress() >= 1000 && seekBar.getProgress() < 1100);

        page.findViewById(R.id.playImg).performClick();
        long pausedAt = StarrySky.with().getPlayingPosition();
        assertFalse(StarrySky.with().isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.playImg));
        // A full second passes while paused; the 50 ms tolerance below shows the position did not
        // move during it.
        idle(1000);
        page.findViewById(R.id.playImg).performClick();
        assertTrue(StarrySky.with().isPlaying());
        assertEquals(pausedAt, StarrySky.with().getPlayingPosition(), 50);

        // From the first track, last wraps back to 4, next from 4 wraps to 1, and one more next
        // gives 2.
        String[] expected = {"4", "1", "2"};
        int[] buttons = {R.id.last, R.id.next, R.id.next};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(expected[i], StarrySky.with().getNowPlayingSongId());
        }
        assertEquals("红噪音", text(R.id.name));
        // the list loops: the end of a track plays the next one
        idle(TestSupport.TRACK_MS);
        assertEquals("3", StarrySky.with().getNowPlayingSongId());
        // play after a pause resumes the paused track
        page.findViewById(R.id.playImg).performClick();
        // The first tap pauses and the second resumes; a position above zero shows the track went
        // on rather than restarting.
        page.findViewById(R.id.playImg).performClick();
        assertEquals("3", StarrySky.with().getNowPlayingSongId());
        assertTrue(StarrySky.with().getPlayingPosition() > 0);

        // Leaving the page must stop playback and put the play icon back.
        TestSupport.selectPage(activity, 0);
        assertFalse(StarrySky.with().isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.playImg));
    }

    @Test
    public void modeButtonCyclesListSingleAndRandom() {
        page.findViewById(R.id.playImg).performClick();
        // The first tap after play already lands on list loop, so the cycle runs list, single,
        // random and back to list.
        page.findViewById(R.id.type).performClick();
        assertEquals("已切换至列表循环", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_lb, icon(R.id.type));
        page.findViewById(R.id.type).performClick();
        assertEquals("已切换至单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_dq, icon(R.id.type));
        // With single loop, the end of track 1 replays track 1.
        idle(TestSupport.TRACK_MS);
        assertEquals("1", StarrySky.with().getNowPlayingSongId());
        page.findViewById(R.id.type).performClick();
        assertEquals("已切换至随机播放", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_sb, icon(R.id.type));
        idle(TestSupport.TRACK_MS);
        // Random play may pick any other track, so only "not 1" is asserted.
        assertNotEquals("1", StarrySky.with().getNowPlayingSongId());
        // back to list loop: shuffle is off again
        page.findViewById(R.id.type).performClick();
        for (int i = 0; i < 6; i++) {
            int now = Integer.parseInt(StarrySky.with().getNowPlayingSongId());
            page.findViewById(R.id.next).performClick();
            // With shuffle off, next always takes id + 1 and wraps after 4, e.g. 4 % 4 + 1 = 1 and
            // 2 % 4 + 1 = 3.
            assertEquals(String.valueOf(now % 4 + 1), StarrySky.with().getNowPlayingSongId());
        }
    }

    @Test
    public void playlistAndTimingDialogs() {
        page.findViewById(R.id.playImg).performClick();
        // Moving to the second track should move the playlist dialog's check mark with it.
        page.findViewById(R.id.next).performClick();
        page.findViewById(R.id.playList).performClick();
        RadioGroup tracks = ShadowDialog.getLatestDialog().findViewById(R.id.chooseM);
        assertEquals(R.id.b, tracks.getCheckedRadioButtonId());

        page.findViewById(R.id.timing).performClick();
        Dialog timing = ShadowDialog.getLatestDialog();
        RadioGroup choices = timing.findViewById(R.id.choose);
        // A new timing dialog starts on its first choice.
        assertEquals(R.id.a, choices.getCheckedRadioButtonId());
        choices.check(R.id.e);
        assertEquals("10分钟", text(R.id.tx));
        // This choice opens a second dialog, the two-wheel picker, which becomes the latest
        // dialog.
        choices.check(R.id.h);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = TestSupport.wheels();
        assertEquals(2, wheels.size());
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(6);
        // Hour 1 and minute value 6 come out as one hour thirty minutes, and submitting closes the
        // picker.
        TestSupport.submitPicker();
        assertEquals("1小时30分钟", text(R.id.tx));
        assertFalse(picker.isShowing());
    }
}
