/*
 * Supplies an empty list of Kodein DI modules, so nothing is bound here.
 */
package ru.welratec.keyauto.auth.di

import org.kodein.di.DI

fun diModules(): List<DI.Module> = listOf()
