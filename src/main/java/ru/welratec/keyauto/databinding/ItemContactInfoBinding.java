/*
 * Binds the item_contact_info layout, a LinearLayout holding three InputFieldView children:
 * inputFieldEmail, inputFieldName and inputFieldNumber. inflate builds the tree and hands it to
 * bind. bind resolves the fields in that order and throws a NullPointerException naming the first
 * id not found, so every public field of a returned binding is non-null.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;

public final class ItemContactInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InputFieldView inputFieldEmail;

    @NonNull
    public final InputFieldView inputFieldName;

    @NonNull
    public final InputFieldView inputFieldNumber;

    private ItemContactInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull InputFieldView inputFieldEmail,
            @NonNull InputFieldView inputFieldName,
            @NonNull InputFieldView inputFieldNumber
    ) {
        this.rootView = rootView;
        this.inputFieldEmail = inputFieldEmail;
        this.inputFieldName = inputFieldName;
        this.inputFieldNumber = inputFieldNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is fixed at false so the returned View is the layout root itself;
        // attachment, if asked for, is the separate addView call.
        View root = inflater.inflate(R.layout.item_contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactInfoBinding bind(@NonNull View rootView) {
        // Each lookup stores its id before searching, so a break leaves id on the view that could
        // not be found.
        int id = R.id.inputFieldEmail;
        missingId:
        {
            InputFieldView inputFieldEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldEmail == null) {
                break missingId;
            }
            id = R.id.inputFieldName;
            InputFieldView inputFieldName = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldName == null) {
                break missingId;
            }
            id = R.id.inputFieldNumber;
            InputFieldView inputFieldNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldNumber == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed; the LinearLayout cast fails with
            // ClassCastException if the layout's root is another type.
            return new ItemContactInfoBinding((LinearLayout) rootView, inputFieldEmail, inputFieldName, inputFieldNumber);
        }
        // Converts the id to its resource name only for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
