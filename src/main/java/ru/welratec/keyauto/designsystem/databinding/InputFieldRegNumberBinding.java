/*
 * Wraps the registration number input layout: number and region edit texts, each with its
 * TextInputLayout, under a LinearLayout root. inflate creates the layout and passes its root to
 * bind. bind finds the two edit texts first and then the two layouts, and builds the holder only
 * when all four exist. A missing one causes a NullPointerException naming its id.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.welratec.keyauto.designsystem.R;

public final class InputFieldRegNumberBinding implements ViewBinding {
  /**
   * Stored as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etNumber;

  @NonNull
  public final TextInputEditText etRegion;

  @NonNull
  public final TextInputLayout tilNumber;

  @NonNull
  public final TextInputLayout tilRegion;

  /**
   * Called only from bind, once all four lookups have returned non-null views.
   */
  private InputFieldRegNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etNumber, @NonNull TextInputEditText etRegion,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilRegion) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.etRegion = etRegion;
    this.tilNumber = tilNumber;
    this.tilRegion = tilRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldRegNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFieldRegNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a non-null parent gives the root the parent's layout params without
    // attaching it. addView then attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.input_field_reg_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFieldRegNumberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The edit texts are checked before their layouts, so a layout with neither et_number nor
      // til_number reports et_number.
      id = R.id.et_number;
      TextInputEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.et_region;
      TextInputEditText etRegion = ViewBindings.findChildViewById(rootView, id);
      if (etRegion == null) {
        break missingId;
      }

      id = R.id.til_number;
      TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilNumber == null) {
        break missingId;
      }

      id = R.id.til_region;
      TextInputLayout tilRegion = ViewBindings.findChildViewById(rootView, id);
      if (tilRegion == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another type throws ClassCastException.
      return new InputFieldRegNumberBinding((LinearLayout) rootView, etNumber, etRegion, tilNumber,
          tilRegion);
    }
    // The resource name of the failed id, for example ending in id/til_region, goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
