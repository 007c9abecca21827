/*
 * Empty render model that the catalog tab bindings send to the view for each state.
 */
package ru.welratec.keyauto.app.catalogtab.mvi

class ViewModel
