/*
 * Gives typed access to the three select fields of the item_car_add_third_form layout, labelled
 * drive, engine and transmission type. inflate builds the tree, attaches it only on request and
 * delegates to bind. bind must find all three views before it builds the binding around the
 * FrameLayout root. Otherwise it throws with the resource name of the first absent id.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemCarAddThirdFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectFieldView driveType;

  @NonNull
  public final SelectFieldView engineType;

  @NonNull
  public final SelectFieldView transmissionType;

  private ItemCarAddThirdFormBinding(@NonNull FrameLayout rootView,
      @NonNull SelectFieldView driveType, @NonNull SelectFieldView engineType,
      @NonNull SelectFieldView transmissionType) {
    this.rootView = rootView;
    this.driveType = driveType;
    this.engineType = engineType;
    this.transmissionType = transmissionType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarAddThirdFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarAddThirdFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; the parent, if any,
    // only supplies layout params until the manual addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_add_third_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarAddThirdFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The lookups run drive, engine, then transmission, so when several are absent driveType is
      // the one named.
      id = R.id.driveType;
      SelectFieldView driveType = ViewBindings.findChildViewById(rootView, id);
      if (driveType == null) {
        break missingId;
      }

      id = R.id.engineType;
      SelectFieldView engineType = ViewBindings.findChildViewById(rootView, id);
      if (engineType == null) {
        break missingId;
      }

      id = R.id.transmissionType;
      SelectFieldView transmissionType = ViewBindings.findChildViewById(rootView, id);
      if (transmissionType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; another root type fails with
      // ClassCastException after the lookups succeed.
      return new ItemCarAddThirdFormBinding((FrameLayout) rootView, driveType, engineType,
          transmissionType);
    }
    // Only reached after a break, so id holds the absent view's id, for example a missing
    // engineType gives a message ending in id/engineType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
