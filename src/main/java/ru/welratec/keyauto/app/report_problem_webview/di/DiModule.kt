/*
 * Kodein module that wires the report-problem web feature, shared per fragment scope, plus a
 * factory that builds view bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.report_problem_webview.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature
import ru.welratec.keyauto.app.report_problem_webview.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun reportProblemWebViewDiModule() = DI.Module("reportProblemWebViewDiModule") {

    // One instance per scope context, so every Bindings created in that scope drives the same
    // feature and its state.
    bind<ReportProblemWebFeature>()  with scoped(CustomFragmentScope).singleton {
        ReportProblemWebFeature(instance())
    }

    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance())

    }
}
