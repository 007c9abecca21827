/*
 * Holds typed references to the nine required child views of the auth_view_login_code layout. The
 * inflate overloads inflate that layout, optionally attach it to a parent, and delegate to bind.
 * bind resolves the children in a fixed order and fails on the first absent one with a
 * NullPointerException naming it. All fields are final once constructed.
 */
package ru.welratec.keyauto.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import ru.welratec.keyauto.auth.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class AuthViewLoginCodeBinding implements ViewBinding {
    /**
     * Layout root; bind casts its argument to BackgroundConstraintLayout, so a root of any other
     * class throws ClassCastException.
     */
    @NonNull
    private final BackgroundConstraintLayout rootView;

    @NonNull
    public final ProgressBar clProgress;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Code entry field typed as PinView; a view under etCode of another class makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final PinView etCode;

    @NonNull
    public final NestedScrollView smsScroll;

    @NonNull
    public final AppCompatTextView tv1;

    @NonNull
    public final AppCompatTextView tvCodeError;

    @NonNull
    public final AppCompatTextView tvSendAgain;

    @NonNull
    public final AppCompatTextView tvToNumber;

    @NonNull
    public final WebView wvCaptcha;

    /**
     * Private, so callers obtain instances only through bind, once all nine views have been found.
     */
    private AuthViewLoginCodeBinding(
            @NonNull BackgroundConstraintLayout rootView,
            @NonNull ProgressBar clProgress,
            @NonNull ConstraintLayout container,
            @NonNull PinView etCode,
            @NonNull NestedScrollView smsScroll,
            @NonNull AppCompatTextView tv1,
            @NonNull AppCompatTextView tvCodeError,
            @NonNull AppCompatTextView tvSendAgain,
            @NonNull AppCompatTextView tvToNumber,
            @NonNull WebView wvCaptcha) {
        this.rootView = rootView;
        this.clProgress = clProgress;
        this.container = container;
        this.etCode = etCode;
        this.smsScroll = smsScroll;
        this.tv1 = tv1;
        this.tvCodeError = tvCodeError;
        this.tvSendAgain = tvSendAgain;
        this.tvToNumber = tvToNumber;
        this.wvCaptcha = wvCaptcha;
    }

    @Override
    @NonNull
    public BackgroundConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the returned root carries no parent-derived layout params.
     */
    @NonNull
    public static AuthViewLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true with a null parent throws NullPointerException at the addView
     * call.
     */
    @NonNull
    public static AuthViewLoginCodeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout root instead of
        // parent; attaching is then done by hand so that bind still receives that root.
        View root = inflater.inflate(R.layout.auth_view_login_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthViewLoginCodeBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the constructor and reaches the exception with id
        // holding the failed lookup; for example, a missing tvSendAgain leaves id equal to
        // R.id.tvSendAgain.
        missingId: {
            // clProgress, container, tv1 and wv_captcha share their R constants with the login
            // layout; each lookup searches only under this root.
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

            id = R.id.etCode;
            PinView etCode = (PinView) ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.sms_scroll;
            NestedScrollView smsScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (smsScroll == null) {
                break missingId;
            }

            id = R.id.tv1;
            AppCompatTextView tv1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tvCodeError;
            AppCompatTextView tvCodeError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCodeError == null) {
                break missingId;
            }

            id = R.id.tvSendAgain;
            AppCompatTextView tvSendAgain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSendAgain == null) {
                break missingId;
            }

            id = R.id.tvToNumber;
            AppCompatTextView tvToNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvToNumber == null) {
                break missingId;
            }

            id = R.id.wv_captcha;
            WebView wvCaptcha = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (wvCaptcha == null) {
                break missingId;
            }

            // Runs only after every lookup succeeds; the root cast comes last.
            return new AuthViewLoginCodeBinding((BackgroundConstraintLayout) rootView, clProgress,
                    container, etCode, smsScroll, tv1, tvCodeError, tvSendAgain, tvToNumber,
                    wvCaptcha);
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
