/*
 * Binds the item_contacts_dealership_page layout, exposing its root FrameLayout, three
 * AppCompatImageButton fields, one AppCompatImageView and four AppCompatTextView fields. Both
 * inflate overloads create the view tree and finish in bind, which looks up the eight children in
 * a fixed order inside a labelled block. Any null lookup breaks out of the block to a shared error
 * path that turns the current id into its resource name, so the binding is built only when all
 * eight views are present.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * Binding class for the instance of the [R.layout.item_contacts_dealership_page] layout file.
 */
public final class ItemContactsDealershipPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton ivCallBtn;

  @NonNull
  public final AppCompatImageView ivDealershipLogo;

  @NonNull
  public final AppCompatImageButton ivRouteBtn;

  @NonNull
  public final AppCompatImageButton ivShowOnMapBtn;

  @NonNull
  public final AppCompatTextView tvDealerAddress;

  @NonNull
  public final AppCompatTextView tvDealerDistance;

  @NonNull
  public final AppCompatTextView tvDealerName;

  @NonNull
  public final AppCompatTextView tvDealerTime;

  private ItemContactsDealershipPageBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatImageButton ivCallBtn,
      @NonNull final AppCompatImageView ivDealershipLogo,
      @NonNull final AppCompatImageButton ivRouteBtn,
      @NonNull final AppCompatImageButton ivShowOnMapBtn,
      @NonNull final AppCompatTextView tvDealerAddress,
      @NonNull final AppCompatTextView tvDealerDistance,
      @NonNull final AppCompatTextView tvDealerName, @NonNull final AppCompatTextView tvDealerTime) {
    this.rootView = rootView;
    this.ivCallBtn = ivCallBtn;
    this.ivDealershipLogo = ivDealershipLogo;
    this.ivRouteBtn = ivRouteBtn;
    this.ivShowOnMapBtn = ivShowOnMapBtn;
    this.tvDealerAddress = tvDealerAddress;
    this.tvDealerDistance = tvDealerDistance;
    this.tvDealerName = tvDealerName;
    this.tvDealerTime = tvDealerTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsDealershipPageBinding inflate(@NonNull final LayoutInflater inflater) {
    // The no-parent form yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsDealershipPageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than parent,
    // which is what bind expects; attachToParent true with a null parent fails at parent.addView.
    final View root = inflater.inflate(R.layout.item_contacts_dealership_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsDealershipPageBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.ivCallBtn;
      AppCompatImageButton ivCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBtn == null) {
        break missingId;
      }

      id = R.id.ivDealershipLogo;
      AppCompatImageView ivDealershipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDealershipLogo == null) {
        break missingId;
      }

      id = R.id.ivRouteBtn;
      AppCompatImageButton ivRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteBtn == null) {
        break missingId;
      }

      id = R.id.ivShowOnMapBtn;
      AppCompatImageButton ivShowOnMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivShowOnMapBtn == null) {
        break missingId;
      }

      // Example: if the layout lacked both tvDealerAddress and tvDealerTime, the four image
      // lookups succeed, this one breaks out, and the message names only tvDealerAddress.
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

      // Every argument is non-null because each lookup above was checked; the root cast needs a
      // FrameLayout and throws ClassCastException otherwise.
      return new ItemContactsDealershipPageBinding((FrameLayout) rootView, ivCallBtn,
          ivDealershipLogo, ivRouteBtn, ivShowOnMapBtn, tvDealerAddress, tvDealerDistance,
          tvDealerName, tvDealerTime);
    }
    // getResourceName yields the full package:type/entry form of the id that failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
