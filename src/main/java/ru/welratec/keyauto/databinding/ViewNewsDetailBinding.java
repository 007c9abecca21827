/*
 * Binds the view_news_detail screen, exposing eleven children of a BackgroundConstraintLayout
 * root. These are text views for the title, term, description and a call label, an image, an
 * action button, a scroll view, a guideline, a progress bar, and two plain views named background
 * and topPart. inflate feeds bind, and bind returns only when every one of the eleven ids
 * resolves. Each field is final and set once in the private constructor, so the binding always
 * points at the same views it found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewNewsDetailBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  /**
   * Typed only as View, so only generic view operations such as visibility or background changes
   * are available without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * A ConstraintLayout positioning helper that draws nothing itself. It is still required, and
   * bind throws if it is absent.
   */
  @NonNull
  public final Guideline guidPic;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PrimaryButtonView newsBtn;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final AppCompatTextView term;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View topPart;

  @NonNull
  public final MaterialTextView tvCall;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * Private, so every instance passes through bind's checks. The argument order matches the order
   * in which bind resolves the ids.
   */
  private ViewNewsDetailBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull View background, @NonNull ProgressBar clProgress, @NonNull Guideline guidPic,
      @NonNull ImageView image, @NonNull PrimaryButtonView newsBtn, @NonNull NestedScrollView sv,
      @NonNull AppCompatTextView term, @NonNull AppCompatTextView title, @NonNull View topPart,
      @NonNull MaterialTextView tvCall, @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.background = background;
    this.clProgress = clProgress;
    this.guidPic = guidPic;
    this.image = image;
    this.newsBtn = newsBtn;
    this.sv = sv;
    this.term = term;
    this.title = title;
    this.topPart = topPart;
    this.tvCall = tvCall;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only to build layout params. addView then
    // attaches it on request, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, and the break skips the rest. For example, if title and
      // tv_description were both missing, the error would name title, since it is checked first.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.guidPic;
      Guideline guidPic = ViewBindings.findChildViewById(rootView, id);
      if (guidPic == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newsBtn;
      PrimaryButtonView newsBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsBtn == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.term;
      AppCompatTextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      // Searched among the descendants of rootView, not rootView itself, so a root that carries
      // this id would not satisfy the check.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topPart;
      View topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.tv_call;
      MaterialTextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Runs only once all eleven views are non-null, which is what lets every field carry
      // @NonNull. The cast also requires a BackgroundConstraintLayout root.
      return new ViewNewsDetailBinding((BackgroundConstraintLayout) rootView, background, clProgress,
          guidPic, image, newsBtn, sv, term, title, topPart, tvCall, tvDescription);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
