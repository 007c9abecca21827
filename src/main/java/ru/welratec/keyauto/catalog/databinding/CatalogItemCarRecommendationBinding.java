/*
 * Binds the catalog_item_car_recommendation layout, a MaterialCardView root holding a photo
 * ImageView and a MaterialTextView title. inflate creates the tree and passes its root to bind.
 * bind finds both children by ID and returns a holder exposing them with the card, or throws
 * naming the first one missing.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemCarRecommendationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final MaterialTextView tvTitle;

  private CatalogItemCarRecommendationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPhoto, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCarRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes cannot be turned into layout parameters, so
    // any container that receives it later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCarRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, not to the inflater; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.catalog_item_car_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCarRecommendationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Photo first, then title: a break leaves id on whichever lookup failed.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The card root must really be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new CatalogItemCarRecommendationBinding((MaterialCardView) rootView, ivPhoto, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
