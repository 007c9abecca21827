/*
 * Gives typed access to the views of the passport input layout: a send button, a progress bar,
 * several input fields, a date select field, a scroll view and a toolbar with two image buttons
 * and a title. Callers get an instance in one of two ways. They call inflate, which builds the
 * view tree and passes its root to bind, or they call bind directly on a tree that already exists.
 * bind resolves every child by ID once and stores it in a final field, so later access needs no
 * lookups.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

/**
 * Instances are immutable holders, and because the constructor is private, bind is the only place
 * one is created.
 */
public final class ViewPassportInputBinding implements ViewBinding {
  /**
   * Root of the layout, which bind casts to ConstraintLayout; it is exposed through getRoot rather
   * than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final InputFieldView fio;

  @NonNull
  public final SelectFieldView issueDate;

  @NonNull
  public final InputFieldView issuedBy;

  @NonNull
  public final AppCompatImageButton ivToolbarLeftBtn;

  @NonNull
  public final AppCompatImageButton ivToolbarRightBtn;

  @NonNull
  public final InputFieldView residentialAddressApartment;

  @NonNull
  public final InputFieldView residentialAddressCity;

  @NonNull
  public final InputFieldView residentialAddressHouse;

  @NonNull
  public final InputFieldView residentialAddressStreet;

  @NonNull
  public final InputFieldView serialAndNumber;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbar;

  /**
   * Only stores views that are already resolved and checks nothing itself, so bind must have
   * confirmed every argument is non-null before calling it.
   */
  private ViewPassportInputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSend,
      @NonNull ProgressBar clProgress, @NonNull InputFieldView fio,
      @NonNull SelectFieldView issueDate, @NonNull InputFieldView issuedBy,
      @NonNull AppCompatImageButton ivToolbarLeftBtn,
      @NonNull AppCompatImageButton ivToolbarRightBtn,
      @NonNull InputFieldView residentialAddressApartment,
      @NonNull InputFieldView residentialAddressCity,
      @NonNull InputFieldView residentialAddressHouse,
      @NonNull InputFieldView residentialAddressStreet,
      @NonNull InputFieldView serialAndNumber, @NonNull ScrollView sv, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvToolbar) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clProgress = clProgress;
    this.fio = fio;
    this.issueDate = issueDate;
    this.issuedBy = issuedBy;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtn = ivToolbarRightBtn;
    this.residentialAddressApartment = residentialAddressApartment;
    this.residentialAddressCity = residentialAddressCity;
    this.residentialAddressHouse = residentialAddressHouse;
    this.residentialAddressStreet = residentialAddressStreet;
    this.serialAndNumber = serialAndNumber;
    this.sv = sv;
    this.toolbar = toolbar;
    this.tvToolbar = tvToolbar;
  }

  /**
   * Returns the covariant ConstraintLayout type, so callers can use layout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the returned root is left detached and its layout parameters are not
   * generated for any container.
   */
  @NonNull
  public static ViewPassportInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPassportInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Parent is still passed so the root's layout
    // parameters are generated for that container, and attaching happens in the explicit addView
    // below.
    View root = inflater.inflate(R.layout.view_passport_input, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPassportInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the ID that was not found,
    // which skips the constructor call. For example, if btn_send and clProgress resolve but fio
    // does not, id equals R.id.fio at the break and the message below names that resource.
    missingId: {
      id = R.id.btn_send;
      // findChildViewById is generic, so its result is cast to the variable's declared type. A
      // view with this ID but a different class would throw ClassCastException here instead of
      // reaching the missing-ID path.
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.fio;
      InputFieldView fio = ViewBindings.findChildViewById(rootView, id);
      if (fio == null) {
        break missingId;
      }

      id = R.id.issueDate;
      SelectFieldView issueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      id = R.id.issuedBy;
      InputFieldView issuedBy = ViewBindings.findChildViewById(rootView, id);
      if (issuedBy == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftBtn;
      AppCompatImageButton ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightBtn;
      AppCompatImageButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.residential_address_apartment;
      InputFieldView residentialAddressApartment = ViewBindings.findChildViewById(rootView, id);
      if (residentialAddressApartment == null) {
        break missingId;
      }

      id = R.id.residential_address_city;
      InputFieldView residentialAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (residentialAddressCity == null) {
        break missingId;
      }

      id = R.id.residential_address_house;
      InputFieldView residentialAddressHouse = ViewBindings.findChildViewById(rootView, id);
      if (residentialAddressHouse == null) {
        break missingId;
      }

      id = R.id.residential_address_street;
      InputFieldView residentialAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (residentialAddressStreet == null) {
        break missingId;
      }

      id = R.id.serialAndNumber;
      InputFieldView serialAndNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialAndNumber == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      AppCompatTextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ViewPassportInputBinding((ConstraintLayout) rootView, btnSend, clProgress, fio,
          issueDate, issuedBy, ivToolbarLeftBtn, ivToolbarRightBtn, residentialAddressApartment,
          residentialAddressCity, residentialAddressHouse, residentialAddressStreet, serialAndNumber,
          sv, toolbar, tvToolbar);
    }
    // Converts the numeric ID into its package-qualified resource name, so the exception message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
