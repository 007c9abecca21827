/*
 * Gives typed, non-null access to the root of the view_contacts_dealerships layout and three of
 * its children: a card, a list and a pager. inflate creates the root unattached, adds it to a
 * parent only on request, and delegates to bind. bind resolves the three children in a fixed order
 * and constructs the binding only when none is missing.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewContactsDealershipsBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClearFilters;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewContactsDealershipsBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialCardView btnClearFilters, @NonNull RecyclerView rvFilters,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClearFilters = btnClearFilters;
    this.rvFilters = rvFilters;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsDealershipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsDealershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_contacts_dealerships, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsDealershipsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      // The resource id is btn_clear_filters, while the field is btnClearFilters.
      id = R.id.btn_clear_filters;
      MaterialCardView btnClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BackgroundConstraintLayout.
      return new ViewContactsDealershipsBinding((BackgroundConstraintLayout) rootView,
          btnClearFilters, rvFilters, viewPager);
    }
    // When several children are absent, only the first in lookup order is named. For example, with
    // rvFilters and viewPager both missing, the message names rvFilters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
