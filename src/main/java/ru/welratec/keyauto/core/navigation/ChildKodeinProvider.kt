/*
 * Exposes a Kodein DI container to implementers as childKodein.
 */
package ru.welratec.keyauto.core.navigation

import org.kodein.di.DI

interface ChildKodeinProvider {
    val childKodein: DI
}
