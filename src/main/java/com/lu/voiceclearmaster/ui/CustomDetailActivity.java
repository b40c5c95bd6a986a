/*
 * Settings screen for a timed run. It keeps a radio choice in the "mc" preferences under "type"
 * and lets the user pick hours and minutes on a two-column wheel. onCreate fills the wheel lists
 * and restores the saved choice, and bt saves the current choice and closes the screen. time opens
 * the picker seeded from the shown text, and add opens MusiceListActivity, whose result can reveal
 * the third option.
 */
package com.lu.voiceclearmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lu.voiceclearmaster.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDetailActivity extends BaseActivity {

    @Override
    public int getResouceView() {
        return R.layout.activity_custom_detail;
    }

    @BindView(R.id.hourTx)
    TextView hourTx;
    @BindView(R.id.minuteTx)
    TextView minuteTx;
    @BindView(R.id.otherChat)
    RadioButton otherChat;
    @BindView(R.id.payWay_choose)
    RadioGroup group;
    private List<String> hour = new ArrayList<>();
    private List<String> minute = new ArrayList<>();


    private OptionsPickerView pvOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Minute entries step by 5 from 0 to 55, so a picker index times 5 gives the minutes;
        // hours run from 0 to 23.
        for (int i = 0; i < 12; i++) {
            minute.add((5 * i) + "分钟");
        }
        for (int i = 0; i < 24; i++) {
            hour.add(i + "小时");
        }
        SharedPreferences sp = getSharedPreferences("mc", Context.MODE_PRIVATE);
        // A stored 0 checks alipay, 1 checks weChat and any other value checks otherChat. With
        // nothing saved yet, the default 0 checks alipay. group is used right after
        // super.onCreate, so the binding must already be in place by then.
        int type = sp.getInt("type", 0);
        if (type == 0) {
            group.check(R.id.alipay);
        }else if(type==1){
            group.check(R.id.weChat);
        }else {
            group.check(R.id.otherChat);
        }
    }

    @OnClick(R.id.bt)
    protected void bt() {
        SharedPreferences sp = getSharedPreferences("mc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // If the checked id matches no case, such as -1 when nothing is checked, 0 is saved.
        int type = 0;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.alipay:
                type = 0;
                break;
            case R.id.otherChat:
                type = 2;
                break;
            case R.id.weChat:
                type = 1;
                break;
        }
        editor.putInt("type", type);
        // commit writes synchronously, so the value is stored before finish closes the screen.
        editor.commit();
        Toast.makeText(this, "应用成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick(R.id.time)
    protected void time() {
        pvOptions = new OptionsPickerBuilder(CustomDetailActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                hourTx.setText(hour.get(options1).replace("小时", ""));
                // The suffixes are stripped so the text stays a plain number that the next opening
                // of the picker can parse.
                minuteTx.setText(minute.get(option2).replace("分钟", ""));
            }
        })
                .setCyclic(true, true, true)
                .setSelectOptions(Integer.valueOf(hourTx.getText().toString()), Integer.valueOf(minuteTx.getText().toString()) / 5)
                .setSubmitColor(ContextCompat.getColor(this, R.color.org))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.org))//取消按钮文字颜色
                .build();
        pvOptions.setNPicker(hour, minute, null);
        pvOptions.show();
    }

    @OnClick(R.id.add)
    protected void add() {
        Intent intent = new Intent(CustomDetailActivity.this, MusiceListActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 shows otherChat; any other result leaves it as it is.
        if (requestCode == 1) {
            if (resultCode == 1) {
                otherChat.setVisibility(View.VISIBLE);
            }
        }
    }
}
