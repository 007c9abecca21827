/*
 * Holds typed references to the LinearLayout root, a PDFView from the barteksc pdfviewer library
 * and a progress bar of the view_pdf_viewer layout. inflate builds the tree and passes the root to
 * bind, which finds both children by ID, pdfView first, and either constructs the instance or
 * throws naming the first missing ID.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.welratec.keyauto.common.R;

/**
 * View binding for the layout view_pdf_viewer.xml.
 */
public final class ViewPdfViewerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the library's PDFView; the lookup result is cast to it, so another widget under
     * this ID throws ClassCastException in bind.
     */
    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progress;

    private ViewPdfViewerBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only layout params come from parent; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPdfViewerBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // With both children absent, the message names pdfView, because id is set to progress only
        // after pdfView's lookup succeeds.
        missingId: {
            id = R.id.pdfView;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; another type throws
            // ClassCastException.
            return new ViewPdfViewerBinding((LinearLayout) rootView, pdfView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
