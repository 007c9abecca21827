/*
 * Builds a Kodein module for the consultants screen, capturing the parent's router and the screen
 * parameter by closure. It registers one ConsultantsFeature per CustomFragmentScope context. It
 * also registers a factory that makes Bindings for a given Lifecycle, wiring in that scoped
 * feature.
 */
@file:JvmName("DiModuleKt")

package ru.welratec.keyauto.app.consultants.di

import androidx.lifecycle.Lifecycle

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.consultants.ConsultantsFeature
import ru.welratec.keyauto.app.consultants.ConsultantsView
import ru.welratec.keyauto.app.consultants.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun consultantsDiModule(parentCoordinatorEvent: CoordinatorRouter, param: ConsultantsView.Param) =
    DI.Module("consultantsDiModule") {
        bind<ConsultantsFeature> {
            // Within one scope context every lookup returns the same feature, so Bindings built by
            // the factory share its state with any other consumer.
            scoped(CustomFragmentScope).singleton {
                ConsultantsFeature(
                    coordinatorRouter = parentCoordinatorEvent,
                    context = instance(),
                    referenceRepository = instance(),
                    resultManager = instance(),
                    param = param
                )
            }
        }
        bindFactory { lifecycle: Lifecycle ->
            Bindings(
                lifecycleOwner = lifecycle,
                feature = instance(),
                context = instance()
            )
        }
    }
