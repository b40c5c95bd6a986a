/*
 * On create, copies the bundled sounds to storage, puts the four page fragments into a ViewPager,
 * links each tab to the page at the same index and starts the banner and native ad. onDestroy
 * closes both ads. The fragments live in a fixed array built with the activity and are handed out
 * by position.
 */
package com.lu.voiceclearmaster.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.adManager.AppLog;
import com.lu.voiceclearmaster.bean.ViewPageChange;
import com.lu.voiceclearmaster.gdt.GDTBanner2;
import com.lu.voiceclearmaster.gdt.GDTNativeAD;
import com.lu.voiceclearmaster.helper.RxBus;
import com.lu.voiceclearmaster.helper.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Four pages: 0 water, 1 dust, 2 the secondary screens, 3 music. Every selected page is posted on
 * RxBus as a ViewPageChange, which the pages use to start or reset themselves.
 */
public class MainActivity extends AppCompatActivity {
    private final Fragment[] pages = {new WaterFragment(), new DustFragment(), new MoreFragment(), new MusiceFragment()};
    private final GDTBanner2 banner = new GDTBanner2();
    private final GDTNativeAD nativeAD = new GDTNativeAD();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        copyMusic();
        final ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit of pages.length - 1, which is 3, keeps every page alive while it is off screen,
        // so a page that is not shown still exists to receive the posted page changes.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager calls this only when the selected page changes, so the first page
                // shown at start posts nothing; moving through pages 1, 2 and 3 and then tapping
                // tab 0 posts 1, 2, 3, 0.
                RxBus.getInstance().post(new ViewPageChange(position));
            }
        });
        ViewGroup tabs = findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            // Tab i opens page i, so the child order of the tab row must match the order of the
            // pages array.
            tabs.getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        banner.showBanner(this);
        nativeAD.showNativeAD(this);
    }

    /**
     * Copies each raw sound, when absent, to the folder MusiceFragment plays its list from.
     */
    private void copyMusic() {
        // On Android 10 and later the app's own music folder is used; on older versions the files
        // go to the root of external storage.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                : Environment.getExternalStorageDirectory();
        Resources res = getResources();
        try {
            for (int id : Util.getRcId()) {
                File file = new File(dir, res.getResourceEntryName(id) + ".mp3");
                // A file that already exists is left as it is, so each sound is copied only once
                // and a changed resource is not copied again.
                if (file.exists()) continue;
                try (InputStream in = res.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, and the loop stops on any count
                    // that is not above zero.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IllegalAccessException | IOException e) {
            AppLog.i("copy music: " + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.doCloseBanner();
        nativeAD.close();
    }
}
