/*
 * Static helpers shared by the screens: a plain-text share sheet, a reflective list of raw
 * resource ids, a millisecond formatter, and vibrator control. Each of the three vibrate overloads
 * asks the system vibrator service and does nothing on a device without one. virateCancle stops
 * whatever pattern any of them started, so a looping vibrate needs a later cancel.
 */
package com.lu.voiceclearmaster.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.lu.voiceclearmaster.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Util {
    /**
     * Sends content as plain text through the system chooser, with title as the chooser's heading.
     */
    public static void goShare(Context context, String content, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static List<Integer> getRcId() throws IllegalAccessException {
        List<Integer> resIds = new ArrayList<>();
        // Reads every static int field of R.raw, which means each raw resource id, in the order
        // reflection reports them. The object passed to getInt is ignored for static fields.
        Field[] fields = R.raw.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            int resId = fields[i].getInt(R.raw.class);
            resIds.add(resId);
        }
        return resIds;
    }

    public static String converLongTimeToStr(long time) {
        // Splits milliseconds into whole minutes and leftover seconds, and pads each value below
        // 10 with a zero. For example, 125000 gives 2 and 5, which prints as "02:05".
        long hour = time / (60 * 1000);
        long min = (time - hour * 60 * 1000) / 1000;
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (min < 10 ? "0" + min : "" + min);
    }

    public static void vibrate(Context context,long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator.hasVibrator()){
            // 当前设备有振动器
            vibrator.vibrate(time);
        }
    }
    public static void vibrate(int repeat,Context context) {
        // Alternates off/on durations in milliseconds, starting with a 100 ms pause. With repeat as
        // the repeat index, the pattern loops from that index until cancelled. -1 plays it once.
        // The array has 38 entries, so repeat must be below 38.
        long[] pattern ={ 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200,100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200,
                100, 200, 100, 200
                , 100, 200, 100, 200, 100, 200, 100, 200, 100, 200}; // OFF/ON/OFF/ON...
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator.hasVibrator()){
            // 当前设备有振动器
            vibrator.vibrate(pattern, repeat);
        }
    }
    /**
     * Index 2 is the repeat point. After the first 20 s buzz, the pattern loops 100 ms off and 25
     * s on until virateCancle.
     */
    public static void vibrate(Context context) {
        long[] pattern ={ 100, 20000, 100, 25000 }; // OFF/ON/OFF/ON...
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator.hasVibrator()){
            // 当前设备有振动器
            vibrator.vibrate(pattern, 2);
        }
    }
    public static void virateCancle(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }
}
