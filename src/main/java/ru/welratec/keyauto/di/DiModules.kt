/*
 * Collects the six dependency injection module factories' results into one list, in fixed order.
 */
package ru.welratec.keyauto.di

fun diModules() = listOf(
    repositoriesModule(),
    useCasesDiModule(),
    mappersDiModule(),
    helpersDiModule(),
    apiDiModule(),
    resourceProviders(),
)
