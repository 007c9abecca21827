/*
 * Holds typed references to the views of the view_delete_car layout: a ConstraintLayout root with
 * a button, an input field, two radio buttons, a plain View and two text views. Callers get an
 * instance from inflate, which builds the layout and passes the root to bind, or they call bind
 * directly on a view that is already inflated. bind looks up all seven children once and fails at
 * once, naming the id, if any child is absent, so every public field is non-null once an instance
 * exists.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewDeleteCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnDeleteCar;

  @NonNull
  public final InputFieldView edComment;

  @NonNull
  public final AppCompatRadioButton rbCarSold;

  @NonNull
  public final AppCompatRadioButton rbComment;

  @NonNull
  public final View sheetLine;

  @NonNull
  public final MaterialTextView tvSubtitle;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ViewDeleteCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnDeleteCar, @NonNull InputFieldView edComment,
      @NonNull AppCompatRadioButton rbCarSold, @NonNull AppCompatRadioButton rbComment,
      @NonNull View sheetLine, @NonNull MaterialTextView tvSubtitle,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnDeleteCar = btnDeleteCar;
    this.edComment = edComment;
    this.rbCarSold = rbCarSold;
    this.rbComment = rbComment;
    this.sheetLine = sheetLine;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static ViewDeleteCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent. It still returns the layout root rather than parent, and the attach is done by
    // hand below.
    View root = inflater.inflate(R.layout.view_delete_car, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this block skips the return and reaches the throw, with id still naming the
    // first lookup that failed.
    missingId: {
      id = R.id.btnDeleteCar;
      PrimaryButtonView btnDeleteCar = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCar == null) {
        break missingId;
      }

      id = R.id.edComment;
      InputFieldView edComment = ViewBindings.findChildViewById(rootView, id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.rbCarSold;
      AppCompatRadioButton rbCarSold = ViewBindings.findChildViewById(rootView, id);
      if (rbCarSold == null) {
        break missingId;
      }

      id = R.id.rbComment;
      AppCompatRadioButton rbComment = ViewBindings.findChildViewById(rootView, id);
      if (rbComment == null) {
        break missingId;
      }

      id = R.id.sheet_line;
      View sheetLine = ViewBindings.findChildViewById(rootView, id);
      if (sheetLine == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewDeleteCarBinding((ConstraintLayout) rootView, btnDeleteCar, edComment,
          rbCarSold, rbComment, sheetLine, tvSubtitle, tvTitle);
    }
    // getResourceName gives the full package:type/entry name; if only edComment is absent, the
    // message ends with "ru.welratec.keyauto:id/edComment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
