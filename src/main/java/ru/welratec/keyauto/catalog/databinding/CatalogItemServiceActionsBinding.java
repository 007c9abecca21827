/*
 * Binds the catalog_item_service_actions layout. Inflation produces a view tree whose root must be
 * a ConstraintLayout, and bind looks up twelve descendant views by id and keeps them in final
 * fields. Callers either use an inflate overload or call bind on a view inflated elsewhere, and
 * both paths end in bind, the only place that checks the tree. Fields are set once, through the
 * private constructor, so a binding either holds all twelve views or is never created.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemServiceActionsBinding implements ViewBinding {
/**
 * Returned by getRoot. It is typed as ConstraintLayout because bind casts the root to that type.
 */
@NonNull
private final ConstraintLayout rootView;

/**
 * The three buttons and three icon wrappers are held as plain View, so only View methods are
 * available on them without a cast.
 */
@NonNull
public final View btnCredit;

@NonNull
public final View btnTestDrive;

@NonNull
public final View btnTradeIn;

@NonNull
public final View iconCreditWrapper;

@NonNull
public final View iconEditWrapper;

@NonNull
public final View iconTradeInWrapper;

@NonNull
public final ImageView ivCredit;

@NonNull
public final ImageView ivEdit;

@NonNull
public final ImageView ivTradeIn;

@NonNull
public final MaterialTextView tvCredit;

@NonNull
public final MaterialTextView tvTestDrive;

@NonNull
public final MaterialTextView tvTradeIn;

private CatalogItemServiceActionsBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCredit,
    @NonNull View btnTestDrive, @NonNull View btnTradeIn, @NonNull View iconCreditWrapper,
    @NonNull View iconEditWrapper, @NonNull View iconTradeInWrapper, @NonNull ImageView ivCredit,
    @NonNull ImageView ivEdit, @NonNull ImageView ivTradeIn, @NonNull MaterialTextView tvCredit,
    @NonNull MaterialTextView tvTestDrive, @NonNull MaterialTextView tvTradeIn) {
  this.rootView = rootView;
  this.btnCredit = btnCredit;
  this.btnTestDrive = btnTestDrive;
  this.btnTradeIn = btnTradeIn;
  this.iconCreditWrapper = iconCreditWrapper;
  this.iconEditWrapper = iconEditWrapper;
  this.iconTradeInWrapper = iconTradeInWrapper;
  this.ivCredit = ivCredit;
  this.ivEdit = ivEdit;
  this.ivTradeIn = ivTradeIn;
  this.tvCredit = tvCredit;
  this.tvTestDrive = tvTestDrive;
  this.tvTradeIn = tvTradeIn;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemServiceActionsBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes a null parent, so the root gets no layout params from a container and is not attached.
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemServiceActionsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that inflate returns the layout root rather than parent, which is
  // what bind needs. The parent still lets the inflater build suitable layout params for the root,
  // and attaching happens separately below.
  View root = inflater.inflate(R.layout.catalog_item_service_actions, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemServiceActionsBinding bind(@NonNull View rootView) {
  // Holds the id currently being looked up, so after a break it still names the view that was not
  // found.
  int id;
  // Lookups run in a fixed order and the first null breaks out of the block. For example, if
  // btn_credit and btn_test_drive are found but btn_trade_in is not, id equals R.id.btn_trade_in
  // when control leaves, and the nine lookups after it are skipped.
  missingId: {
    id = R.id.btn_credit;
    View btnCredit = ViewBindings.findChildViewById(rootView, id);
    if (btnCredit == null) {
      break missingId;
    }

    id = R.id.btn_test_drive;
    View btnTestDrive = ViewBindings.findChildViewById(rootView, id);
    if (btnTestDrive == null) {
      break missingId;
    }

    id = R.id.btn_trade_in;
    View btnTradeIn = ViewBindings.findChildViewById(rootView, id);
    if (btnTradeIn == null) {
      break missingId;
    }

    id = R.id.icon_credit_wrapper;
    View iconCreditWrapper = ViewBindings.findChildViewById(rootView, id);
    if (iconCreditWrapper == null) {
      break missingId;
    }

    id = R.id.icon_edit_wrapper;
    View iconEditWrapper = ViewBindings.findChildViewById(rootView, id);
    if (iconEditWrapper == null) {
      break missingId;
    }

    id = R.id.icon_trade_in_wrapper;
    View iconTradeInWrapper = ViewBindings.findChildViewById(rootView, id);
    if (iconTradeInWrapper == null) {
      break missingId;
    }

    id = R.id.iv_credit;
    ImageView ivCredit = ViewBindings.findChildViewById(rootView, id);
    if (ivCredit == null) {
      break missingId;
    }

    id = R.id.iv_edit;
    ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
    if (ivEdit == null) {
      break missingId;
    }

    id = R.id.iv_trade_in;
    ImageView ivTradeIn = ViewBindings.findChildViewById(rootView, id);
    if (ivTradeIn == null) {
      break missingId;
    }

    id = R.id.tv_credit;
    MaterialTextView tvCredit = ViewBindings.findChildViewById(rootView, id);
    if (tvCredit == null) {
      break missingId;
    }

    id = R.id.tv_test_drive;
    MaterialTextView tvTestDrive = ViewBindings.findChildViewById(rootView, id);
    if (tvTestDrive == null) {
      break missingId;
    }

    id = R.id.tv_trade_in;
    MaterialTextView tvTradeIn = ViewBindings.findChildViewById(rootView, id);
    if (tvTradeIn == null) {
      break missingId;
    }

    // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
    // layout root is not a ConstraintLayout.
    return new CatalogItemServiceActionsBinding((ConstraintLayout) rootView, btnCredit,
        btnTestDrive, btnTradeIn, iconCreditWrapper, iconEditWrapper, iconTradeInWrapper, ivCredit,
        ivEdit, ivTradeIn, tvCredit, tvTestDrive, tvTradeIn);
  }
  // Reached only through a break. getResourceName turns the numeric id into its full
  // package:type/entry name for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
