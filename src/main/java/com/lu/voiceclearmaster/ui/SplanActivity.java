/*
 * Shows a splash screen that first checks a stored privacy-consent flag, then (on Android M and
 * later) three runtime permissions, and then waits on a background thread for the application's
 * ad-switch flag before deciding on the main thread whether to fetch a splash ad. Consent and
 * permission success both lead to startAfterConsent and then delayedShowAD, and the wait thread
 * hands off through mHandler. With ads on, the SDK's listener callbacks drive the skip countdown
 * and the move to MainActivity. With ads off or on a failed fetch, a delayed post on handler opens
 * MainActivity after a minimum display time. onDestroy clears that handler and interrupts the
 * wait.
 */
package com.lu.voiceclearmaster.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lu.voiceclearmaster.MyApplication;
import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.adManager.AppLog;
import com.lu.voiceclearmaster.dialog.DialogPrivacy;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通广告
 */
public class SplanActivity extends AppCompatActivity implements SplashADListener {

    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;

    /**
     * Tells next() whether the activity is in the foreground: onPause clears it and onResume sets
     * it. next() also sets it when a dismissal arrives while paused, so the following onResume
     * finishes the jump.
     */
    public boolean canJump = false;

    private String PREFER_CONFIG_NAME = "qinghui";
    private String PREFER_NAME_POLICY_NAME = "privacy_policy";

    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Minimum time in milliseconds the splash stays up when no ad is shown, both when ads are
     * switched off and when a fetch fails.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Set just before the ad fetch; onNoAD subtracts it from the current time to learn how long
     * the splash has already been visible.
     */
    private long fetchSplashADTime = 0;
    /**
     * Main-looper handler used only for the delayed jumps to MainActivity, so onDestroy can cancel
     * all of them with one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The ad-switch wait started by delayedShowAD; onDestroy interrupts it.
     */
    private Thread adSwitchWait;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.gdt_splash_container);
        skipView = findViewById(R.id.gdt_skip_view);
        splashHolder = findViewById(R.id.gdt_splash_holder);
        findViewById(R.id.gdt_app_logo).setVisibility(View.VISIBLE);
        skipView.setEnabled(false);

        //判断隐私政策是否同意
        boolean isRead = getSharedPreferences(PREFER_CONFIG_NAME, MODE_PRIVATE).getBoolean(PREFER_NAME_POLICY_NAME, false);
        // Without consent, the ad container and skip view are hidden and nothing else starts until
        // the dialog's click listener calls startAfterConsent.
        if (!isRead) {
            container.setVisibility(View.GONE);
            skipView.setVisibility(View.GONE);
            findViewById(R.id.gdt_app_logo).setVisibility(View.VISIBLE);
            showPrivacyPolicy();
        } else {
            startAfterConsent();
        }
    }

    //弹窗显示隐私政策
    private void showPrivacyPolicy() {
        final DialogPrivacy dialogPrivacy = new DialogPrivacy(this);
        dialogPrivacy.show();
        dialogPrivacy.setOnClickListener(new DialogPrivacy.onClickListener() {
            @Override
            public void onClick() {
                startAfterConsent();
            }
        });
    }

    private void startAfterConsent() {
        // Below M, permissions are granted at install time, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            delayedShowAD();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        AppLog.d("permission:" + lackedPermission.size());
        // When nothing is missing, no dialog is shown and the flow goes straight to the ad wait.
        if (lackedPermission.size() == 0) {
            delayedShowAD();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The result comes back through onRequestPermissionsResult under the same request
            // code, 1024.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            AppLog.i("grantResult:" + grantResult);
            // An empty result array counts as all granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code or any denied permission sends the user to this app's system
        // settings page and closes the splash, so the flow never reaches the ad.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            //获取广告接口
            delayedShowAD();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private void delayedShowAD() {
        adSwitchWait = new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // Checks the flag up to 11 times with a 5-second sleep after each miss. If the
                // flag never turns true, the message is sent after about 55 seconds; it is sent
                // whether or not the flag was seen.
                while (i <= 10) {
                    AppLog.i("广点通-闪屏-getSwitchFinish:" + MyApplication.getAdSwitchFinish);
                    if (MyApplication.getAdSwitchFinish)
                        break;
                    try {
                        Thread.sleep(5000);
                        i++;
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy ends the wait early, but the message below
                        // is still sent, which is why handleMessage checks isDestroyed.
                        break;
                    }
                }
                mHandler.sendEmptyMessage(0);
            }
        });
        adSwitchWait.start();
    }

    /**
     * Runs on the looper of the thread that created the activity, which is the main thread.
     * MyApplication.adSwitchInfo must be non-null by now. A destroyed activity goes nowhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppLog.d("广点通-闪屏：" + MyApplication.adSwitchInfo.op);
            if (isDestroyed()) return;
            // op true leads to an ad fetch; false leads to a plain delay of minSplashTimeWhenNoAD
            // before MainActivity opens.
            if (MyApplication.adSwitchInfo.op) {
                container.setVisibility(View.VISIBLE);
                skipView.setVisibility(View.VISIBLE);
                findViewById(R.id.gdt_app_logo).setVisibility(View.VISIBLE);
                fetchSplashADTime = System.currentTimeMillis();
                // skipView is handed to the SDK as the skip control, this activity receives every
                // listener callback below, and the ad is drawn inside container.
                new SplashAD(SplanActivity.this, skipView, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", SplanActivity.this, 5000).fetchAndShowIn(container);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplanActivity.this, MainActivity.class));
                        finish();
                    }
                }, minSplashTimeWhenNoAD);
            }
        }
    };

    @Override
    public void onADPresent() {
        AppLog.i("广点通-闪屏-SplashADPresent");
        // Hides the placeholder image once the ad is on screen, then reports an analytics event
        // with a fixed key and value.
        splashHolder.setVisibility(View.INVISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("splan", "splancg");
        MobclickAgent.onEvent(SplanActivity.this, "qh_guanggao", map);
    }

    @Override
    public void onADClicked() {
        AppLog.i("广点通-闪屏-SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        AppLog.i("广点通-闪屏-SplashADTick " + millisUntilFinished + "ms");
        // Rounds the remaining time to whole seconds: 4600 ms gives 4.6, which rounds to 5 and is
        // shown as "点击跳过 5".
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        AppLog.i("广点通-闪屏-SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        AppLog.i("广点通-闪屏-SplashADDismissed");
        // Whether to navigate now or on the next resume is left to next().
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        AppLog.i(String.format("广点通-闪屏-LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // Example: if onNoAD arrives 500 ms after the fetch, the jump waits 1500 ms more; if 2500
        // ms have passed, it waits 0.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//使闪屏页至少展示minSplashTimeWhenNoAD
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplanActivity.this, MainActivity.class));
                finish();
            }
        }, shouldDelayMills);
    }

    /**
     * 用canJump控制当前开屏页面是否可以跳转到主页
     */
    private void next() {
        // While paused, navigation is deferred: canJump becomes true, and the next onResume calls
        // next() again, which then navigates.
        if (canJump) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal received while paused left canJump true, so returning to the foreground
        // completes the jump; otherwise the activity is just marked as resumed.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed navigations and ends the ad-switch wait so MainActivity is not
        // started after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (adSwitchWait != null) adSwitchWait.interrupt();
    }


    /**
     * 屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so they do nothing on the splash; all other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
