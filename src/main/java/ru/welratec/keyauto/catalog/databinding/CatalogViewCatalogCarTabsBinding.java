/*
 * Holds typed references to the catalog_view_catalog_car_tabs layout: an app bar, a tab layout, a
 * ViewPager, three buttons inside a RelativeLayout, a ProgressBar and an included toolbar layout.
 * Both inflate methods inflate the layout without attaching it, optionally add it to the parent,
 * and then call bind. bind resolves ten required children in a fixed order and wraps the included
 * toolbar in its own binding. It then builds the immutable holder from the results. A single
 * absent view aborts the whole bind with an exception naming that view's resource.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.designsystem.databinding.ToolbarTransparentWithTitleBinding;
import ru.welratec.keyauto.designsystem.views.CustomTabLayoutView;

public final class CatalogViewCatalogCarTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btnMakePrepayment;

  @NonNull
  public final AppCompatButton btnViewInDealership;

  @NonNull
  public final AppCompatButton btnViewInDealership2;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final View kostilInvisibleDividerToAlignButtons;

  @NonNull
  public final RelativeLayout rlButtons;

  @NonNull
  public final CustomTabLayoutView tabLayout;

  /**
   * Unlike the other fields, this holds a binding object for the included layout rather than a
   * View, so its inner views are reached through it.
   */
  @NonNull
  public final ToolbarTransparentWithTitleBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  private CatalogViewCatalogCarTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatButton btnMakePrepayment,
      @NonNull AppCompatButton btnViewInDealership, @NonNull AppCompatButton btnViewInDealership2,
      @NonNull ProgressBar clProgress, @NonNull View kostilInvisibleDividerToAlignButtons,
      @NonNull RelativeLayout rlButtons, @NonNull CustomTabLayoutView tabLayout,
      @NonNull ToolbarTransparentWithTitleBinding toolbarLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnMakePrepayment = btnMakePrepayment;
    this.btnViewInDealership = btnViewInDealership;
    this.btnViewInDealership2 = btnViewInDealership2;
    this.clProgress = clProgress;
    this.kostilInvisibleDividerToAlignButtons = kostilInvisibleDividerToAlignButtons;
    this.rlButtons = rlButtons;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCatalogCarTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are derived from a container and nothing is
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogCarTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent's layout parameters apply
    // without attaching the root twice; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.catalog_view_catalog_car_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogCarTabsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so the first missing view is the one reported: if both
      // btn_make_prepayment and tabLayout are absent, the exception names btn_make_prepayment.
      id = R.id.btn_make_prepayment;
      AppCompatButton btnMakePrepayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePrepayment == null) {
        break missingId;
      }

      id = R.id.btn_view_in_dealership;
      AppCompatButton btnViewInDealership = ViewBindings.findChildViewById(rootView, id);
      if (btnViewInDealership == null) {
        break missingId;
      }

      id = R.id.btn_view_in_dealership2;
      AppCompatButton btnViewInDealership2 = ViewBindings.findChildViewById(rootView, id);
      if (btnViewInDealership2 == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.kostil_invisible_divider_to_align_buttons;
      View kostilInvisibleDividerToAlignButtons = ViewBindings.findChildViewById(rootView, id);
      if (kostilInvisibleDividerToAlignButtons == null) {
        break missingId;
      }

      id = R.id.rlButtons;
      RelativeLayout rlButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlButtons == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayoutView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // This lookup is typed as plain View because the found view only serves as the root handed
      // to the included layout's binding on the next step.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before viewPager is checked, so the included layout is bound even
      // when a later lookup then fails.
      ToolbarTransparentWithTitleBinding binding_toolbarLayout = ToolbarTransparentWithTitleBinding.bind(toolbarLayout);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type raises
      // ClassCastException instead of the missing-view exception.
      return new CatalogViewCatalogCarTabsBinding((ConstraintLayout) rootView, appBar,
          btnMakePrepayment, btnViewInDealership, btnViewInDealership2, clProgress,
          kostilInvisibleDividerToAlignButtons, rlButtons, tabLayout, binding_toolbarLayout,
          viewPager);
    }
    // getResourceName turns the numeric id left by the failed lookup into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
