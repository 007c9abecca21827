/*
 * Wraps the item_contacts_dealership layout in a holder with typed references to its eight child
 * views (a button, an image, two image buttons and four text views) under a LinearLayout root.
 * Both inflate overloads inflate the layout and pass it to bind. bind looks up every child by id
 * and fails on the first one that is missing, so callers get either a fully populated binding or
 * an exception. The fields are final and set once in the private constructor, so a binding always
 * reflects the view tree it was built from.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemContactsDealershipBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnMore;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageButton ivCallBtn;

  @NonNull
  public final AppCompatImageButton ivRouteBtn;

  @NonNull
  public final AppCompatTextView tvDealerAddress;

  @NonNull
  public final AppCompatTextView tvDealerDistance;

  @NonNull
  public final AppCompatTextView tvDealerName;

  @NonNull
  public final AppCompatTextView tvDealerTime;

  private ItemContactsDealershipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnMore, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageButton ivCallBtn, @NonNull AppCompatImageButton ivRouteBtn,
      @NonNull AppCompatTextView tvDealerAddress, @NonNull AppCompatTextView tvDealerDistance,
      @NonNull AppCompatTextView tvDealerName, @NonNull AppCompatTextView tvDealerTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imageView = imageView;
    this.ivCallBtn = ivCallBtn;
    this.ivRouteBtn = ivRouteBtn;
    this.tvDealerAddress = tvDealerAddress;
    this.tvDealerDistance = tvDealerDistance;
    this.tvDealerName = tvDealerName;
    this.tvDealerTime = tvDealerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsDealershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the item root that bind needs. The parent
    // still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.item_contacts_dealership, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsDealershipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // Children are checked in field order. If btnMore and imageView exist but ivCallBtn does not,
    // the block breaks there and the message names ivCallBtn, even if later views are also
    // missing.
    missingId: {
      id = R.id.btnMore;
      AppCompatButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivCallBtn;
      AppCompatImageButton ivCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBtn == null) {
        break missingId;
      }

      id = R.id.ivRouteBtn;
      AppCompatImageButton ivRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteBtn == null) {
        break missingId;
      }

      id = R.id.tvDealerAddress;
      AppCompatTextView tvDealerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerAddress == null) {
        break missingId;
      }

      id = R.id.tvDealerDistance;
      AppCompatTextView tvDealerDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerDistance == null) {
        break missingId;
      }

      id = R.id.tvDealerName;
      AppCompatTextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerName == null) {
        break missingId;
      }

      id = R.id.tvDealerTime;
      AppCompatTextView tvDealerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all eight children
      // were found.
      return new ItemContactsDealershipBinding((LinearLayout) rootView, btnMore, imageView,
          ivCallBtn, ivRouteBtn, tvDealerAddress, tvDealerDistance, tvDealerName, tvDealerTime);
    }
    // Reached only by a break, so id is the failed lookup's id, shown in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
