/*
 * Holds the year picker layout's views, a choose button and a WheelPicker, under a LinearLayout
 * root. inflate creates the layout, and bind finds both children by id, throwing a
 * NullPointerException that names the first one it cannot find.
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

import com.aigestudio.wheelpicker.WheelPicker;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarYearPickerBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonView btnChoose;

  @NonNull
  public final WheelPicker yearWheel;

  private ViewCarYearPickerBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonView btnChoose, @NonNull WheelPicker yearWheel) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false means the returned root is the layout itself. addView below attaches
    // it only on request and requires a non-null parent then.
    View root = inflater.inflate(R.layout.view_car_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarYearPickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnChoose;
      PrimaryButtonView btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.yearWheel;
      WheelPicker yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; only the two children are checked for null.
      return new ViewCarYearPickerBinding((LinearLayout) rootView, btnChoose, yearWheel);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
