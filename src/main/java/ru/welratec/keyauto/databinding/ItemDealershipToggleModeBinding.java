/*
 * Binds a dealership mode toggle whose whole ConstraintLayout root serves as the toggle control.
 * It holds an icon and a label for the current state. inflate creates the layout and passes it to
 * bind. bind reuses the root as btnToggleState, then requires ivCurrentState and tvCurrentState as
 * children.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemDealershipToggleModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, so a listener or state set on either affects the
   * other.
   */
  @NonNull
  public final ConstraintLayout btnToggleState;

  @NonNull
  public final AppCompatImageView ivCurrentState;

  @NonNull
  public final AppCompatTextView tvCurrentState;

  private ItemDealershipToggleModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnToggleState, @NonNull AppCompatImageView ivCurrentState,
      @NonNull AppCompatTextView tvCurrentState) {
    this.rootView = rootView;
    this.btnToggleState = btnToggleState;
    this.ivCurrentState = ivCurrentState;
    this.tvCurrentState = tvCurrentState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealershipToggleModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealershipToggleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dealership_toggle_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealershipToggleModeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    missingId: {
      // Taken from the root before any lookup, so it has no id check; the cast throws
      // ClassCastException for a non-ConstraintLayout root.
      ConstraintLayout btnToggleState = (ConstraintLayout) rootView;

      // This is the first id assigned in the block, so a break always finds id set before the
      // message is built.
      id = R.id.ivCurrentState;
      AppCompatImageView ivCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentState == null) {
        break missingId;
      }

      id = R.id.tvCurrentState;
      AppCompatTextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentState == null) {
        break missingId;
      }

      return new ItemDealershipToggleModeBinding((ConstraintLayout) rootView, btnToggleState,
          ivCurrentState, tvCurrentState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
