/*
 * A ButterKnife binding that fills UIAlertDialog's four view fields from a source view and routes
 * the two button clicks to its ok and cancel methods. unbind reverses this: it nulls the fields
 * and detaches the listeners. A second unbind throws. Each required lookup fails with an exception
 * naming the field if the view is missing from the layout.
 */
package com.privazo.wisdomsanitation.client.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privazo.wisdomsanitation.client.R;

public class UIAlertDialog_ViewBinding implements Unbinder {
  private UIAlertDialog target;

  private View btnOkView;

  private View btnCancleView;

  @UiThread
  public UIAlertDialog_ViewBinding(UIAlertDialog target) {
    // The decor view holds the inflated content, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIAlertDialog_ViewBinding(final UIAlertDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'content'", TextView.class);
    // One view serves as both the field and the click source. It is kept in btnOkView so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'ok' and method 'ok'");
    target.ok = Utils.castView(view, R.id.btn_ok, "field 'ok'", TextView.class);
    btnOkView = view;
    // Debounced, so a rapid repeat click does not call ok twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'cancle' and method 'cancle'");
    target.cancle = Utils.castView(view, R.id.btn_cancle, "field 'cancle'", TextView.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIAlertDialog target = this.target;
    // A null target marks bindings that are already cleared, which makes a second unbind fail
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.ok = null;
    target.cancle = null;

    // Detaching the listeners drops the views' references to the anonymous classes that call back
    // into the target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
  }
}
