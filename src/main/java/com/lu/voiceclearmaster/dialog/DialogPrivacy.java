/*
 * Shows a consent dialog whose body is HTML-styled text naming the app, with two tappable
 * character ranges that open the license agreement and privacy policy screens. Accepting stores
 * true under a private preference key, dismisses the dialog and notifies the listener set through
 * setOnClickListener. Declining terminates the app's process. The back key is swallowed, so back
 * does not close the dialog.
 */
package com.lu.voiceclearmaster.dialog;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.ui.LicenseAgreementActivity;
import com.lu.voiceclearmaster.ui.PrivacyActivity;

public class DialogPrivacy extends BaseDialog {
    /**
     * Name of the private SharedPreferences file that holds the consent flag.
     */
    private String PREFER_CONFIG_NAME = "qinghui";           //SP文件名称
    /**
     * Boolean key in that file; the accept button writes true to it.
     */
    private String PREFER_NAME_POLICY_NAME = "privacy_policy";          //SP 键名称
    private TextView mBtnCancel;
    private TextView mBtnRight;
    private TextView tvBref;

    /**
     * Receives the single callback after the user accepts; until it is set, the accept button does
     * nothing.
     */
    private onClickListener mOnClickListener;

    public DialogPrivacy(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnRight = findViewById(R.id.btn_right);
        tvBref = findViewById(R.id.tv_bref);
        // The string is HTML: br tags break the paragraphs and the font/strong tags darken and
        // bold the permission names. The app name from resources is inserted three times, so its
        // length shifts every later character offset.
        String text = "\t\t感谢您的信任下载并使用" + context.getResources().getString(R.string.app_name)
                + "APP。<br/>" +
                "\t\t我们深知个人信息对您的重要性，一直采取严格的安全保护措施来保障您的个人信息安全。未经您的授权，" +
                "绝不会向任何第三方提供您的信息。在您使用本APP时，需要您授权以下权限：<font color='#000000'>" +
                "<strong>存储</strong></font>--用于应用数据的保存。<font color='#000000'><strong>设备信息</strong></font>" +
                "--确定设备ID，以保证应用数据的唯一性和安全性。<br/>" +
                "\t\t我们为了更好的保护您的隐私和个人信息安全，根据国家相关法律规定和标准制定了《" + context.getResources().getString(R.string.app_name) +
                "用户许可授权协议》和《" + context.getResources().getString(R.string.app_name) +
                "用户隐私政策》，请您在使用前仔细阅读并了解。<br/>" +
                "\t\t若您同意上述用户许可授权协议和隐私保护政策，请点击“同意”并开始使用我们的产品和服务。我们" +
                "必会竭尽全力保护您的隐私和信息安全。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(Html.fromHtml(text));
        // The offsets 188–200 here and 201–211 below index the text after Html.fromHtml has
        // stripped the tags, not the raw string. Whatever falls in each range becomes its tap
        // target, so editing the wording or the app name moves the targets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The first range opens the license agreement screen, started through the dialog's
                // context.
                Intent intent = new Intent(getContext(), LicenseAgreementActivity.class);
                context.startActivity(intent);
            }
        }, 188, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second range, right after the first, opens the privacy policy screen.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                context.startActivity(intent);
            }
        }, 201, 211, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tvBref.setMovementMethod(LinkMovementMethod.getInstance());
        tvBref.setText(spannableString);

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener set, the accept tap does nothing: no flag is written and the
                // dialog stays open.
                if (mOnClickListener != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(PREFER_CONFIG_NAME, Activity.MODE_PRIVATE);
                    // commit writes synchronously, so the flag is stored before the dialog closes
                    // and the listener runs.
                    sharedPreferences.edit().putBoolean(PREFER_NAME_POLICY_NAME, true).commit();
                    dismiss();
                    mOnClickListener.onClick();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the app's own process by its pid.
                android.os.Process.killProcess(android.os.Process.myPid());
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREFER_CONFIG_NAME, Activity.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(PREFER_NAME_POLICY_NAME, false).commit();
                dismiss();
                mOnClickListener.onClick();
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnClickListener(onClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so it cannot dismiss the dialog; every other key returns
        // false without reaching the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }

    /**
     * Returns null for both the enter and exit animators, so no AnimatorSet is supplied to the
     * base dialog.
     */
    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    /**
     * Width scale handed to the base dialog.
     */
    @Override
    protected float setWidthScale() {
        return 0.9f;
    }

    /**
     * Callback with no arguments, fired after the accept button stores consent and dismisses the
     * dialog.
     */
    public interface onClickListener {
        public void onClick();
    }
}
