/*
 * Connects the item_car_info_table_field layout to code: inflate builds the tree and passes the
 * root to bind, which looks up two images and three texts in turn and builds the binding only once
 * all five are found.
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
 * Holds the views of the item_car_info_table_field layout, whose root must be a ConstraintLayout. Instances come only from
 * bind, so every field is non-null once built.
 */
public final class ItemCarInfoTableFieldBinding implements ViewBinding {
  /**
   * The root as ConstraintLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvInService;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * ivArrow and ivError share ImageView and the three texts share MaterialTextView, so argument
   * order at the bind call decides which view each field holds.
   */
  private ItemCarInfoTableFieldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow, @NonNull ImageView ivError, @NonNull MaterialTextView tvContent, @NonNull MaterialTextView tvInService, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivError = ivError;
    this.tvContent = tvContent;
    this.tvInService = tvInService;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarInfoTableFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no container layout params for the root, and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoTableFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_info_table_field, parent, false);
    // Done by hand because inflate above used false, which made it return the layout root rather
    // than parent; needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoTableFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ivArrow, ivError, tvContent, tvInService, tvTitle; the first null breaks out with
    // id on that view.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // tvInService must be a MaterialTextView too, or the assignment throws ClassCastException.
      id = R.id.tvInService;
      MaterialTextView tvInService = ViewBindings.findChildViewById(rootView, id);
      if (tvInService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed.
      return new ItemCarInfoTableFieldBinding((ConstraintLayout) rootView, ivArrow, ivError, tvContent, tvInService, tvTitle);
    }
    // If only tvTitle is missing, the message ends with ru.welratec.keyauto:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
