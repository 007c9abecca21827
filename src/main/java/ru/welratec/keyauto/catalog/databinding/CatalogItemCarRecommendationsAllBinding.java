/*
 * Binds the catalog_item_car_recommendations_all layout, a MaterialCardView root holding one
 * ImageView. inflate builds the tree and hands the root to bind. bind finds the image by ID and
 * returns a holder with it and the card, or throws naming the missing ID.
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

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemCarRecommendationsAllBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivLoupe;

  private CatalogItemCarRecommendationsAllBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivLoupe) {
    this.rootView = rootView;
    this.ivLoupe = ivLoupe;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCarRecommendationsAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCarRecommendationsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; adding the root to it happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_item_car_recommendations_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCarRecommendationsAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup in the block, so reaching the error path always means ivLoupe is absent.
      id = R.id.ivLoupe;
      ImageView ivLoupe = ViewBindings.findChildViewById(rootView, id);
      if (ivLoupe == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, otherwise the cast throws ClassCastException.
      return new CatalogItemCarRecommendationsAllBinding((MaterialCardView) rootView, ivLoupe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
