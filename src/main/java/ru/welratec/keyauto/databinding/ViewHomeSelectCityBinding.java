/*
 * Wraps the view_home_select_city layout so callers can reach its button, city label and image
 * through typed fields instead of repeated lookups. Callers either inflate the layout through one
 * of the inflate overloads, each of which ends in bind, or pass an already inflated root straight
 * to bind. bind resolves every child before it builds the object, so an instance never holds only
 * some of its views.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;

public final class ViewHomeSelectCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSelect;

  @NonNull
  public final AppCompatTextView cityText;

  @NonNull
  public final AppCompatImageView image;

  private ViewHomeSelectCityBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSelect, @NonNull AppCompatTextView cityText,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.cityText = cityText;
    this.image = image;
  }

  /**
   * Narrows the return type to LinearLayout, the same type bind casts the root to, so callers need
   * no cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root. Passing parent still lets it build layout
    // params for the root, and the addView below does the attaching. When attachToParent is true,
    // parent must therefore be non-null.
    View root = inflater.inflate(R.layout.view_home_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeSelectCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSelect;
      MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.cityText;
      AppCompatTextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ViewHomeSelectCityBinding((LinearLayout) rootView, btnSelect, cityText, image);
    }
    // Only reached through a break. Example: if btnSelect is found but cityText is not, id still
    // holds R.id.cityText, so the message names cityText and the image lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
