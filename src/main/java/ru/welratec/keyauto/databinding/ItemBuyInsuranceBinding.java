/*
 * Binds the item_buy_insurance layout, a FrameLayout root with an AppCompatImageButton iv1 and an
 * ImageView ivCarPhoto. inflate creates the view tree and hands it to bind, which checks both
 * children in order and either returns a binding or throws, naming the first missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemBuyInsuranceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton iv1;

  @NonNull
  public final ImageView ivCarPhoto;

  private ItemBuyInsuranceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageButton iv1,
      @NonNull ImageView ivCarPhoto) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ivCarPhoto = ivCarPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own view; addView below attaches it
    // only on request, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyInsuranceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With only two lookups, the reported name is iv1 when both are missing, since it is checked
    // first.
    missingId: {
      id = R.id.iv1;
      AppCompatImageButton iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ivCarPhoto;
      ImageView ivCarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCarPhoto == null) {
        break missingId;
      }

      // Requires rootView itself to be a FrameLayout, or the cast throws.
      return new ItemBuyInsuranceBinding((FrameLayout) rootView, iv1, ivCarPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
