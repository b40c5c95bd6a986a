/*
 * Opens the secondary screens one at a time and checks what each shows, where its taps lead and
 * what it stores. Started screens are read from Robolectric's queue of started intents rather than
 * run, and results are fed back by hand, so each screen is tested alone. Taps on ButterKnife-bound
 * views go through TestSupport.click, which runs the main looper after each tap so the next tap is
 * not ignored. The custom detail screen keeps its choice in the preference file "mc", which later
 * instances read back.
 */
package com.lu.voiceclearmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu.voiceclearmaster.ui.CustomActivity;
import com.lu.voiceclearmaster.ui.CustomDetailActivity;
import com.lu.voiceclearmaster.ui.JcActivity;
import com.lu.voiceclearmaster.ui.LicenseAgreementActivity;
import com.lu.voiceclearmaster.ui.MusiceListActivity;
import com.lu.voiceclearmaster.ui.PrivacyActivity;
import com.lu.voiceclearmaster.ui.QuestionActivity;
import com.lu.voiceclearmaster.ui.SuggestActivity;
import com.lu.voiceclearmaster.ui.VersionActivity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        // Resets the shared singletons, the debounce flag and the schedulers, so no state carries
        // over from another test.
        TestSupport.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes the oldest started intent off the queue, so two calls in a row return two
        // different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void licenceAndPrivacyShowTheirTextAndBackCloses() {
        Activity licence = Robolectric.setupActivity(LicenseAgreementActivity.class);
        assertTrue(text(licence, R.id.tv_agreement).contains("请清灰用户仔细阅读以下用户许可授权协议"));
        licence.findViewById(R.id.iv_back).performClick();
        // The back arrow finishes the screen rather than starting another.
        assertTrue(licence.isFinishing());
        Activity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        assertTrue(text(privacy, R.id.tv_privacy).contains("可在清灰中访问"));
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void customOpensTutorialAndDetail() {
        Activity custom = Robolectric.setupActivity(CustomActivity.class);
        // Each tap must be followed by a looper run; without it the second tap would fall in the
        // debounce window and start nothing.
        TestSupport.click(custom.findViewById(R.id.lay1));
        assertEquals(JcActivity.class.getName(), started(custom));
        TestSupport.click(custom.findViewById(R.id.lay2));
        assertEquals(CustomDetailActivity.class.getName(), started(custom));
    }

    @Test
    public void customDetailShowsAppliesTypeAndTime() {
        Activity activity = Robolectric.setupActivity(CustomDetailActivity.class);
        // The first instance only serves to reach the preference file; storing type 1 before a
        // second instance is created tests that the stored choice is read on start.
        activity.getSharedPreferences("mc", 0).edit().putInt("type", 1).commit();
        activity = Robolectric.setupActivity(CustomDetailActivity.class);
        RadioGroup group = activity.findViewById(R.id.payWay_choose);
        // Stored type 1 shows as the weChat choice, and type 2 later shows as otherChat.
        assertEquals(R.id.weChat, group.getCheckedRadioButtonId());

        TestSupport.click(activity.findViewById(R.id.time));
        List<NumberPicker> wheels = TestSupport.wheels();
        assertEquals(0, wheels.get(0).getValue());
        // The picker opens on hour 0 and minute value 6; after setting 2 and 3, value 3 is shown
        // as 15 minutes.
        assertEquals(6, wheels.get(1).getValue());
        wheels.get(0).setValue(2);
        wheels.get(1).setValue(3);
        TestSupport.submitPicker();
        assertEquals("2", text(activity, R.id.hourTx));
        assertEquals("15", text(activity, R.id.minuteTx));

        TestSupport.click(activity.findViewById(R.id.add));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusiceListActivity.class.getName(), list.getComponent().getClassName());
        // The otherChat choice stays hidden until the list screen returns result code 1.
        assertEquals(View.GONE, activity.findViewById(R.id.otherChat).getVisibility());
        // Delivers the list screen's result as if it had finished, with code 1 and no data.
        shadowOf(activity).receiveResult(list, 1, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otherChat).getVisibility());

        group.check(R.id.otherChat);
        TestSupport.click(activity.findViewById(R.id.bt));
        // Applying stores 2 for otherChat, shows the success toast and closes, and a fresh
        // instance restores the same choice.
        assertEquals(2, activity.getSharedPreferences("mc", 0).getInt("type", 0));
        assertEquals("应用成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Activity again = Robolectric.setupActivity(CustomDetailActivity.class);
        assertEquals(R.id.otherChat, ((RadioGroup) again.findViewById(R.id.payWay_choose)).getCheckedRadioButtonId());
    }

    @Test
    public void musicListGroupsByInitialAndReturnsResultOne() {
        Activity activity = Robolectric.setupActivity(MusiceListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        // At 4000 px all twelve rows fit, so every position has a bound view to read.
        layout(list, 4000);
        assertEquals(12, list.getAdapter().getItemCount());
        // Rows are ordered by the pinyin initial of each title, A for the first two through Z for
        // the last.
        String[] rows = {"爱你一万年", "爱你一万年", "不完美的", "红尘客栈", "红尘客栈", "玫瑰花", "陪你醉", "情人劫", "为你疯狂", "想你的夜", "有人啊", "真的爱你"};
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        for (int i = 0; i < rows.length; i++) {
            View row = manager.findViewByPosition(i);
            assertEquals(rows[i], ((TextView) row).getText().toString());
            // a group header stands above the first row of each initial only
            boolean first = i == 0 || !rows[i].substring(0, 1).equals(rows[i - 1].substring(0, 1));
            // For example, row 1 repeats row 0's initial, so only row 0 gets a top decoration.
            assertEquals(rows[i], first, manager.getTopDecorationHeight(row) > 0);
        }

        // the bar holds the ten initials present; touching the third (H) shows it and scrolls there
        layout(list, 300);
        IndexBar bar = activity.findViewById(R.id.indexBar);
        bar.layout(0, 0, 24, 1000);
        // Ten initials over 1000 px give bands of 100 px, so y = 250 lies in the third band, which
        // is H.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 250, 0));
        TextView hint = activity.findViewById(R.id.tvSideBarHint);
        assertEquals("H", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        layout(list, 300);
        // The scroll is applied on the next layout; position 3 is the first row whose title starts
        // with H.
        assertEquals(3, manager.findFirstVisibleItemPosition());
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 250, 0));
        assertEquals(View.GONE, hint.getVisibility());

        // Row 5 is picked; the list answers with result code 1 and closes, the same code the
        // detail screen's add test feeds back.
        manager.findViewByPosition(5).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static void layout(View view, int height) {
        // Robolectric gives these views no real window size, so the list is measured and placed by
        // hand at 480 px wide and the given height.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    @Test
    public void feedbackHighlightsOneCategoryAndSubmits() {
        Activity activity = Robolectric.setupActivity(SuggestActivity.class);
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four};
        int blue = ContextCompat.getColor(activity, R.color.blue);
        int gray = ContextCompat.getColor(activity, R.color.gray);
        TestSupport.click(activity.findViewById(R.id.three));
        for (int id : ids) {
            // Only the tapped category turns blue; the other three stay gray.
            assertEquals(id == R.id.three ? blue : gray, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        TestSupport.click(activity.findViewById(R.id.bt));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionVersionAndTutorialShowTheirText() {
        Class<?>[] screens = {QuestionActivity.class, VersionActivity.class, JcActivity.class};
        String[] titles = {"常见问题", "版本信息", "使用教程"};
        for (int i = 0; i < screens.length; i++) {
            // The cast is needed because the array holds plain Class objects; each entry is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.setupActivity((Class<? extends Activity>) screens[i]);
            List<View> views = TestSupport.views(activity.findViewById(android.R.id.content));
            // Depth first, index 0 is the content frame and index 1 the screen's root layout, so
            // the test expects the title at index 2 and non-empty text at index 3.
            assertEquals(titles[i], ((TextView) views.get(2)).getText().toString());
            assertTrue(((TextView) views.get(3)).getText().length() > 0);
        }
    }
}
