package ru.welratec.keyauto.core.di.scopes

import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry
import org.kodein.di.bindings.StandardScopeRegistry

/**
 * One registry per context object; [close] drops it and closes what it holds (features are
 * disposed through ScopeCloseable). Used from the main thread only.
 */
abstract class CustomScope<C : Any> : Scope<C> {

    private val registries = HashMap<C, ScopeRegistry>()

    override fun getRegistry(context: C): ScopeRegistry = registries.getOrPut(context) { StandardScopeRegistry() }

    fun close(context: C) {
        registries.remove(context)?.clear()
    }
}
