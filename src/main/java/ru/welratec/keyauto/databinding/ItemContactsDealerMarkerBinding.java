/*
 * Binds item_contacts_dealer_marker, whose RelativeLayout root exposes no child references, so the
 * binding carries only the root. inflate builds the view, and bind wraps it after a null check.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.R;

public final class ItemContactsDealerMarkerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemContactsDealerMarkerBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactsDealerMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactsDealerMarkerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so the layout root is returned; parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_contacts_dealer_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactsDealerMarkerBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation; a non-null view of
        // another type still fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemContactsDealerMarkerBinding((RelativeLayout) rootView);
    }
}
