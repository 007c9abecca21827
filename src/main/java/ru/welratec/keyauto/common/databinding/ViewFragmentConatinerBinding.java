/*
 * Holds the view_fragment_conatiner layout, whose root FrameLayout is itself the
 * fragmentContainer, so bind needs no child lookups. inflate builds the layout and passes it to
 * bind, which only checks for null and casts.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.common.R;

/**
 * View binding for the layout view_fragment_conatiner.xml.
 */
public final class ViewFragmentConatinerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the same object as rootView, since bind passes the one view for both.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private ViewFragmentConatinerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFragmentConatinerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFragmentConatinerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root parent-specific layout params
        // without adding it; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_fragment_conatiner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFragmentConatinerBinding bind(@NonNull View rootView) {
        // A null input fails at once with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Requires the root to be a FrameLayout; another type throws ClassCastException.
        FrameLayout fragmentContainer = (FrameLayout) rootView;

        return new ViewFragmentConatinerBinding((FrameLayout) rootView, fragmentContainer);
    }
}
