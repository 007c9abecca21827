/*
 * Empty view model that Bindings emits for each feature state.
 */
package ru.welratec.keyauto.app.createorderflow.mvi

@Suppress("EmptyClassBlock")
class ViewModel
