/*
 * Gathers the catalog's four Kodein modules into one list for a container to import.
 */
package ru.welratec.keyauto.catalog.di

fun diModules() = listOf(
    repositoriesDiModule(),
    usecasesDiModule(),
    mappersDiModule(),
    resourceProviders()
)
