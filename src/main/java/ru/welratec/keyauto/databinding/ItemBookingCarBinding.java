/*
 * Holds typed references to the child views of the item_booking_car layout, whose root is a
 * FrameLayout. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated view to bind. Both paths end in bind, which looks up all eight required
 * children and builds the instance through the private constructor. The fields are final, so a
 * binding stays tied to the view tree it was bound to.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemBookingCarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clCounters;

  @NonNull
  public final ImageView ivBow;

  @NonNull
  public final ImageView ivCarPhoto;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final AppCompatTextView tvBookedUntil;

  @NonNull
  public final AppCompatTextView tvCarName;

  @NonNull
  public final AppCompatTextView tvPrepayment;

  @NonNull
  public final AppCompatTextView tvVisitDate;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private ItemBookingCarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clCounters,
      @NonNull ImageView ivBow, @NonNull ImageView ivCarPhoto, @NonNull ImageView ivPlaceholder,
      @NonNull AppCompatTextView tvBookedUntil, @NonNull AppCompatTextView tvCarName,
      @NonNull AppCompatTextView tvPrepayment, @NonNull AppCompatTextView tvVisitDate) {
    this.rootView = rootView;
    this.clCounters = clCounters;
    this.ivBow = ivBow;
    this.ivCarPhoto = ivCarPhoto;
    this.ivPlaceholder = ivPlaceholder;
    this.tvBookedUntil = tvBookedUntil;
    this.tvCarName = tvCarName;
    this.tvPrepayment = tvPrepayment;
    this.tvVisitDate = tvVisitDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but with attach set to false,
    // so the value handed to bind is the inflated view itself rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_booking_car, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingCarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed; the
    // checks run in field order, so if ivBow and tvCarName were both absent the message would name
    // ivBow.
    missingId: {
      id = R.id.clCounters;
      LinearLayout clCounters = ViewBindings.findChildViewById(rootView, id);
      if (clCounters == null) {
        break missingId;
      }

      id = R.id.ivBow;
      ImageView ivBow = ViewBindings.findChildViewById(rootView, id);
      if (ivBow == null) {
        break missingId;
      }

      id = R.id.ivCarPhoto;
      ImageView ivCarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCarPhoto == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      // The field tvBookedUntil is found by the id tv_booked_until, so renaming that id in the
      // layout means changing this line too.
      id = R.id.tv_booked_until;
      AppCompatTextView tvBookedUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvBookedUntil == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_prepayment;
      AppCompatTextView tvPrepayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepayment == null) {
        break missingId;
      }

      id = R.id.tvVisitDate;
      AppCompatTextView tvVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitDate == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a FrameLayout; any other view type fails here with
      // a ClassCastException.
      return new ItemBookingCarBinding((FrameLayout) rootView, clCounters, ivBow, ivCarPhoto,
          ivPlaceholder, tvBookedUntil, tvCarName, tvPrepayment, tvVisitDate);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
