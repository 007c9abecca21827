/*
 * Connects the item_car_info_service_item layout to code: inflate builds the tree and passes its
 * root to bind, which looks up five children in turn and passes them with the root to the
 * constructor, or throws naming the first missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

/**
 * Holds the views of the item_car_info_service_item layout, whose root must be a ConstraintLayout. Instances come only from
 * bind, so every field is non-null once built.
 */
public final class ItemCarInfoServiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvAdditionalInfo;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvPrice;

  /**
   * tvTypeIcon is typed ImageView, unlike the MaterialTextView fields around it.
   */
  @NonNull
  public final ImageView tvTypeIcon;

  @NonNull
  public final MaterialTextView tvTypeName;

  /**
   * Four parameters share MaterialTextView, so their order must match the call in bind for each
   * field to get the right view.
   */
  private ItemCarInfoServiceItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView tvAdditionalInfo, @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvPrice, @NonNull ImageView tvTypeIcon, @NonNull MaterialTextView tvTypeName) {
    this.rootView = rootView;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTypeIcon = tvTypeIcon;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarInfoServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_car_info_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoServiceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break leaves id on the view that was not found; later
    // lookups are skipped.
    missingId: {
      id = R.id.tvAdditionalInfo;
      MaterialTextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      MaterialTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTypeIcon;
      // A view with this id must be an ImageView, or the assignment throws ClassCastException
      // instead of breaking.
      ImageView tvTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      MaterialTextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ItemCarInfoServiceItemBinding((ConstraintLayout) rootView, tvAdditionalInfo, tvName, tvPrice, tvTypeIcon, tvTypeName);
    }
    // For example, a missing tvPrice gives ru.welratec.keyauto:id/tvPrice in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
