/*
 * Gives typed access to the nine required child views of an item_policy_request_item hierarchy:
 * two controls held as plain View and seven AppCompatTextView fields. The hierarchy is rooted in a
 * ConstraintLayout. inflate creates the views from the layout and always finishes through bind.
 * bind resolves the ids in a fixed order and builds the instance only once all of them are found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemPolicyRequestItemBinding implements ViewBinding {
  /**
   * Stays private. Callers reach the root only through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class under this id is accepted and no ClassCastException can occur
   * for it. Callers get only the View API, such as click listeners and visibility.
   */
  @NonNull
  public final View btnMore;

  /**
   * Like btnMore, it is held as a plain View, so its lookup only has to find the id.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final AppCompatTextView tvPolicyAddressTitle;

  @NonNull
  public final AppCompatTextView tvPolicyDealer;

  @NonNull
  public final AppCompatTextView tvPolicyStatus;

  @NonNull
  public final AppCompatTextView tvPolicyStatusTitle;

  @NonNull
  public final AppCompatTextView tvPolicyType;

  @NonNull
  public final AppCompatTextView tvPolicyTypeTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private constructor. Every instance therefore comes out of bind with all ten references set.
   */
  private ItemPolicyRequestItemBinding(@NonNull ConstraintLayout rootView, @NonNull View btnMore,
      @NonNull View btnNext, @NonNull AppCompatTextView tvPolicyAddressTitle,
      @NonNull AppCompatTextView tvPolicyDealer, @NonNull AppCompatTextView tvPolicyStatus,
      @NonNull AppCompatTextView tvPolicyStatusTitle, @NonNull AppCompatTextView tvPolicyType,
      @NonNull AppCompatTextView tvPolicyTypeTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.tvPolicyAddressTitle = tvPolicyAddressTitle;
    this.tvPolicyDealer = tvPolicyDealer;
    this.tvPolicyStatus = tvPolicyStatus;
    this.tvPolicyStatusTitle = tvPolicyStatusTitle;
    this.tvPolicyType = tvPolicyType;
    this.tvPolicyTypeTitle = tvPolicyTypeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPolicyRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with a null parent and attachToParent false. The root's layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPolicyRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching, if requested, happens on the next
    // line and fails with a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_policy_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind surfaces after root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPolicyRequestItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id, so the error below can name the missing view.
    int id;
    // Labelled block. A break from any failed lookup leaves id set to that lookup's id for the
    // error path below.
    missingId: {
      // Lookups go in the same order as the fields. A change to that order only changes which
      // missing id is reported when several are absent.
      id = R.id.btnMore;
      View btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tvPolicyAddressTitle;
      AppCompatTextView tvPolicyAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyDealer;
      AppCompatTextView tvPolicyDealer = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDealer == null) {
        break missingId;
      }

      id = R.id.tvPolicyStatus;
      AppCompatTextView tvPolicyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyStatus == null) {
        break missingId;
      }

      id = R.id.tvPolicyStatusTitle;
      AppCompatTextView tvPolicyStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyType;
      AppCompatTextView tvPolicyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyType == null) {
        break missingId;
      }

      id = R.id.tvPolicyTypeTitle;
      AppCompatTextView tvPolicyTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast of the root. A hierarchy whose root is not a ConstraintLayout fails here, after all
      // nine children were found.
      return new ItemPolicyRequestItemBinding((ConstraintLayout) rootView, btnMore, btnNext,
          tvPolicyAddressTitle, tvPolicyDealer, tvPolicyStatus, tvPolicyStatusTitle, tvPolicyType,
          tvPolicyTypeTitle, tvTitle);
    }
    // getResourceName turns the id into its full resource name, for example one ending in
    // id/tvPolicyDealer when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
