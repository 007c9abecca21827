/*
 * Collects the repository, mapper, manager and use-case Kodein modules into one list; only the
 * repositories module receives the Application.
 */
package ru.welratec.keyauto.common.di

import android.app.Application
import org.kodein.di.DI

fun diModules(app: Application): List<DI.Module> =
    listOf(
        repositoriesDiModule(app),
        mappersDiModule(),
        managersDiModule(),
        usecasesDiModule(),
    )
