/*
 * Wraps the item_short_contact_info layout, keeping its LinearLayout root and two InputFieldView
 * children in final fields. The inflate overloads build the view tree and pass it to bind, which
 * finds both fields by id before constructing the binding.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;

public final class ItemShortContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputFieldView inputFieldName;

  @NonNull
  public final InputFieldView inputFieldNumber;

  private ItemShortContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull InputFieldView inputFieldName, @NonNull InputFieldView inputFieldNumber) {
    this.rootView = rootView;
    this.inputFieldName = inputFieldName;
    this.inputFieldNumber = inputFieldNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls through with a null parent and no attaching, so the root is returned without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below with addView rather than by the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_short_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortContactInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // inputFieldName is checked first; if both fields are missing, the exception names
    // inputFieldName, because id is set before each lookup and the break keeps the last value.
    missingId: {
      id = R.id.inputFieldName;
      InputFieldView inputFieldName = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldName == null) {
        break missingId;
      }

      id = R.id.inputFieldNumber;
      InputFieldView inputFieldNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemShortContactInfoBinding((LinearLayout) rootView, inputFieldName,
          inputFieldNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
