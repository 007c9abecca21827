/*
 * Wraps the catalog_item_car_photo layout, a FrameLayout root holding a photo ImageView and a
 * RelativeLayout placeholder. Both inflate overloads end in bind, which finds the two children by
 * ID and stores them, with the root, in final fields. A missing child stops bind with an exception
 * naming it, so no partly filled binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemCarPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  private CatalogItemCarPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull RelativeLayout rlPlaceholder) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.rlPlaceholder = rlPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCarPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCarPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; whether the root is added to it is decided by
    // attachToParent, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.catalog_item_car_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCarPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go photo then placeholder; on a break, id holds the one not found, e.g. only
    // rlPlaceholder when the photo was found but the placeholder was not.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      return new CatalogItemCarPhotoBinding((FrameLayout) rootView, ivPhoto, rlPlaceholder);
    }
    // getResourceName turns the integer ID into a name such as package:id/rlPlaceholder for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
