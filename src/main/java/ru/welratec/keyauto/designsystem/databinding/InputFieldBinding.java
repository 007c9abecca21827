/*
 * Inflates the input field layout straight into a caller-given container, then binds that
 * container as the root and looks up the edit text and its TextInputLayout inside it.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.welratec.keyauto.designsystem.R;
import ru.welratec.keyauto.designsystem.views.FixedTextInputEditText;

public final class InputFieldBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FixedTextInputEditText edField;

  @NonNull
  public final TextInputLayout tilField;

  private InputFieldBinding(@NonNull View rootView, @NonNull FixedTextInputEditText edField,
      @NonNull TextInputLayout tilField) {
    this.rootView = rootView;
    this.edField = edField;
    this.tilField = tilField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent. The new views therefore
    // sit under parent, which is why bind searches from parent.
    inflater.inflate(R.layout.input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.edField;
      FixedTextInputEditText edField = ViewBindings.findChildViewById(rootView, id);
      if (edField == null) {
        break missingId;
      }

      id = R.id.tilField;
      TextInputLayout tilField = ViewBindings.findChildViewById(rootView, id);
      if (tilField == null) {
        break missingId;
      }

      // No cast is needed because the root is stored as a plain View.
      return new InputFieldBinding(rootView, edField, tilField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
