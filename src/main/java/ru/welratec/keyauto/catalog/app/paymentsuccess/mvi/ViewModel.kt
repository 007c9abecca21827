/*
 * Empty view model whose instances carry no state to render.
 */
package ru.welratec.keyauto.catalog.app.paymentsuccess.mvi

class ViewModel
