/*
 * Builds a Kodein module for a PDF viewer, where the caller supplies the parent router and screen
 * parameters, the container resolves the rest, and each lifecycle-bound Bindings wraps the same
 * scoped feature.
 */
package ru.welratec.keyauto.common.app.pdfviewer.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.common.app.pdfviewer.PdfViewerFeature
import ru.welratec.keyauto.common.app.pdfviewer.PdfViewerView
import ru.welratec.keyauto.common.app.pdfviewer.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun userAgreementDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: PdfViewerView.Param
) = DI.Module("common:userAgreementDiModule") {

    // One feature instance per fragment scope
    bind<PdfViewerFeature> {
        scoped<Fragment>(CustomFragmentScope).singleton {
            // Both instance() calls are resolved by the constructor's parameter types, so those
            // types must already be bound in an enclosing container.
            PdfViewerFeature(
                parentCoordinatorEvent,
                instance(),
                param,
                instance()
            )
        }
    }

    // Each Lifecycle passed in gets a new Bindings, yet all of them inside one fragment scope
    // share that fragment's single PdfViewerFeature.
    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(lifecycle, instance<PdfViewerFeature>())
    }

}
