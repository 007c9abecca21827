/*
 * Binds a layout whose root is a CoordinatorLayout and whose descendants include a
 * MaterialToolbar, a logo image, title and welcome texts, a city picker, a search view, a banner
 * card with a close icon and a title, and a FrameLayout with the id fragmentContainer. Callers
 * inflate through either inflate overload or pass an existing tree to bind. Both paths end in the
 * same lookup, which resolves all ten children before any instance exists, so a binding is either
 * complete or not created at all. The views are exposed as public final fields, and getRoot
 * returns the CoordinatorLayout for the caller to place.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.designsystem.R;

public final class ViewRootFragmentConatinerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView banner;

  @NonNull
  public final ImageView bannerClose;

  @NonNull
  public final MaterialTextView bannerTitle;

  @NonNull
  public final AppCompatTextView cityPicker;

  @NonNull
  public final SearchView customSearchView;

  @NonNull
  public final AppCompatTextView customTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvWelcomeText;

  private ViewRootFragmentConatinerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView banner, @NonNull ImageView bannerClose,
      @NonNull MaterialTextView bannerTitle, @NonNull AppCompatTextView cityPicker,
      @NonNull SearchView customSearchView, @NonNull AppCompatTextView customTitle,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivLogo,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView tvWelcomeText) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerClose = bannerClose;
    this.bannerTitle = bannerTitle;
    this.cityPicker = cityPicker;
    this.customSearchView = customSearchView;
    this.customTitle = customTitle;
    this.fragmentContainer = fragmentContainer;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvWelcomeText = tvWelcomeText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRootFragmentConatinerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller adds getRoot() to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRootFragmentConatinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, while
    // attachment is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_root_fragment_conatiner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRootFragmentConatinerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order of the fields; for example, if both banner_close and toolbar are
    // absent, the block exits at banner_close and only that name reaches the exception.
    missingId: {
      id = R.id.banner;
      MaterialCardView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_close;
      ImageView bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.banner_title;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.cityPicker;
      AppCompatTextView cityPicker = ViewBindings.findChildViewById(rootView, id);
      if (cityPicker == null) {
        break missingId;
      }

      id = R.id.custom_search_view;
      // The view under this id must be the AppCompat SearchView class; a different SearchView type
      // would fail the cast on assignment with ClassCastException.
      SearchView customSearchView = ViewBindings.findChildViewById(rootView, id);
      if (customSearchView == null) {
        break missingId;
      }

      id = R.id.custom_title;
      AppCompatTextView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvWelcomeText;
      AppCompatTextView tvWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CoordinatorLayout; every child is
      // non-null by this point, matching the @NonNull fields.
      return new ViewRootFragmentConatinerBinding((CoordinatorLayout) rootView, banner, bannerClose,
          bannerTitle, cityPicker, customSearchView, customTitle, fragmentContainer, ivLogo,
          toolbar, tvWelcomeText);
    }
    // getResourceName turns the int id into its package:type/entry form for the message, and it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
