/*
 * Binds the views of the auth_view_pin layout to typed, final fields so callers can reach them
 * without their own id lookups. Either inflate overload inflates the layout, attaches it to a
 * parent only if asked, and hands the root to bind. bind looks up each of the twenty required
 * children by id and builds the instance only when every lookup succeeds. Otherwise it throws,
 * naming the first missing id. The root view must be a BackgroundConstraintLayout, because bind
 * casts it to that type.
 */
package ru.welratec.keyauto.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.auth.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.IndicatorDots;

/**
 * Instances hold only view references, each assigned once, so a binding stays tied to the single
 * view tree it was built from; inflating again yields a new binding rather than updating this one.
 */
public final class AuthViewPinBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flFingerPrint;

  @NonNull
  public final FrameLayout flNum0;

  @NonNull
  public final FrameLayout flNum1;

  @NonNull
  public final FrameLayout flNum2;

  @NonNull
  public final FrameLayout flNum3;

  @NonNull
  public final FrameLayout flNum4;

  @NonNull
  public final FrameLayout flNum5;

  @NonNull
  public final FrameLayout flNum6;

  @NonNull
  public final FrameLayout flNum7;

  @NonNull
  public final FrameLayout flNum8;

  @NonNull
  public final FrameLayout flNum9;

  @NonNull
  public final IndicatorDots indicatorDots;

  @NonNull
  public final AppCompatTextView tvInfoHint;

  @NonNull
  public final AppCompatTextView tvInfoMessage;

  @NonNull
  public final AppCompatTextView tvPinError;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private AuthViewPinBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull ConstraintLayout cl4, @NonNull FrameLayout flDelete,
      @NonNull FrameLayout flFingerPrint, @NonNull FrameLayout flNum0, @NonNull FrameLayout flNum1,
      @NonNull FrameLayout flNum2, @NonNull FrameLayout flNum3, @NonNull FrameLayout flNum4,
      @NonNull FrameLayout flNum5, @NonNull FrameLayout flNum6, @NonNull FrameLayout flNum7,
      @NonNull FrameLayout flNum8, @NonNull FrameLayout flNum9,
      @NonNull IndicatorDots indicatorDots, @NonNull AppCompatTextView tvInfoHint,
      @NonNull AppCompatTextView tvInfoMessage, @NonNull AppCompatTextView tvPinError) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.flDelete = flDelete;
    this.flFingerPrint = flFingerPrint;
    this.flNum0 = flNum0;
    this.flNum1 = flNum1;
    this.flNum2 = flNum2;
    this.flNum3 = flNum3;
    this.flNum4 = flNum4;
    this.flNum5 = flNum5;
    this.flNum6 = flNum6;
    this.flNum7 = flNum7;
    this.flNum8 = flNum8;
    this.flNum9 = flNum9;
    this.indicatorDots = indicatorDots;
    this.tvInfoHint = tvInfoHint;
    this.tvInfoMessage = tvInfoMessage;
    this.tvPinError = tvPinError;
  }

  /**
   * Narrows the ViewBinding return type from View to the layout's actual root class, so callers
   * get BackgroundConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root belongs to no view group until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthViewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here because inflating with attachToRoot true would return the
    // parent instead of the layout root. bind must receive the root itself, so attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.auth_view_pin, parent, false);
    // A true attachToParent needs a non-null parent; a null parent with true fails with
    // NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthViewPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Leaving this labeled block early always means a lookup returned null, and id then holds the
    // id that failed. Only when all twenty lookups succeed does control reach the return, so the
    // code after the block runs solely on failure.
    missingId: {
      id = R.id.cl1;
      // Lookups run in a fixed order, so only the first missing view is reported. For example, if
      // both flNum3 and tvPinError are absent, the exception names flNum3, and tvPinError is never
      // looked up.
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.cl4;
      ConstraintLayout cl4 = ViewBindings.findChildViewById(rootView, id);
      if (cl4 == null) {
        break missingId;
      }

      id = R.id.flDelete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.flFingerPrint;
      FrameLayout flFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (flFingerPrint == null) {
        break missingId;
      }

      id = R.id.flNum0;
      FrameLayout flNum0 = ViewBindings.findChildViewById(rootView, id);
      if (flNum0 == null) {
        break missingId;
      }

      id = R.id.flNum1;
      FrameLayout flNum1 = ViewBindings.findChildViewById(rootView, id);
      if (flNum1 == null) {
        break missingId;
      }

      id = R.id.flNum2;
      FrameLayout flNum2 = ViewBindings.findChildViewById(rootView, id);
      if (flNum2 == null) {
        break missingId;
      }

      id = R.id.flNum3;
      FrameLayout flNum3 = ViewBindings.findChildViewById(rootView, id);
      if (flNum3 == null) {
        break missingId;
      }

      id = R.id.flNum4;
      FrameLayout flNum4 = ViewBindings.findChildViewById(rootView, id);
      if (flNum4 == null) {
        break missingId;
      }

      id = R.id.flNum5;
      FrameLayout flNum5 = ViewBindings.findChildViewById(rootView, id);
      if (flNum5 == null) {
        break missingId;
      }

      id = R.id.flNum6;
      FrameLayout flNum6 = ViewBindings.findChildViewById(rootView, id);
      if (flNum6 == null) {
        break missingId;
      }

      id = R.id.flNum7;
      FrameLayout flNum7 = ViewBindings.findChildViewById(rootView, id);
      if (flNum7 == null) {
        break missingId;
      }

      id = R.id.flNum8;
      FrameLayout flNum8 = ViewBindings.findChildViewById(rootView, id);
      if (flNum8 == null) {
        break missingId;
      }

      id = R.id.flNum9;
      FrameLayout flNum9 = ViewBindings.findChildViewById(rootView, id);
      if (flNum9 == null) {
        break missingId;
      }

      id = R.id.indicatorDots;
      IndicatorDots indicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDots == null) {
        break missingId;
      }

      id = R.id.tvInfoHint;
      AppCompatTextView tvInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoHint == null) {
        break missingId;
      }

      id = R.id.tvInfoMessage;
      AppCompatTextView tvInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tvPinError;
      AppCompatTextView tvPinError = ViewBindings.findChildViewById(rootView, id);
      if (tvPinError == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root of any other class passes all the
      // lookups and then fails here with ClassCastException.
      return new AuthViewPinBinding((BackgroundConstraintLayout) rootView, cl1, cl2, cl3, cl4,
          flDelete, flFingerPrint, flNum0, flNum1, flNum2, flNum3, flNum4, flNum5, flNum6, flNum7,
          flNum8, flNum9, indicatorDots, tvInfoHint, tvInfoMessage, tvPinError);
    }
    // Reached only through a break, so id is the failing lookup's id; getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, matching the @NonNull contract bind
    // declares for its result and fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
