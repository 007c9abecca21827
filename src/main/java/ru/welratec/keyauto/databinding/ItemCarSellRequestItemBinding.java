/*
 * Holds typed references to the views of the item_car_sell_request_item layout: a car photo, a
 * policy icon and six AppCompatTextView fields under a FrameLayout root. Both inflate overloads
 * end in bind. bind looks up each child by id and passes them all to the private constructor, so
 * an instance exists only when every view was found. A missing child, or a root that is not a
 * FrameLayout, makes bind throw instead of returning a partial binding.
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

public final class ItemCarSellRequestItemBinding implements ViewBinding {
  /**
   * This is the same view that bind received, cast to FrameLayout, and getRoot returns this
   * instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCarPhoto;

  @NonNull
  public final AppCompatImageView ivPolicyIcn;

  @NonNull
  public final AppCompatTextView tvCar;

  @NonNull
  public final AppCompatTextView tvCarTitle;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDealer;

  @NonNull
  public final AppCompatTextView tvDealerTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no public field is
   * ever null; the fields are final and are set only here.
   */
  private ItemCarSellRequestItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCarPhoto, @NonNull AppCompatImageView ivPolicyIcn,
      @NonNull AppCompatTextView tvCar, @NonNull AppCompatTextView tvCarTitle,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDealer,
      @NonNull AppCompatTextView tvDealerTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCarPhoto = ivCarPhoto;
    this.ivPolicyIcn = ivPolicyIcn;
    this.tvCar = tvCar;
    this.tvCarTitle = tvCarTitle;
    this.tvDate = tvDate;
    this.tvDealer = tvDealer;
    this.tvDealerTitle = tvDealerTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarSellRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarSellRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent,
    // while a non-null parent still supplies layout params; attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_sell_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarSellRequestItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // The labeled block is left on the first null lookup, skipping the constructor, and lookups
    // run in the order shown, so if tvCar and tvDate were both absent the error would name tvCar.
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

      id = R.id.tvCar;
      AppCompatTextView tvCar = ViewBindings.findChildViewById(rootView, id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tvCarTitle;
      AppCompatTextView tvCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTitle == null) {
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

      // If the given root is not a FrameLayout, this cast throws ClassCastException even though
      // every child was found.
      return new ItemCarSellRequestItemBinding((FrameLayout) rootView, ivCarPhoto, ivPolicyIcn,
          tvCar, tvCarTitle, tvDate, tvDealer, tvDealerTitle, tvTitle);
    }
    // Only a break reaches this line, so id holds the first id whose lookup returned null, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
