/*
 * Base adapter for RecyclerView lists that use a single item layout. onCreateViewHolder inflates
 * layoutId into a BaseViewHolder, and onBindViewHolder hands each list element to the subclass's
 * convert before attaching click handlers. Item clicks pass through a debounce that compares each
 * tap with the time of the previous tap, while long clicks are forwarded without it. The list
 * reference is kept as given, so changes to it show up only after the usual RecyclerView notify
 * calls.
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
 * <p>描述：单一类型列表布局用这个基础Adapter</p>
 * <p>泛型参数T为列表项目的对象</p>
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected LayoutInflater layoutInflater;
    protected Context mContext;
    protected List<T> list;    // 数据集合
    private int layoutId;      // 布局ID

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemOnLongClickListener;

    /**
     * When true, a click that comes within MIN_DELAY_TIME of the previous click is dropped;
     * setNeedFastClick(false) turns this off.
     */
    private boolean isNeedFastClick = true;

    //快速点击间隔时间ms
    private int MIN_DELAY_TIME = 1000;
    private long lastClickTime;   //上次点击时间


    public BaseRecyclerViewAdapter(Context context, List<T> dataList, int layoutId) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.list = dataList;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, but parent still
        // supplies the layout params.
        View view = layoutInflater.inflate(this.layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * @param holder baseViewHolder
     * @param t      列表中的项目数据对象
     */
    public abstract void convert(BaseViewHolder holder, T t);

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder viewHolder, final int position) {
        //实现RecyclerView item点击事件
        convert(viewHolder, list.get(position));

        // The long-click handler is attached only inside this check, so a long-click listener has
        // effect only when an item click listener is also set.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick runs first and always updates lastClickTime, even when
                    // debouncing is off. With it on, taps at T, T+600 and T+1200 ms let only the
                    // first through, because each tap is timed from the previous tap, not from the
                    // last accepted one.
                    if (isFastClick() && isNeedFastClick) {
                        return;
                    }

                    // position is the value captured when the item was bound.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemOnLongClickListener != null) {
                        mOnItemOnLongClickListener.onItemLongClick(viewHolder.itemView, position);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemOnLongClickListener(OnItemLongClickListener onItemOnLongClickListener) {
        this.mOnItemOnLongClickListener = onItemOnLongClickListener;
    }

    public void setNeedFastClick(boolean isNeedFastClick) {
        this.isNeedFastClick = isNeedFastClick;
    }

    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime < MIN_DELAY_TIME;

        lastClickTime = currentTime;

        return isFastClick;
    }

}
