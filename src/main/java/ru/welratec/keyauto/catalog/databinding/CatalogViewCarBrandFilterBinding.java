/*
 * Binds the car-brand filter layout to typed, final fields so callers reach its views without
 * their own lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * searches the root's children for each required id in a fixed order and calls the private
 * constructor once all ten are found. The first absent child ends the search and is turned into a
 * NullPointerException naming its id, so no partly filled binding is returned. The apply-button
 * area is kept as a nested binding instead of a bare view.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class CatalogViewCarBrandFilterBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final ImageView ivToolbarLeftBtn;

  @NonNull
  public final AppCompatButton ivToolbarRightBtnClear;

  /**
   * Wraps the included apply-button layout; bind builds it from the child found under
   * R.id.layoutApplyBtn, so that layout's inner views are reached through this field.
   */
  @NonNull
  public final CatalogLayoutFilterButtonBinding layoutApplyBtn;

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

  private CatalogViewCarBrandFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull ImageView ivToolbarLeftBtn,
      @NonNull AppCompatButton ivToolbarRightBtnClear,
      @NonNull CatalogLayoutFilterButtonBinding layoutApplyBtn, @NonNull RecyclerView recycler,
      @NonNull RelativeLayout rlSearch, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipe, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtnClear = ivToolbarRightBtnClear;
    this.layoutApplyBtn = layoutApplyBtn;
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
  public static CatalogViewCarBrandFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCarBrandFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from the root's layout
    // attributes, but attaching is left to addView below; with the one-argument overload the
    // parent is null and those attributes have no container to apply to.
    View root = inflater.inflate(R.layout.catalog_view_car_brand_filter, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCarBrandFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Lookups stop at the first miss: if clProgress is found but ivToolbarLeftBtn is not, the
    // block is left with id equal to R.id.ivToolbarLeftBtn and the remaining eight views are not
    // searched.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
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

      id = R.id.layoutApplyBtn;
      // Looked up as a plain View because it is the root of an included layout, which the nested
      // binding then wraps.
      View layoutApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyBtn == null) {
        break missingId;
      }
      CatalogLayoutFilterButtonBinding binding_layoutApplyBtn = CatalogLayoutFilterButtonBinding.bind(layoutApplyBtn);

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

      // Reached only when every lookup succeeded; the cast expects the bound root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new CatalogViewCarBrandFilterBinding((ConstraintLayout) rootView, clProgress,
          ivToolbarLeftBtn, ivToolbarRightBtnClear, binding_layoutApplyBtn, recycler, rlSearch,
          searchView, swipe, toolbar, tvToolbarTitle);
    }
    // id still holds the id that failed, and getResourceName renders it as package:type/name, so a
    // missing swipe view yields a message ending in id/swipe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
