/*
 * Holds typed references to the FrameLayout root and the badge image of the
 * view_notification_with_badge layout. inflate builds the tree and passes the root to bind, which
 * looks up the badge by ID and either builds the instance or throws naming the missing ID.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * View binding for the layout view_notification_with_badge.xml.
 */
public final class ViewNotificationWithBadgeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child resolved by bind; the other children of the root frame have no field here.
     */
    @NonNull
    public final AppCompatImageView badge;

    private ViewNotificationWithBadgeBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView badge) {
        this.rootView = rootView;
        this.badge = badge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNotificationWithBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNotificationWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only shapes the layout params; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.view_notification_with_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNotificationWithBadgeBinding bind(@NonNull View rootView) {
        // Reports the ID of the required view if it is missing.
        int id;
        // With one lookup, the break path can only report the badge ID.
        missingId: {
            id = R.id.badge;
            AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // Requires rootView to be a FrameLayout, or ClassCastException is thrown.
            return new ViewNotificationWithBadgeBinding((FrameLayout) rootView, badge);
        }
        // The ID is turned into its resource name for the message before the exception is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
