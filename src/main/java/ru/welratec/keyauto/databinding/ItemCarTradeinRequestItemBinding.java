/*
 * Holds the views of the item_car_tradein_request_item layout: a car photo, a policy icon and
 * eight AppCompatTextView fields under a FrameLayout root. The inflate overloads build the view
 * tree and hand its root to bind. bind finds the ten children by id one after another and calls
 * the private constructor only if none is missing. Every field is final and is set once there.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCarTradeinRequestItemBinding implements ViewBinding {
  /**
   * This is the FrameLayout that bind was given, and getRoot hands out this same instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCarPhoto;

  @NonNull
  public final AppCompatImageView ivPolicyIcn;

  @NonNull
  public final AppCompatTextView tvCatalogCar;

  @NonNull
  public final AppCompatTextView tvCatalogCarTitle;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDealer;

  @NonNull
  public final AppCompatTextView tvDealerTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTradeinCar;

  @NonNull
  public final AppCompatTextView tvTradeinCarTitle;

  /**
   * bind passes the arguments by position in this order; swapping two of the same-typed text views
   * here would still compile but would put each reference in the wrong field.
   */
  private ItemCarTradeinRequestItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCarPhoto, @NonNull AppCompatImageView ivPolicyIcn,
      @NonNull AppCompatTextView tvCatalogCar, @NonNull AppCompatTextView tvCatalogCarTitle,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDealer,
      @NonNull AppCompatTextView tvDealerTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTradeinCar, @NonNull AppCompatTextView tvTradeinCarTitle) {
    this.rootView = rootView;
    this.ivCarPhoto = ivCarPhoto;
    this.ivPolicyIcn = ivPolicyIcn;
    this.tvCatalogCar = tvCatalogCar;
    this.tvCatalogCarTitle = tvCatalogCarTitle;
    this.tvDate = tvDate;
    this.tvDealer = tvDealer;
    this.tvDealerTitle = tvDealerTitle;
    this.tvTitle = tvTitle;
    this.tvTradeinCar = tvTradeinCar;
    this.tvTradeinCarTitle = tvTradeinCarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarTradeinRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarTradeinRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater call so that it returns the layout root
    // rather than the parent; the optional attach happens next through addView.
    View root = inflater.inflate(R.layout.item_car_tradein_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarTradeinRequestItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Ten lookups run in order from ivCarPhoto to tvTradeinCarTitle; each null result breaks out
    // and leaves the matching id for the error below.
    missingId: {
      id = R.id.ivCarPhoto;
      ImageView ivCarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCarPhoto == null) {
        break missingId;
      }

      id = R.id.ivPolicyIcn;
      AppCompatImageView ivPolicyIcn = ViewBindings.findChildViewById(rootView, id);
      if (ivPolicyIcn == null) {
        break missingId;
      }

      id = R.id.tvCatalogCar;
      AppCompatTextView tvCatalogCar = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogCar == null) {
        break missingId;
      }

      id = R.id.tvCatalogCarTitle;
      AppCompatTextView tvCatalogCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogCarTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDealer;
      AppCompatTextView tvDealer = ViewBindings.findChildViewById(rootView, id);
      if (tvDealer == null) {
        break missingId;
      }

      id = R.id.tvDealerTitle;
      AppCompatTextView tvDealerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTradeinCar;
      AppCompatTextView tvTradeinCar = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeinCar == null) {
        break missingId;
      }

      id = R.id.tvTradeinCarTitle;
      AppCompatTextView tvTradeinCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeinCarTitle == null) {
        break missingId;
      }

      // Every argument here has passed its null check, so only the FrameLayout cast of the root
      // can still fail, with ClassCastException.
      return new ItemCarTradeinRequestItemBinding((FrameLayout) rootView, ivCarPhoto, ivPolicyIcn,
          tvCatalogCar, tvCatalogCarTitle, tvDate, tvDealer, tvDealerTitle, tvTitle, tvTradeinCar,
          tvTradeinCarTitle);
    }
    // Only a break from the block reaches this line, because the block otherwise returns; if
    // tvTradeinCarTitle alone were absent, the message would carry its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
