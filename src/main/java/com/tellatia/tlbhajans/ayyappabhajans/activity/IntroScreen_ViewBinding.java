/*
 * Finds IntroScreen's pager, button and three dot images by id under a root view and stores each
 * in its field, then clears those fields on unbind. The one-argument constructor roots the search
 * at the window's decor view. A missing id or a view of the wrong class makes the lookup throw.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class IntroScreen_ViewBinding implements Unbinder {
  private IntroScreen target;

  @UiThread
  public IntroScreen_ViewBinding(IntroScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroScreen_ViewBinding(IntroScreen target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.intro_view_pager, "field 'mViewPager'", ViewPager.class);
    target.nextBT = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'nextBT'", TextView.class);
    target.firstIV = Utils.findRequiredViewAsType(source, R.id.first_dot, "field 'firstIV'", ImageView.class);
    target.secondIV = Utils.findRequiredViewAsType(source, R.id.second_dot, "field 'secondIV'", ImageView.class);
    target.thirdIV = Utils.findRequiredViewAsType(source, R.id.third_dot, "field 'thirdIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and nulled first, so a second unbind throws. The five view fields are
    // then released.
    IntroScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.nextBT = null;
    target.firstIV = null;
    target.secondIV = null;
    target.thirdIV = null;
  }
}
