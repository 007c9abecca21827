/*
 * Binds the views of the profile_field layout, which is inflated straight into a required parent
 * rather than as a standalone root. inflate attaches the layout's content to parent and then binds
 * against parent itself, so getRoot returns that parent. bind finds ivIcon, tvField and tvHint
 * below the given view and fails on the first one that is absent.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ProfileFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvField;

  @NonNull
  public final AppCompatTextView tvHint;

  private ProfileFieldBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull AppCompatTextView tvField, @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvField = tvField;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent, and a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the content ends up inside parent,
    // and the views are then searched from there.
    inflater.inflate(R.layout.profile_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvField;
      AppCompatTextView tvField = ViewBindings.findChildViewById(rootView, id);
      if (tvField == null) {
        break missingId;
      }

      id = R.id.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container that holds the three IDs
      // is accepted.
      return new ProfileFieldBinding(rootView, ivIcon, tvField, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
