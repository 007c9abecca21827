/*
 * Wraps an inflated item_garage_radio layout, whose root is a ConstraintLayout, and exposes its
 * four required children as final fields. The inflate overloads inflate the layout, attach it to a
 * parent if asked, and hand the root to bind. bind finds each child by id and builds the instance;
 * it can also be called on a view inflated elsewhere, and it throws rather than return a partial
 * binding.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.common.R;

public final class ItemGarageRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView carNumber;

  @NonNull
  public final MaterialRadioButton radiobutton;

  @NonNull
  public final AppCompatTextView regionNumber;

  @NonNull
  public final MaterialTextView tvText;

  private ItemGarageRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView carNumber, @NonNull MaterialRadioButton radiobutton,
      @NonNull AppCompatTextView regionNumber, @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.carNumber = carNumber;
    this.radiobutton = radiobutton;
    this.regionNumber = regionNumber;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGarageRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGarageRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root;
    // attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_garage_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGarageRadioBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed: if
      // carNumber is found but radiobutton is not, the message names radiobutton's resource.
      id = R.id.carNumber;
      AppCompatTextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.radiobutton;
      MaterialRadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton == null) {
        break missingId;
      }

      id = R.id.regionNumber;
      AppCompatTextView regionNumber = ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      id = R.id.tv_text;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // four children were found.
      return new ItemGarageRadioBinding((ConstraintLayout) rootView, carNumber, radiobutton,
          regionNumber, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
