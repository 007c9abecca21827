/*
 * Field-less render model that the login-flow Bindings emits for every feature state.
 */
package ru.welratec.keyauto.auth.app.loginflow.mvi

class ViewModel
