/*
 * Inflates or wraps the item_pto_alert layout, whose root is a MaterialCardView, and holds typed
 * references to its btnToRequest and tvText children. Both inflate overloads end in bind, which
 * looks each child up once and fails fast if one is absent, so callers get either a fully
 * populated binding or an exception.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemPtoAlertBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView btnToRequest;

  @NonNull
  public final MaterialTextView tvText;

  private ItemPtoAlertBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView btnToRequest, @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.btnToRequest = btnToRequest;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPtoAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPtoAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout parameters, and the returned view
    // is the layout's own root rather than the parent. Attaching is left to the addView below,
    // which throws if parent is null while the flag is true.
    View root = inflater.inflate(R.layout.item_pto_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPtoAlertBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the message names exactly the missing view. For
    // example, it names btnToRequest when that view is absent, because btnToRequest is checked
    // before tvText.
    missingId: {
      id = R.id.btnToRequest;
      MaterialTextView btnToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnToRequest == null) {
        break missingId;
      }

      id = R.id.tvText;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a MaterialCardView.
      return new ItemPtoAlertBinding((MaterialCardView) rootView, btnToRequest, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
