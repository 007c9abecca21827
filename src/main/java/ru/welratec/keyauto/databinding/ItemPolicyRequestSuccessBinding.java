/*
 * Binds an item_policy_request_success hierarchy, which has a FrameLayout root holding one
 * ImageView and two AppCompatTextView fields. inflate builds the views and passes them to bind.
 * bind looks up the three ids in order and returns a filled instance or throws naming the first id
 * it could not find.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemPolicyRequestSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  /**
   * Reached only from bind, once iv1, tv1 and tv2 are all non-null.
   */
  private ItemPolicyRequestSuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv1,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPolicyRequestSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no LayoutParams come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPolicyRequestSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_policy_request_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPolicyRequestSuccessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id, so the error below can name the missing view.
    int id;
    // Three lookups. For example, if iv1 is found but tv1 is not, the break leaves id as R.id.tv1
    // and tv2 is never looked up.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new ItemPolicyRequestSuccessBinding((FrameLayout) rootView, iv1, tv1, tv2);
    }
    // The message reports the resource name of the failed id, ending in id/tv1 in the example
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
