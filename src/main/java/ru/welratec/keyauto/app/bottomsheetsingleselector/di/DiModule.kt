/*
 * Builds a Kodein module for the single-selection bottom sheet, creating the feature from an
 * injected dependency plus the given param and making Bindings per Lifecycle.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetFeature
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetView
import ru.welratec.keyauto.app.bottomsheetsingleselector.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun singleSelectorDiModule(
    param: SingleSelectionBottomSheetView.Param,
): DI.Module = DI.Module("singleSelectorDiModule") {
    // One feature instance per fragment scope
    bind<SingleSelectionBottomSheetFeature> {
        scoped(CustomFragmentScope).singleton {
            // The first argument is resolved by type from the container, so a binding for that
            // type must exist there.
            SingleSelectionBottomSheetFeature(
                instance(),
                param
            )
        }
    }

    // A factory, not a singleton: each Lifecycle passed in gets new Bindings, but all of them
    // share the scope's one feature.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<SingleSelectionBottomSheetFeature>()
        )
    }
}
