/*
 * Shows a fixed list of song titles in a RecyclerView with a side index bar and sticky section
 * headers, and closes with result code 1 when the adapter reports a click. The adapter, the
 * SuspensionDecoration and the IndexBar all hold the same mDatas list, so items added to it reach
 * all three, and the final notify and invalidate calls redraw them once the list is complete.
 */
package com.lu.voiceclearmaster.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.adapter.CityAdapter;
import com.lu.voiceclearmaster.bean.CityBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class MusiceListActivity extends BaseActivity implements CityAdapter.Click {
    @BindView(R.id.rv)
    RecyclerView recycle;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//右侧的indexBar
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    private CityAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * A single list shared by the adapter, decoration and index bar; its 12 entries are added in
     * onCreate.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用indexBar
        mAdapter = new CityAdapter(this, mDatas);
        // The same layout manager is given to the index bar below, so the index bar can scroll the
        // list.
        recycle.setLayoutManager(mManager = new LinearLayoutManager(this));
        recycle.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(this, mDatas);
        recycle.addItemDecoration(mDecoration);


        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        CityBean cityBean1 = new CityBean();
        cityBean1.setCity("爱你一万年");
        // The same CityBean object is added twice, so two rows refer to one object; cityBean2 is
        // added the same way.
        mDatas.add(cityBean1);
        mDatas.add(cityBean1);
        CityBean cityBean2 = new CityBean();
        cityBean2.setCity("红尘客栈");
        mDatas.add(cityBean2);
        mDatas.add(cityBean2);
        CityBean cityBean3 = new CityBean();
        cityBean3.setCity("不完美的");
        mDatas.add(cityBean3);
        CityBean cityBean4 = new CityBean();
        cityBean4.setCity("为你疯狂");
        mDatas.add(cityBean4);
        CityBean cityBean5 = new CityBean();
        cityBean5.setCity("有人啊");
        mDatas.add(cityBean5);
        mAdapter.setDatas(mDatas);
        CityBean cityBean6 = new CityBean();
        cityBean6.setCity("真的爱你");
        mDatas.add(cityBean6);
        mAdapter.setDatas(mDatas);
        CityBean cityBean7 = new CityBean();
        cityBean7.setCity("玫瑰花");
        mDatas.add(cityBean7);
        CityBean cityBean8 = new CityBean();
        cityBean8.setCity("陪你醉");
        mDatas.add(cityBean8);
        CityBean cityBean9 = new CityBean();
        cityBean9.setCity("想你的夜");
        mDatas.add(cityBean9);
        CityBean cityBean10 = new CityBean();
        cityBean10.setCity("情人劫");
        mDatas.add(cityBean10);
        // mDatas is the same list on every setDatas call; notifyDataSetChanged then redraws with
        // all 12 entries.
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        // The index bar is given the full list and redrawn so its letters match the rows.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
        mAdapter.setOnClick(this);

    }

    @Override
    public void onclick() {
        // Returns result code 1 to the caller and closes the screen.
        setResult(1);
        finish();
    }

    @Override
    public int getResouceView() {
        return R.layout.activity_musice_list;
    }
}
