/*
 * Gives typed access to the views of the view_order layout, including a nested binding for a
 * banner child. bind uses the root itself for one field, then looks up twelve children by id in a
 * fixed order and wraps the banner view in its own binding. It constructs the result only when
 * every lookup succeeds; the first missing id ends the search with an exception naming it. Both
 * inflate overloads funnel into bind, and every public field is final and non-null once a binding
 * exists.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewOrderBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final BackgroundConstraintLayout backgroundServiceDetail;

  /**
   * Holds the ItemBannerBinding built from the child view with id banner, rather than that view
   * itself.
   */
  @NonNull
  public final ItemBannerBinding banner;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnAccept2;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnDelete2;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final Guideline guidline;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Parameter order must match the call in bind. Several parameters share the MaterialButton type,
   * so swapping two of them would still compile but bind the wrong buttons.
   */
  private ViewOrderBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull BackgroundConstraintLayout backgroundServiceDetail,
      @NonNull ItemBannerBinding banner, @NonNull Barrier barrier, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnAccept2, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnDelete2,
      @NonNull MaterialButton btnPay, @NonNull ProgressBar clProgress, @NonNull Guideline guidline,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.backgroundServiceDetail = backgroundServiceDetail;
    this.banner = banner;
    this.barrier = barrier;
    this.btnAccept = btnAccept;
    this.btnAccept2 = btnAccept2;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDelete2 = btnDelete2;
    this.btnPay = btnPay;
    this.clProgress = clProgress;
    this.guidline = guidline;
    this.recycler = recycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach false. When attachToParent is
    // true, the next step adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches beneath the root and never matches the root
      // itself, so this field is taken from the root by a cast instead of a lookup. A root of
      // another class throws ClassCastException here.
      BackgroundConstraintLayout backgroundServiceDetail = (BackgroundConstraintLayout) rootView;

      id = R.id.banner;
      // Found as a plain View because only its nested binding is kept.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Built as soon as the banner lookup succeeds, so if a later view is missing, this nested
      // binding is discarded along with the other partial results.
      ItemBannerBinding bannerBinding = ItemBannerBinding.bind(banner);

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnAccept2;
      MaterialButton btnAccept2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept2 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDelete2;
      MaterialButton btnDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete2 == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.guidline;
      Guideline guidline = ViewBindings.findChildViewById(rootView, id);
      if (guidline == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      return new ViewOrderBinding((BackgroundConstraintLayout) rootView, backgroundServiceDetail,
          bannerBinding, barrier, btnAccept, btnAccept2, btnCancel, btnDelete, btnDelete2, btnPay,
          clProgress, guidline, recycler, swipe);
    }
    // The name is in package:id/entry form. If only btn_pay were missing, the message would end
    // with id/btn_pay even though the field is called btnPay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
