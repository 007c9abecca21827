/*
 * Binds the item_dealership layout, exposing its root LinearLayout and nine child views: a
 * SmallLView, three image buttons, an image and four text views. The inflate overloads produce the
 * tree and call bind, which CatalogItemCarDealershipBinding also calls for its nested
 * layoutDealership view. bind looks up each child in order and constructs the binding only when
 * all nine are found, so every public field is non-null; the first missing one stops the search
 * and is reported by resource name in a NullPointerException.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;
import ru.welratec.keyauto.designsystem.views.SmallLView;

/**
 * Binding class for the instance of the [R.layout.item_dealership] layout file.
 */
public final class ItemDealershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SmallLView, so a btnMore view of another class fails at its assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final SmallLView btnMore;

  @NonNull
  public final AppCompatImageButton d;

  @NonNull
  public final AppCompatImageButton ivCallBtn;

  @NonNull
  public final AppCompatImageView ivLocation;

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

  private ItemDealershipBinding(@NonNull final LinearLayout rootView,
      @NonNull final SmallLView btnMore, @NonNull final AppCompatImageButton d,
      @NonNull final AppCompatImageButton ivCallBtn, @NonNull final AppCompatImageView ivLocation,
      @NonNull final AppCompatImageButton ivRouteBtn,
      @NonNull final AppCompatTextView tvDealerAddress,
      @NonNull final AppCompatTextView tvDealerDistance,
      @NonNull final AppCompatTextView tvDealerName, @NonNull final AppCompatTextView tvDealerTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.d = d;
    this.ivCallBtn = ivCallBtn;
    this.ivLocation = ivLocation;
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
  public static ItemDealershipBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealershipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout root, not parent; attaching
    // is left to attachToParent, which needs a non-null parent when true.
    final View root = inflater.inflate(R.layout.item_dealership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealershipBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups go from btnMore to tvDealerTime, and this order decides which id the error names
      // when several are missing.
      id = R.id.btnMore;
      SmallLView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.d;
      AppCompatImageButton d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.ivCallBtn;
      AppCompatImageButton ivCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBtn == null) {
        break missingId;
      }

      // The resource id is iv_location although the field is ivLocation, so a missing view here is
      // reported under the name iv_location.
      id = R.id.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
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

      // The cast requires a LinearLayout root; when this binding is created from
      // CatalogItemCarDealershipBinding, rootView is the view found there under layoutDealership.
      return new ItemDealershipBinding((LinearLayout) rootView, btnMore, d, ivCallBtn, ivLocation,
          ivRouteBtn, tvDealerAddress, tvDealerDistance, tvDealerName, tvDealerTime);
    }
    // The message names the id, not the layout, and ids such as ivCallBtn and tvDealerName are
    // also looked up by ItemContactsDealershipPageBinding, so only the stack trace tells which
    // bind failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
