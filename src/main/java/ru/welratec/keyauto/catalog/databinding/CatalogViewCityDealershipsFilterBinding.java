/*
 * Holds typed references to the catalog_view_city_dealerships_filter layout: a ConstraintLayout
 * root with a title, a SearchView, a RecyclerView, a ProgressBar, apply and reset MaterialButtons
 * and two plain decorative views. Both inflate methods inflate without attaching, optionally add
 * the root to the parent, and then call bind. bind resolves eight required children in a fixed
 * order and builds the immutable holder only when every one is found. Otherwise it throws an
 * exception naming the first missing view.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewCityDealershipsFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast; sheetLine below
   * is typed the same way.
   */
  @NonNull
  public final View actionsBackground;

  /**
   * apply and reset are separate MaterialButtons, each found by its own id.
   */
  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton reset;

  /**
   * This is the androidx.appcompat SearchView, so listeners and query calls must use its API
   * rather than the platform widget's.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View sheetLine;

  @NonNull
  public final MaterialTextView title;

  private CatalogViewCityDealershipsFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionsBackground, @NonNull MaterialButton apply,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler, @NonNull MaterialButton reset,
      @NonNull SearchView searchView, @NonNull View sheetLine, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.actionsBackground = actionsBackground;
    this.apply = apply;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.reset = reset;
    this.searchView = searchView;
    this.sheetLine = sheetLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCityDealershipsFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCityDealershipsFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call below, so the root is never added twice;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_city_dealerships_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCityDealershipsFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides the message: with both actions_background and title missing,
      // the exception names actions_background, which is checked first.
      id = R.id.actions_background;
      View actionsBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionsBackground == null) {
        break missingId;
      }

      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sheet_line;
      View sheetLine = ViewBindings.findChildViewById(rootView, id);
      if (sheetLine == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // raises ClassCastException here.
      return new CatalogViewCityDealershipsFilterBinding((ConstraintLayout) rootView,
          actionsBackground, apply, clProgress, recycler, reset, searchView, sheetLine, title);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
