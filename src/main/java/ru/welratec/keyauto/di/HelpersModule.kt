/*
 * Supplies the Kodein module named helpersDiModule; its block declares no bindings.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI

fun helpersDiModule(): DI.Module = DI.Module("helpersDiModule") {}
