/*
 * A FrameLayout that inflates a toolbar layout into itself and tints its root with a color from
 * the toolbar_background attribute. It exposes setters for a back area, a left image, a title and
 * a right slot that shows either text or an icon. The one- and two-argument constructors delegate
 * to the three-argument one, so the attribute is read in one place before the views are looked up.
 * setRightText and setRightIcon switch the right slot between its two views.
 * setRightOnClickListener picks its target from the current visibility, so call it after choosing
 * text or icon.
 */
package com.privazo.wisdomsanitation.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;

public class CustomToolBar extends FrameLayout {
    private Toolbar mToolbar;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mLeftImage;
    private ImageView mRightImage;
    private ImageView mBackImage;
    private LinearLayout back;
    /**
     * Assigned in the constructor before initView runs, because initView applies it to root.
     */
    private int backgroundColor;
    private RelativeLayout root;

    public CustomToolBar(@NonNull Context context) {
        this(context, null);
    }

    public CustomToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // White is used when the layout leaves toolbar_background unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar, defStyleAttr, 0);
        backgroundColor = ta.getColor(R.styleable.CustomToolBar_toolbar_background, ContextCompat.getColor(context, R.color.white));
        // The TypedArray goes back to the system pool here, so the color must be copied out before
        // this call.
        ta.recycle();

        // Must follow the attribute read, or root would be tinted with the default int value of 0.
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout's views directly inside this FrameLayout,
        // so the findViewById calls below can find them.
        View.inflate(getContext(), R.layout.include_toolbar, this);
        root = findViewById(R.id.rl_root);
        mToolbar = findViewById(R.id.toolbar);
        mBackImage = findViewById(R.id.iv_back);
        mLeftImage = findViewById(R.id.iv_left);
        back = findViewById(R.id.ll_back);
        mTitle = findViewById(R.id.title);
        mRightText = findViewById(R.id.tv_right);
        mRightImage = findViewById(R.id.iv_right);
        root.setBackgroundColor(backgroundColor);
    }


    /**
     * The drawable is set as the view's background rather than its image source, and the left
     * image becomes visible even if the layout hides it.
     */
    public void setNavigationIcon(int resId) {
        if (null != mLeftImage){
            mLeftImage.setBackgroundResource(resId);
            mLeftImage.setVisibility(VISIBLE);
        }
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        if (null != mLeftImage) {
            mLeftImage.setOnClickListener(listener);
        }
    }

    /**
     * The target is whichever right view shows text at call time. A later switch between
     * setRightText and setRightIcon does not move the listener.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        if (mRightText.getVisibility() == VISIBLE) {
            mRightText.setOnClickListener(listener);
        } else {
            mRightImage.setOnClickListener(listener);
        }

    }

    /**
     * Reveals both the ll_back container and its image. setBackOnClickListener attaches to the
     * container, so the whole area responds to taps.
     */
    public void setBackIcon(int resId) {
        if (null != mBackImage) {
            back.setVisibility(VISIBLE);
            mBackImage.setBackgroundResource(resId);
            mBackImage.setVisibility(VISIBLE);
        }
    }

    public void setBackOnClickListener(OnClickListener listener) {
        if (null != mBackImage) {
            back.setOnClickListener(listener);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Shows the text and hides the icon, so only one right view is visible at a time.
     */
    public void setRightText(CharSequence text) {
        if (null != mRightText) {
            mRightText.setText(text);
            mRightText.setVisibility(VISIBLE);
        }

        if (null != mRightImage) {
            mRightImage.setVisibility(GONE);
        }
    }

    /**
     * Mirror of setRightText: it hides the text and shows the icon.
     */
    public void setRightIcon(int resId) {
        if (null != mRightText) {
            mRightText.setVisibility(GONE);
        }

        if (null != mRightImage) {
            mRightImage.setBackgroundResource(resId);
            mRightImage.setVisibility(VISIBLE);
        }
    }

}
