/*
 * Holds typed references to the three OneThirdButtonView buttons and the title text of the
 * item_concierge_service layout, whose root is a ConstraintLayout. Callers either inflate the
 * layout, which always routes through bind, or call bind on an already inflated view. bind checks
 * the four children in a fixed order and throws on the first one that is absent, so a returned
 * binding never holds a null field.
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
import ru.welratec.keyauto.designsystem.views.OneThirdButtonView;

public final class ItemConciergeServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final OneThirdButtonView btnContactUs;

    @NonNull
    public final OneThirdButtonView btnGo;

    @NonNull
    public final OneThirdButtonView btnWrite;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemConciergeServiceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull OneThirdButtonView btnContactUs,
            @NonNull OneThirdButtonView btnGo,
            @NonNull OneThirdButtonView btnWrite,
            @NonNull AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnContactUs = btnContactUs;
        this.btnGo = btnGo;
        this.btnWrite = btnWrite;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConciergeServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate; the caller is responsible for adding getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConciergeServiceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is passed so layout params can be derived from it; attaching is done separately
        // below, which is why parent may be null only while attachToParent is false.
        View root = inflater.inflate(R.layout.item_concierge_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConciergeServiceBinding bind(@NonNull View rootView) {
        // Lookups run in the order btnContactUs, btnGo, btnWrite, tvTitle; id is updated before
        // each one so the exception below can name the failing view.
        int id = R.id.btnContactUs;
        missingId:
        {
            OneThirdButtonView btnContactUs = ViewBindings.findChildViewById(rootView, id);
            if (btnContactUs == null) {
                break missingId;
            }
            id = R.id.btnGo;
            OneThirdButtonView btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }
            id = R.id.btnWrite;
            OneThirdButtonView btnWrite = ViewBindings.findChildViewById(rootView, id);
            if (btnWrite == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root is cast only after all children are found, so a wrong root type surfaces as
            // ClassCastException here rather than before the lookups.
            return new ItemConciergeServiceBinding((ConstraintLayout) rootView, btnContactUs, btnGo, btnWrite, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
