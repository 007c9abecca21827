/*
 * Holds typed references to the ten required child views of the auth_view_login layout. Both
 * inflate overloads inflate that layout, optionally add it to a parent, and pass the new root to
 * bind. bind looks up each child id in a fixed order and builds the instance only when all of them
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.welratec.keyauto.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.auth.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class AuthViewLoginBinding implements ViewBinding {
    /**
     * Layout root; bind casts the view it receives to BackgroundConstraintLayout, so a root of
     * another class throws ClassCastException.
     */
    @NonNull
    private final BackgroundConstraintLayout rootView;

    @NonNull
    public final PrimaryButtonView btnNext;

    @NonNull
    public final AppCompatCheckBox checkBoxAcceptRules;

    @NonNull
    public final ProgressBar clProgress;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final InputFieldView inputFieldPhone;

    @NonNull
    public final NestedScrollView loginScroll;

    @NonNull
    public final AppCompatTextView tv1;

    @NonNull
    public final AppCompatTextView tv2;

    @NonNull
    public final AppCompatTextView tvAgreement;

    @NonNull
    public final WebView wvCaptcha;

    /**
     * Private, so instances come only from bind, after every argument has been found as a non-null
     * view.
     */
    private AuthViewLoginBinding(
            @NonNull BackgroundConstraintLayout rootView,
            @NonNull PrimaryButtonView btnNext,
            @NonNull AppCompatCheckBox checkBoxAcceptRules,
            @NonNull ProgressBar clProgress,
            @NonNull ConstraintLayout container,
            @NonNull InputFieldView inputFieldPhone,
            @NonNull NestedScrollView loginScroll,
            @NonNull AppCompatTextView tv1,
            @NonNull AppCompatTextView tv2,
            @NonNull AppCompatTextView tvAgreement,
            @NonNull WebView wvCaptcha) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.checkBoxAcceptRules = checkBoxAcceptRules;
        this.clProgress = clProgress;
        this.container = container;
        this.inputFieldPhone = inputFieldPhone;
        this.loginScroll = loginScroll;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvAgreement = tvAgreement;
        this.wvCaptcha = wvCaptcha;
    }

    /**
     * Returns the root view given to bind, the same instance on every call.
     */
    @Override
    @NonNull
    public BackgroundConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent until it is added
     * somewhere.
     */
    @NonNull
    public static AuthViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static AuthViewLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that inflate returns the inflated root rather than parent,
        // which is what bind needs; parent still supplies layout params.
        View root = inflater.inflate(R.layout.auth_view_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthViewLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. A break jumps past the constructor to the
        // exception with id still set to the lookup that returned null; for example, if tv2 is
        // absent, id equals R.id.tv2.
        missingId: {
            id = R.id.btnNext;
            // The result is cast to the declared type, so a view with this id but another class
            // throws ClassCastException instead of breaking out.
            PrimaryButtonView btnNext = (PrimaryButtonView) ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.checkBoxAcceptRules;
            AppCompatCheckBox checkBoxAcceptRules = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxAcceptRules == null) {
                break missingId;
            }

            id = R.id.clProgress;
            ProgressBar clProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (clProgress == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.inputFieldPhone;
            InputFieldView inputFieldPhone = (InputFieldView) ViewBindings.findChildViewById(rootView, id);
            if (inputFieldPhone == null) {
                break missingId;
            }

            id = R.id.login_scroll;
            NestedScrollView loginScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (loginScroll == null) {
                break missingId;
            }

            id = R.id.tv1;
            AppCompatTextView tv1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            AppCompatTextView tv2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            AppCompatTextView tvAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.wv_captcha;
            WebView wvCaptcha = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (wvCaptcha == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the root is cast last, after every child
            // is resolved.
            return new AuthViewLoginBinding((BackgroundConstraintLayout) rootView, btnNext,
                    checkBoxAcceptRules, clProgress, container, inputFieldPhone, loginScroll, tv1,
                    tv2, tvAgreement, wvCaptcha);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
