/*
 * Binds a list of CityBean titles to RecyclerView rows, one TextView per row, and sends every row
 * tap to a single Click listener that is not told which row was tapped. setDatas only swaps the
 * list reference and does not notify the adapter, so the caller must refresh the view after a
 * swap.
 */
package com.lu.voiceclearmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.bean.CityBean;

import java.util.List;

/**
 * Rows of the music list; a tap on any row calls the Click listener.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private List<CityBean> datas;
    private Click click;

    public CityAdapter(Context context, List<CityBean> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public void setDatas(List<CityBean> datas) {
        this.datas = datas;
    }

    public void setOnClick(Click click) {
        this.click = click;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCity.setText(datas.get(position).getCity());
        // The listener is read when the tap happens, so setOnClick may be called after rows are
        // bound; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (click != null) click.onclick();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCity;

        ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
        }
    }

    public interface Click {
        void onclick();
    }
}
