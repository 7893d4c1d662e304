/*
 * Binds the views of an advanced-configuration activity's layout to that activity's fields and
 * sends taps on sixteen views to the activity's single onClick method. The constructor looks up
 * each view by id under a root view and casts it to the field's type before storing it on the
 * target. For each clickable view it also attaches a debouncing listener and keeps the view in a
 * private field here. unbind must follow construction exactly once: it nulls the target's bound
 * fields, detaches every listener and drops the kept views, and a second call throws.
 */
package com.privazo.wisdomsanitation.client.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

public class AdavanceConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields later; set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private AdavanceConfigActivity target;

  /**
   * Each of these sixteen fields keeps a view that received a listener, so unbind can detach it;
   * for tv_pre and tv_next this is the only reference, since the target has no field for them.
   */
  private View addTypeClickView;
  private View deleteType1ClickView;
  private View deleteType2ClickView;
  private View addTimeClickView;
  private View deleteTime1ClickView;
  private View deleteTime2ClickView;
  private View deleteTime3ClickView;
  private View openType2ClickView;
  private View startTime1ClickView;
  private View endTime1ClickView;
  private View startTime2ClickView;
  private View endTime2ClickView;
  private View startTime3ClickView;
  private View endTime3ClickView;
  private View preClickView;
  private View nextClickView;

  @UiThread
  public AdavanceConfigActivity_ViewBinding(AdavanceConfigActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdavanceConfigActivity_ViewBinding(final AdavanceConfigActivity target, View source) {
    this.target = target;

    // Reused as a scratch holder for each looked-up view that needs both a field assignment and a
    // listener.
    View view;
    // Throws if the id is missing from the layout or the view is not a CustomToolBar; the quoted
    // text only names the field in that error.
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolBar'", CustomToolBar.class);
    // Looked up as a plain View first so the same object can be cast into the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_add_type, "field 'addTypeIv' and method 'onClick'");
    target.addTypeIv = Utils.castView(view, R.id.iv_add_type, "field 'addTypeIv'", ImageView.class);
    addTypeClickView = view;
    // The debouncing listener ignores a click that arrives before the previous accepted click has
    // been let through, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the tapped view, so the activity's onClick has to tell the sixteen
        // sources apart by the view's id.
        target.onClick(clicked);
      }
    });
    target.openType1Ll = Utils.findRequiredViewAsType(source, R.id.ll_openType1, "field 'openType1Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_type1, "field 'deleteType1Iv' and method 'onClick'");
    target.deleteType1Iv = Utils.castView(view, R.id.iv_delete_type1, "field 'deleteType1Iv'", ImageView.class);
    deleteType1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.openType2Ll = Utils.findRequiredViewAsType(source, R.id.ll_openType2, "field 'openType2Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_type2, "field 'deleteType2Iv' and method 'onClick'");
    target.deleteType2Iv = Utils.castView(view, R.id.iv_delete_type2, "field 'deleteType2Iv'", ImageView.class);
    deleteType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The four edit fields are bound without listeners, so unbind only has to null them on the
    // target.
    target.volEt = Utils.findRequiredViewAsType(source, R.id.et_vol, "field 'volEt'", EditText.class);
    target.lumEt = Utils.findRequiredViewAsType(source, R.id.et_lum, "field 'lumEt'", EditText.class);
    target.openStopTimeEt = Utils.findRequiredViewAsType(source, R.id.et_openStopTime, "field 'openStopTimeEt'", EditText.class);
    target.sensitivityEt = Utils.findRequiredViewAsType(source, R.id.et_sensitivity, "field 'sensitivityEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_time, "field 'addTimeIv' and method 'onClick'");
    target.addTimeIv = Utils.castView(view, R.id.iv_add_time, "field 'addTimeIv'", ImageView.class);
    addTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.openTime1Ll = Utils.findRequiredViewAsType(source, R.id.ll_openTime1, "field 'openTime1Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_time1, "field 'deleteTime1Iv' and method 'onClick'");
    target.deleteTime1Iv = Utils.castView(view, R.id.iv_delete_time1, "field 'deleteTime1Iv'", ImageView.class);
    deleteTime1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.openTime2Ll = Utils.findRequiredViewAsType(source, R.id.ll_openTime2, "field 'openTime2Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_time2, "field 'deleteTime2Iv' and method 'onClick'");
    target.deleteTime2Iv = Utils.castView(view, R.id.iv_delete_time2, "field 'deleteTime2Iv'", ImageView.class);
    deleteTime2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.openTime3Ll = Utils.findRequiredViewAsType(source, R.id.ll_openTime3, "field 'openTime3Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_time3, "field 'deleteTime3Iv' and method 'onClick'");
    target.deleteTime3Iv = Utils.castView(view, R.id.iv_delete_time3, "field 'deleteTime3Iv'", ImageView.class);
    deleteTime3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // A TextView bound both as a field and as a click source, handled the same way as the image
    // buttons above.
    view = Utils.findRequiredView(source, R.id.tv_openType2, "field 'openType2Tv' and method 'onClick'");
    target.openType2Tv = Utils.castView(view, R.id.tv_openType2, "field 'openType2Tv'", TextView.class);
    openType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three start/end pairs follow one pattern: field plus listener, with the view also kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_startTime1, "field 'startTime1Tv' and method 'onClick'");
    target.startTime1Tv = Utils.castView(view, R.id.tv_startTime1, "field 'startTime1Tv'", TextView.class);
    startTime1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime1, "field 'endTime1Tv' and method 'onClick'");
    target.endTime1Tv = Utils.castView(view, R.id.tv_endTime1, "field 'endTime1Tv'", TextView.class);
    endTime1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startTime2, "field 'startTime2Tv' and method 'onClick'");
    target.startTime2Tv = Utils.castView(view, R.id.tv_startTime2, "field 'startTime2Tv'", TextView.class);
    startTime2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime2, "field 'endTime2Tv' and method 'onClick'");
    target.endTime2Tv = Utils.castView(view, R.id.tv_endTime2, "field 'endTime2Tv'", TextView.class);
    endTime2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startTime3, "field 'startTime3Tv' and method 'onClick'");
    target.startTime3Tv = Utils.castView(view, R.id.tv_startTime3, "field 'startTime3Tv'", TextView.class);
    startTime3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime3, "field 'endTime3Tv' and method 'onClick'");
    target.endTime3Tv = Utils.castView(view, R.id.tv_endTime3, "field 'endTime3Tv'", TextView.class);
    endTime3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the method is named in the error text because no field on the target holds this view;
    // the reference lives solely in preClickView.
    view = Utils.findRequiredView(source, R.id.tv_pre, "method 'onClick'");
    preClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Undoes the constructor: clears the activity's bound fields, then removes listeners from the
   * kept views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled first, while the local still reaches the
    // fields to clear.
    AdavanceConfigActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity stop referencing its views once bindings are cleared; the
    // order of these assignments does not matter.
    target.customToolBar = null;
    target.addTypeIv = null;
    target.openType1Ll = null;
    target.deleteType1Iv = null;
    target.openType2Ll = null;
    target.deleteType2Iv = null;
    target.volEt = null;
    target.lumEt = null;
    target.openStopTimeEt = null;
    target.sensitivityEt = null;
    target.addTimeIv = null;
    target.openTime1Ll = null;
    target.deleteTime1Iv = null;
    target.openTime2Ll = null;
    target.deleteTime2Iv = null;
    target.openTime3Ll = null;
    target.deleteTime3Iv = null;
    target.openType2Tv = null;
    target.startTime1Tv = null;
    target.endTime1Tv = null;
    target.startTime2Tv = null;
    target.endTime2Tv = null;
    target.startTime3Tv = null;
    target.endTime3Tv = null;

    // Each listener holds the target activity, so removing it keeps the views from pointing back
    // at the activity; these fields were all set in the constructor, so none is null here on the
    // first call.
    addTypeClickView.setOnClickListener(null);
    addTypeClickView = null;
    deleteType1ClickView.setOnClickListener(null);
    deleteType1ClickView = null;
    deleteType2ClickView.setOnClickListener(null);
    deleteType2ClickView = null;
    addTimeClickView.setOnClickListener(null);
    addTimeClickView = null;
    deleteTime1ClickView.setOnClickListener(null);
    deleteTime1ClickView = null;
    deleteTime2ClickView.setOnClickListener(null);
    deleteTime2ClickView = null;
    deleteTime3ClickView.setOnClickListener(null);
    deleteTime3ClickView = null;
    openType2ClickView.setOnClickListener(null);
    openType2ClickView = null;
    startTime1ClickView.setOnClickListener(null);
    startTime1ClickView = null;
    endTime1ClickView.setOnClickListener(null);
    endTime1ClickView = null;
    startTime2ClickView.setOnClickListener(null);
    startTime2ClickView = null;
    endTime2ClickView.setOnClickListener(null);
    endTime2ClickView = null;
    startTime3ClickView.setOnClickListener(null);
    startTime3ClickView = null;
    endTime3ClickView.setOnClickListener(null);
    endTime3ClickView = null;
    // pre and next are detached like the rest, even though the activity never had fields for them.
    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    // After this line every kept view and the target reference are null, so this object holds no
    // views or activity.
    nextClickView = null;
  }
}
