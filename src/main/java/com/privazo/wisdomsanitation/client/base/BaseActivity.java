/*
 * Common base for the app's screens. onCreate fixes portrait orientation, registers the activity
 * in MyApplication's list, sets pan-style keyboard handling, inflates the layout from setLayout,
 * binds ButterKnife views and then calls setupView. onDestroy hides the keyboard and unregisters
 * the activity, so MyApplication.exit only reaches screens that are still alive. It also provides
 * helpers for toasts, starting activities, window dimming, navigation bar height, click debouncing
 * and emoji detection.
 */
package com.privazo.wisdomsanitation.client.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends BasePermissionActivity {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This whole setup, including setContentView and registration, runs on every creation,
        // also when the system recreates the screen from a saved state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This registration pairs with reMoveActivity in onDestroy. MyApplication.exit finishes
        // whatever is in that list.
        MyApplication.addActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Set before setContentView and setupView, so subclasses and toast can use mContext from
        // their first line.
        mContext = this;
        setContentView(setLayout());
        // Binding must follow setContentView, because ButterKnife looks up views in the inflated
        // layout. It must also precede setupView, which may use the bound fields.
        ButterKnife.bind(BaseActivity.this);
        setupView();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the window still exists, so the soft keyboard does not
        // stay open after the screen closes.
        hideInput();
        MyApplication.reMoveActivity(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 防快速点击
     */
    private static long lastClickTime;
    //避免重复点击时间
    private static final int MIN_DELAY_TIME = 1000;

    /**
     * lastClickTime is static, so one timestamp is shared by every screen. The first call returns
     * false because lastClickTime starts at 0. The field is updated on every call, fast or not, so
     * calls made 700 ms apart all return true after the first: each gap is measured from the
     * previous call, not from the last accepted one.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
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
        // Builds an explicit intent, with this activity as the context and clazz as the target.
        startActivity(new Intent(this, clazz));
    }

    /**
     * app退出方法
     */
    protected void exit() {
        // Finishes every activity registered through onCreate.
        MyApplication.exit();
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet, and the check below
        // skips hiding in that case instead of forcing one to be created.
        View v = getWindow().peekDecorView(); // 一个当前activity的decorview
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * toast方法
     *
     * @param toastStr 要弹出的内容字符串
     */
    public void toast(String toastStr) {
        Toast toast = Toast.makeText(mContext, toastStr, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    protected void setBackgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // lp.alpha applies to the whole window, from 0f (transparent) to 1f (opaque); for example
        // 0.5f half-fades it and 1f restores it. The change takes effect only through
        // setAttributes below, and FLAG_DIM_BEHIND is added but never cleared here.
        lp.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimen by name. If it does not exist the id is 0, and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }


    /**
     * Returns true as soon as any char is flagged by isEmojiCharacter, and false for an empty
     * string. content must not be null.
     */
    public boolean noContainsEmoji(String content) {
        for (int i = 0, len = content.length(); i < len; i++)
            if (isEmojiCharacter(content.charAt(i))) {
                return true;
            }
        return false;
    }

    public boolean isEmojiCharacter(char codePoint) {
        // Flags any char other than NUL, tab, newline or carriage return that lies outside
        // 0x20–0xD7FF and 0xE000–0xFFFD. Emoji beyond the basic plane are stored as surrogate
        // pairs in 0xD800–0xDFFF, so each half is flagged; for example U+1F600 becomes 0xD83D
        // 0xDE00, and both return true. Control chars such as 0x1 are flagged too.
        return !(codePoint == 0x0)
                && !(codePoint == 0x9)
                && !(codePoint == 0xA)
                && !(codePoint == 0xD)
                && !((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                && !((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                && !((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
