/*
 * Wraps the item_request_status layout, keeping its LinearLayout root and two required children, a
 * MaterialButton and a MaterialTextView, in final fields. Both inflate overloads build the view
 * tree and pass it to bind, which finds the children by id; bind is the only caller of the private
 * constructor.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemRequestStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton autocardStatus;

  @NonNull
  public final MaterialTextView tvCarName;

  private ItemRequestStatusBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton autocardStatus, @NonNull MaterialTextView tvCarName) {
    this.rootView = rootView;
    this.autocardStatus = autocardStatus;
    this.tvCarName = tvCarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; the root is added
    // just below when requested, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_request_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view; with
    // autocard_status found but tvCarName absent, the exception names tvCarName.
    missingId: {
      id = R.id.autocard_status;
      MaterialButton autocardStatus = ViewBindings.findChildViewById(rootView, id);
      if (autocardStatus == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      MaterialTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRequestStatusBinding((LinearLayout) rootView, autocardStatus, tvCarName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
