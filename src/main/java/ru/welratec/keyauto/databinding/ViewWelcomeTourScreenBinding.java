/*
 * Maps the view_welcome_tour_screen layout onto typed fields under a FrameLayout root: an action
 * button, two Guidelines, an image and a title text. The inflate overloads build the tree and
 * delegate to bind. bind searches the five children in a fixed order and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first missing
 * resource.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewWelcomeTourScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnLastAction;

  /**
   * Guidelines are Views, so they are found and exposed like any other child; required here like
   * the rest.
   */
  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final ImageView ivPageImage;

  /**
   * Field name tPageTitle matches the layout id exactly.
   */
  @NonNull
  public final AppCompatTextView tPageTitle;

  /**
   * Private, so bind is the only way to build an instance; every final field is set once.
   */
  private ViewWelcomeTourScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnLastAction, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineTwo, @NonNull ImageView ivPageImage,
      @NonNull AppCompatTextView tPageTitle) {
    this.rootView = rootView;
    this.btnLastAction = btnLastAction;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.ivPageImage = ivPageImage;
    this.tPageTitle = tPageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeTourScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeTourScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_welcome_tour_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelcomeTourScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is btnLastAction, guideline_one, guideline_two, ivPageImage, tPageTitle; if
    // guideline_two is missing, id equals R.id.guideline_two at the break, and the image and title
    // are never looked up.
    missingId: {
      id = R.id.btnLastAction;
      AppCompatButton btnLastAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLastAction == null) {
        break missingId;
      }

      id = R.id.guideline_one;
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.guideline_two;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.ivPageImage;
      ImageView ivPageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPageImage == null) {
        break missingId;
      }

      id = R.id.tPageTitle;
      AppCompatTextView tPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tPageTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a FrameLayout, since this
      // layout's root type is FrameLayout, unlike the other bindings' ConstraintLayout roots.
      return new ViewWelcomeTourScreenBinding((FrameLayout) rootView, btnLastAction, guidelineOne,
          guidelineTwo, ivPageImage, tPageTitle);
    }
    // Turns the failing id into its full package:type/entry name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
