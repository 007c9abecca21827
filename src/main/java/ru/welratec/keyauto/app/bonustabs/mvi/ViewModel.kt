/*
 * Declares the view model type that Bindings builds from each feature state for the view.
 */
package ru.welratec.keyauto.app.bonustabs.mvi

class ViewModel
