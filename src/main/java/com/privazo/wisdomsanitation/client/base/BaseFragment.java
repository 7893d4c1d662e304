package com.privazo.wisdomsanitation.client.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the fragments. Inflates setLayout(), binds views and sets mContext to the host
 * activity before setupView(). The bindings are kept until onDetach, so subclasses can still use
 * their views in onDestroy (MapFragment forwards onDestroy to its MapView after super).
 */
public abstract class BaseFragment extends BasePermissionFragment {
    protected Context mContext;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        setupView();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 防快速点击: the same 1000 ms window as BaseActivity's.
     */
    public static boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    /**
     * 加载布局
     *
     * @return layoutResID
     */
    protected abstract int setLayout();

    /**
     * 初始化View方法
     */
    protected abstract void setupView();

    /**
     * 开启Activity
     */
    protected void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    /**
     * toast方法
     *
     * @param toastStr 要弹出的内容字符串
     */
    public void toastMessage(String toastStr) {
        Toast toast = Toast.makeText(mContext, toastStr, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 设置添加屏幕的背景透明度 (the host activity's window)
     *
     * @param bgAlpha 透明度
     */
    protected void setBackgroundAlpha(float bgAlpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * 是否有底部导航栏: the platform's config_showNavigationBar; false when the platform has none.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        return BaseActivity.getNavigationBarHeight(context);
    }
}
