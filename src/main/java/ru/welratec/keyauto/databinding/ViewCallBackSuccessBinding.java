/*
 * Binds the view_call_back_success layout, whose only required child is a PlaceholderViewMascote
 * with id placeholder under a BackgroundConstraintLayout root. inflate builds the tree and
 * delegates to bind, which either returns a binding holding both views or throws a
 * NullPointerException naming the missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderViewMascote;

public final class ViewCallBackSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final PlaceholderViewMascote placeholder;

  private ViewCallBackSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull PlaceholderViewMascote placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallBackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root has no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallBackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_call_back_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallBackSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.placeholder;
      // With a single lookup the labeled block works the same way: a null result breaks out to the
      // error path below, and otherwise the return leaves the method first.
      PlaceholderViewMascote placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // A root of any type other than BackgroundConstraintLayout makes this cast throw
      // ClassCastException.
      return new ViewCallBackSuccessBinding((BackgroundConstraintLayout) rootView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
