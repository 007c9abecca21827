/*
 * Binds the dealership filter layout to typed view references. inflate loads
 * catalog_view_dealership_filter and passes its root to bind. bind looks up nine child views by id
 * and only constructs the binding once all of them are found, so every public field is non-null in
 * any instance. The caller can either inflate a new hierarchy or bind one that already exists, and
 * then places getRoot's ConstraintLayout on screen.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewDealershipFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ImageView ivToolbarLeftBtn;

  @NonNull
  public final AppCompatButton ivToolbarRightBtnClear;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null before calling it.
   */
  private CatalogViewDealershipFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ImageView ivToolbarLeftBtn,
      @NonNull AppCompatButton ivToolbarRightBtnClear, @NonNull RecyclerView recycler,
      @NonNull RelativeLayout rlSearch, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipe, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtnClear = ivToolbarRightBtnClear;
    this.recycler = recycler;
    this.rlSearch = rlSearch;
    this.searchView = searchView;
    this.swipe = swipe;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewDealershipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewDealershipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved, and attachment is always false
    // here. With attachToRoot true the inflater returns the parent itself, but bind needs this
    // layout's own root.
    View root = inflater.inflate(R.layout.catalog_view_dealership_filter, parent, false);
    // When attachToParent is true the code calls parent.addView directly, so a null parent throws
    // NullPointerException; callers that ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewDealershipFilterBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Lookups run in a fixed order and the first absent view ends the block. If several views are
    // missing, only the earliest one in this order is reported.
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

      id = R.id.ivToolbarRightBtnClear;
      AppCompatButton ivToolbarRightBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtnClear == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CatalogViewDealershipFilterBinding((ConstraintLayout) rootView, btnApply,
          ivToolbarLeftBtn, ivToolbarRightBtnClear, recycler, rlSearch, searchView, swipe, toolbar,
          tvToolbarTitle);
    }
    // This line is reached only through a break. If ivToolbarRightBtnClear is absent, btnApply and
    // ivToolbarLeftBtn pass, id stays R.id.ivToolbarRightBtnClear, and getResourceName gives its
    // full package:id/ivToolbarRightBtnClear name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
