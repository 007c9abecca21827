/*
 * Binds the service tabs layout to typed references: an app bar, a toolbar, a title text, a
 * right-side image button, an included profile header, a tab layout and a ViewPager. inflate
 * creates the tree and ends in bind. bind finds each child by id in a fixed order and passes them,
 * with the ConstraintLayout root, to the private constructor. The included header is kept as a
 * nested ProfileHeaderBinding rather than a View, so its own children are reached through that
 * object.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.ProfileHeaderBinding;

public final class ViewServiceTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageButton ivToolbarRightBtn;

  /**
   * Built from the included layout's root view during bind, so it is ready as soon as this binding
   * exists.
   */
  @NonNull
  public final ProfileHeaderBinding layoutProfileHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  private ViewServiceTabsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageButton ivToolbarRightBtn,
      @NonNull ProfileHeaderBinding layoutProfileHeader, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivToolbarRightBtn = ivToolbarRightBtn;
    this.layoutProfileHeader = layoutProfileHeader;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment goes through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_service_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in the order appBar, ivToolbarRightBtn, layoutProfileHeader, tabLayout,
      // toolbar, tvToolbarTitle, viewPager. Because id is reassigned before each one, a break
      // reports the earliest absent view; for example, R.id.appBar when the app bar is missing,
      // even if later views are also gone.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightBtn;
      AppCompatImageButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.layoutProfileHeader;
      View layoutProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileHeader == null) {
        break missingId;
      }
      // The nested bind runs here, before tabLayout and the later views are checked, so it has
      // already executed even when a later lookup breaks out.
      ProfileHeaderBinding binding_layoutProfileHeader = ProfileHeaderBinding.bind(layoutProfileHeader);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewServiceTabsBinding((ConstraintLayout) rootView, appBar, ivToolbarRightBtn,
          binding_layoutProfileHeader, tabLayout, toolbar, tvToolbarTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
