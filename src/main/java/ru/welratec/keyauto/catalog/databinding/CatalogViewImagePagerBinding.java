/*
 * Binds the image pager overlay layout. inflate loads catalog_view_image_pager and passes its root
 * to bind. bind requires a close ImageView and a ViewPager2 before it builds the binding, so both
 * fields are non-null in any instance. A missing view ends bind with a NullPointerException that
 * names its id.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewImagePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ViewPager2 imagePager;

  /**
   * The constructor is private and called only from bind, after both lookups have succeeded.
   */
  private CatalogViewImagePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ViewPager2 imagePager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here and done separately afterwards, so bind always receives the
    // layout's root and not the parent. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.catalog_view_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewImagePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource looked up is btn_close, and the field it fills is btnClose.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imagePager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      return new CatalogViewImagePagerBinding((ConstraintLayout) rootView, btnClose, imagePager);
    }
    // id still holds the failed lookup: it names btn_close when the close button is absent, and
    // imagePager only when the close button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
