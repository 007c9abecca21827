/*
 * Wraps the view_posts_container layout in typed references to a page indicator, close and share
 * image buttons and a ViewPager2. inflate loads the layout and calls bind, which looks up the four
 * IDs in order and returns the holder or throws naming the first one not found. Nothing here links
 * the indicator to the pager or sets any adapter or listener; the code holding the binding must do
 * that.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.CustomPageIndicator;

public final class ViewPostsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomPageIndicator indicator;

  @NonNull
  public final AppCompatImageButton ivClose;

  @NonNull
  public final AppCompatImageButton ivShare;

  @NonNull
  public final ViewPager2 postsPager;

  private ViewPostsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomPageIndicator indicator, @NonNull AppCompatImageButton ivClose,
      @NonNull AppCompatImageButton ivShare, @NonNull ViewPager2 postsPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.postsPager = postsPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPostsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true and then adds the root itself; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_posts_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPostsContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The indicator is checked first, so it is the one reported if the layout lacks every child.
      id = R.id.indicator;
      CustomPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageButton ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.postsPager;
      ViewPager2 postsPager = ViewBindings.findChildViewById(rootView, id);
      if (postsPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException after
      // all lookups succeed.
      return new ViewPostsContainerBinding((ConstraintLayout) rootView, indicator, ivClose, ivShare,
          postsPager);
    }
    // Only reached by a break, with id left at the failing lookup, e.g. R.id.ivShare when the
    // share button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
