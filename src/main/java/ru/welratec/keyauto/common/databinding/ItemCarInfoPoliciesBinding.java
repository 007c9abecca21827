/*
 * Holds typed references into the item_car_info_policies layout: the root ConstraintLayout, a
 * RecyclerView with id rvPolicies and an AppCompatTextView with id tvTitle. Inflating builds the
 * tree and passes its root to bind, which resolves rvPolicies before tvTitle and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * Binding class for the instance of the [R.layout.item_car_info_policies] layout file.
 */
public final class ItemCarInfoPoliciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPolicies;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemCarInfoPoliciesBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView rvPolicies, @NonNull final AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rvPolicies = rvPolicies;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarInfoPoliciesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoPoliciesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a given parent still sets the root's
    // layout params; attaching happens only through addView below and then needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.item_car_info_policies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoPoliciesBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rvPolicies;
      // The found view is typed by assignment, so a view with this id that is not a RecyclerView
      // fails with ClassCastException, not with the missing-view message.
      RecyclerView rvPolicies = ViewBindings.findChildViewById(rootView, id);
      if (rvPolicies == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so every field is non-null; the root cast
      // requires a ConstraintLayout.
      return new ItemCarInfoPoliciesBinding((ConstraintLayout) rootView, rvPolicies, tvTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
