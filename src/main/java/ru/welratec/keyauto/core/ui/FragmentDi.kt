package ru.welratec.keyauto.core.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import ru.welratec.keyauto.core.di.KodeinInjectionManager
import ru.welratec.keyauto.core.navigation.ChildKodeinProvider
import ru.welratec.keyauto.core.navigation.ParentRouterProvider
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * A screen's own container, built on first use: everything of [parent] plus the screen's module,
 * whose bindings may replace the parent's.
 */
internal fun screenKodein(parent: DI, module: () -> DI.Module): DI = DI.lazy(allowSilentOverride = true) {
    extend(parent, allowOverride = true)
    import(module(), allowOverride = true)
}

private val Fragment.ancestors get() = generateSequence(parentFragment) { it.parentFragment }

/**
 * The container of the nearest enclosing fragment or activity that offers one to its children,
 * else the application's.
 */
internal fun Fragment.findParentKodein(): DI =
    (ancestors.filterIsInstance<ChildKodeinProvider>().firstOrNull() ?: activity as? ChildKodeinProvider)?.childKodein
        ?: KodeinInjectionManager.instance.appKodein

/**
 * The router of the nearest enclosing fragment or activity that takes its children's events.
 */
internal fun Fragment.findParentRouter(): CoordinatorRouter =
    (ancestors.filterIsInstance<ParentRouterProvider>().firstOrNull() ?: activity as? ParentRouterProvider)?.parentRouter
        ?: throw IllegalStateException("${javaClass.simpleName} has no ParentRouterProvider above it")

/**
 * A message dialog with one button, which closes it and runs [onClick].
 */
internal fun Context.showMessageDialog(message: String, title: String?, buttonText: Int?, onClick: (() -> Unit)?) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonText ?: android.R.string.ok) { _, _ -> onClick?.invoke() }
        .show()
}
