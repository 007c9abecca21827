/*
 * Binds the payment success layout: a frame, an image, two image buttons, two relative-layout
 * rows, title and subtitle text views, and an included toolbar exposed as its own nested binding.
 * inflate creates the view tree and hands its root to bind. bind finds each child by ID in a fixed
 * order and throws with the resource name of the first one absent. Otherwise it builds an
 * immutable holder whose fields are all non-null.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.databinding.ToolbarWithTitleBinding;

public final class ViewPaymentSuccessBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFirstRequest;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final AppCompatImageButton iv2;

  @NonNull
  public final AppCompatImageButton iv4;

  @NonNull
  public final RelativeLayout rlHowToGet;

  @NonNull
  public final RelativeLayout rlToCommercialCalendar;

  /**
   * A nested binding for the included toolbar rather than a raw view; the toolbar's own children
   * are reached through it.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFirstRequest, @NonNull ImageView iv1,
      @NonNull AppCompatImageButton iv2, @NonNull AppCompatImageButton iv4,
      @NonNull RelativeLayout rlHowToGet, @NonNull RelativeLayout rlToCommercialCalendar,
      @NonNull ToolbarWithTitleBinding toolbarLayout, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flFirstRequest = flFirstRequest;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv4 = iv4;
    this.rlHowToGet = rlHowToGet;
    this.rlToCommercialCalendar = rlToCommercialCalendar;
    this.toolbarLayout = toolbarLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout parameters for it; attaching is done by
    // addView. With attachToParent set to true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labelled block: a break leaves it with id holding the last ID attempted, which is the one
    // that was missing. The constructor call is then skipped.
    missingId: {
      id = R.id.flFirstRequest;
      FrameLayout flFirstRequest = ViewBindings.findChildViewById(rootView, id);
      if (flFirstRequest == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageButton iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv4;
      AppCompatImageButton iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.rl_how_to_get;
      RelativeLayout rlHowToGet = ViewBindings.findChildViewById(rootView, id);
      if (rlHowToGet == null) {
        break missingId;
      }

      id = R.id.rlToCommercialCalendar;
      RelativeLayout rlToCommercialCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlToCommercialCalendar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The include's root is looked up as a plain View of any class and then handed to
      // ToolbarWithTitleBinding.bind. That nested binding is created before tv_subtitle and
      // tv_title are checked.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ViewPaymentSuccessBinding((ConstraintLayout) rootView, flFirstRequest, iv1, iv2,
          iv4, rlHowToGet, rlToCommercialCalendar, binding_toolbarLayout, tvSubtitle, tvTitle);
    }
    // Turns the numeric ID into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
