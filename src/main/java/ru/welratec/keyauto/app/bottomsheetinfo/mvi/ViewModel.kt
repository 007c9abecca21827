/*
 * The view's data, which ViewModelTransformer builds from each state.
 */
package ru.welratec.keyauto.app.bottomsheetinfo.mvi

class ViewModel
