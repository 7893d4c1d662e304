/*
 * Single-layout RecyclerView adapter like BaseRecyclerViewAdapter, except that convert also
 * receives the adapter position of the bound item. onCreateViewHolder inflates layoutId into a
 * BaseViewHolder. onBindViewHolder calls convert and then, if a listener is set, attaches a click
 * handler that reports the item view and position. It has no click debounce and no long-click
 * support.
 */
package com.privazo.wisdomsanitation.client.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>描述：填充时带上position的列表Adapter</p>
 */
public abstract class BaseRecyclerViewPostionAdapter<T>
        extends RecyclerView.Adapter<BaseViewHolder> {

    protected LayoutInflater layoutInflater;
    protected Context mContext;
    protected List<T> list;
    private int layoutId;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewPostionAdapter(Context context, List<T> dataList, int layoutId) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.list = dataList;
        this.layoutId = layoutId;
    }


    /**
     * 创建了ViewHolder
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(this.layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 填充了ViewHolder
     *
     * @param holder 填充ViewHolder
     * @param t      填充对象
     */
    public abstract void convert(BaseViewHolder holder, T t, int position);

    /**
     * 进行数据绑定
     */
    @Override
    public void onBindViewHolder(
            @NonNull final BaseViewHolder holder, final int position) {
        //实现RecyclerView item点击事件
        convert(holder, list.get(position), position);

        // The listener is checked when an item is bound, so setting it later only affects items
        // bound afterwards.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position from bind time, which can go stale if items move
                    // without being rebound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
