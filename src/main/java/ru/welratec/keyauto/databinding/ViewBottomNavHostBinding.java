/*
 * Binds view_bottom_nav_host, whose root is a FrameLayout holding a container frame and a
 * BottomNavigationView. inflate builds the tree and delegates to bind. bind looks up both children
 * by id and builds the binding only if both exist, throwing a NullPointerException naming the
 * first missing id otherwise.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.welratec.keyauto.R;

public final class ViewBottomNavHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout held separately from the root FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final BottomNavigationView navView;

  private ViewBottomNavHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFragmentContainer, @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.mainFragmentContainer = mainFragmentContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding is done by hand, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_bottom_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomNavHostBinding bind(@NonNull View rootView) {
    int id;
    // mainFragmentContainer is checked first, so if both children are absent the error names
    // mainFragmentContainer.
    missingId: {
      id = R.id.mainFragmentContainer;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // The layout id nav_view maps to the field navView.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the ConstraintLayout roots of the sibling
      // bindings, or the cast throws ClassCastException.
      return new ViewBottomNavHostBinding((FrameLayout) rootView, mainFragmentContainer, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
