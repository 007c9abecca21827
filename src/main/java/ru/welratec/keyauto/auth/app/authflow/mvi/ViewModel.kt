/*
 * Screen state that Bindings builds from each AuthFlowFeature state.
 */
package ru.welratec.keyauto.auth.app.authflow.mvi

class ViewModel
