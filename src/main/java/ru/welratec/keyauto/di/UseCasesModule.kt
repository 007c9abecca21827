package ru.welratec.keyauto.di

import org.kodein.di.DI

/**
 * The UseCasesDiBindings function runs as this module's init block on a DI.Builder.
 */
fun useCasesDiModule(): DI.Module = DI.Module("usecasesDiModule", init = UseCasesDiBindings)
