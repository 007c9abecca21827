/*
 * Binds profile_header, a ConstraintLayout root with a profile image and two bonus text views, to
 * typed fields. inflate produces the tree and hands its root to bind, which looks up ivProfile,
 * tvBonuses and tvBonusesCount in that order. It builds the binding only when all three exist;
 * otherwise it throws, naming the first absent id.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvBonuses;

  @NonNull
  public final AppCompatTextView tvBonusesCount;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull AppCompatTextView tvBonuses, @NonNull AppCompatTextView tvBonusesCount) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvBonuses = tvBonuses;
    this.tvBonusesCount = tvBonusesCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent;
    // attachToParent true then adds it to the parent, which must not be null.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      // id is overwritten before each lookup so it always names the current view; if ivProfile
      // exists but tvBonuses does not, the block is left with R.id.tvBonuses and tvBonusesCount is
      // never searched.
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvBonuses;
      AppCompatTextView tvBonuses = ViewBindings.findChildViewById(rootView, id);
      if (tvBonuses == null) {
        break missingId;
      }

      id = R.id.tvBonusesCount;
      AppCompatTextView tvBonusesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusesCount == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((ConstraintLayout) rootView, ivProfile, tvBonuses,
          tvBonusesCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
