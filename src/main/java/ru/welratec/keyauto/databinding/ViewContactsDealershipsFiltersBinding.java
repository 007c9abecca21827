/*
 * Gives typed, non-null access to the root of the view_contacts_dealerships_filters layout and
 * seven of its children, including the views inside a toolbar. inflate produces an unattached
 * root, attaches it on request, and passes it to bind. bind checks each child id in a fixed order
 * and builds the object through the private constructor only when all seven are found, so every
 * public field is set. The binding keeps no state beyond these references.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewContactsDealershipsFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ImageView ivToolbarLeftBtn;

  /**
   * Typed as AppCompatButton, not an image view, so the view with this id in the layout must be an
   * AppCompatButton or the lookup throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton ivToolbarRightBtn;

  @NonNull
  public final RecyclerView recyclerCarTypes;

  @NonNull
  public final RecyclerView recyclerFilters;

  @NonNull
  public final Toolbar toolbarLayout;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private ViewContactsDealershipsFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ImageView ivToolbarLeftBtn,
      @NonNull AppCompatButton ivToolbarRightBtn, @NonNull RecyclerView recyclerCarTypes,
      @NonNull RecyclerView recyclerFilters, @NonNull Toolbar toolbarLayout,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtn = ivToolbarRightBtn;
    this.recyclerCarTypes = recyclerCarTypes;
    this.recyclerFilters = recyclerFilters;
    this.toolbarLayout = toolbarLayout;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsDealershipsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsDealershipsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout root and not the parent; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.view_contacts_dealerships_filters, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsDealershipsFiltersBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // There are seven lookups in field order, and the first null one ends the block. id is set
    // before each lookup so that it names the view that failed.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftBtn;
      ImageView ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightBtn;
      AppCompatButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.recyclerCarTypes;
      RecyclerView recyclerCarTypes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCarTypes == null) {
        break missingId;
      }

      id = R.id.recyclerFilters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The Toolbar type is the androidx.appcompat one. A platform Toolbar under this id would
      // throw ClassCastException, not the missing-view error.
      Toolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewContactsDealershipsFiltersBinding((ConstraintLayout) rootView, btnApply,
          ivToolbarLeftBtn, ivToolbarRightBtn, recyclerCarTypes, recyclerFilters, toolbarLayout,
          tvToolbarTitle);
    }
    // Reached only through a break; the message uses the full resource name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
