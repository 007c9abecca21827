/*
 * Binds the profile edit layout to typed view references. inflate turns the layout resource into a
 * view tree, and bind looks up seven children by id and hands them, with the ConstraintLayout
 * root, to the private constructor. Both inflate overloads end in bind, so a tree built elsewhere
 * can also be bound by calling bind directly. The fields are final and set once, and a missing
 * child makes bind throw rather than return a partial binding.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ViewProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final InputFieldView inputFieldMail;

  @NonNull
  public final InputFieldView inputFieldName;

  @NonNull
  public final ScrollView rlContent;

  @NonNull
  public final SelectFieldView selectFieldBirthday;

  @NonNull
  public final SelectFieldView selectFieldCity;

  private ViewProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull ProgressBar clProgress, @NonNull InputFieldView inputFieldMail,
      @NonNull InputFieldView inputFieldName, @NonNull ScrollView rlContent,
      @NonNull SelectFieldView selectFieldBirthday, @NonNull SelectFieldView selectFieldCity) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clProgress = clProgress;
    this.inputFieldMail = inputFieldMail;
    this.inputFieldName = inputFieldName;
    this.rlContent = rlContent;
    this.selectFieldBirthday = selectFieldBirthday;
    this.selectFieldCity = selectFieldCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so this is the view to place in a
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ViewProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is attached nowhere; the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params for the root.
    // Attaching is left false here and done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is reassigned before each one, so after a break it
      // holds the id of the view that was not found. For example, if btnSave exists but clProgress
      // does not, id is R.id.clProgress.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.inputFieldMail;
      InputFieldView inputFieldMail = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldMail == null) {
        break missingId;
      }

      id = R.id.inputFieldName;
      InputFieldView inputFieldName = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldName == null) {
        break missingId;
      }

      id = R.id.rlContent;
      ScrollView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.selectFieldBirthday;
      SelectFieldView selectFieldBirthday = ViewBindings.findChildViewById(rootView, id);
      if (selectFieldBirthday == null) {
        break missingId;
      }

      id = R.id.selectFieldCity;
      SelectFieldView selectFieldCity = ViewBindings.findChildViewById(rootView, id);
      if (selectFieldCity == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding any other root view
      // throws ClassCastException here.
      return new ViewProfileEditBinding((ConstraintLayout) rootView, btnSave, clProgress,
          inputFieldMail, inputFieldName, rlContent, selectFieldBirthday, selectFieldCity);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
