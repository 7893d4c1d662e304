/*
 * ViewHolder that caches child views by resource id, so repeated getView calls for the same id
 * skip findViewById after the first lookup.
 */
package com.privazo.wisdomsanitation.client.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 抽象ViewHoler的通用性，它也是父类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Per-holder cache from view id to view. A missing view is stored as null and is looked up
     * again on the next call. The unchecked cast means a wrong type fails with ClassCastException
     * at the caller.
     */
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    //T extends View 要求T为View或View的子类
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {
        //尝试获取view
        View view = views.get(resId);
        //如果没找到才调用findviewbyid查找view
        if (view == null) {
            //itemView是RecyclerView.ViewHolder自带的
            view = itemView.findViewById(resId);
            //为了加快ViewHolder速度，把viewID作为KEY和view存储在集合中
            views.put(resId, view);
        }
        //并返回泛型对象T
        return (T) view;
    }
}
