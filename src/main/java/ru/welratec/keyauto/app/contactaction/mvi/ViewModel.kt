/*
 * Render model that Bindings builds from each contact action feature state.
 */
package ru.welratec.keyauto.app.contactaction.mvi

class ViewModel
