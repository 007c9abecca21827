/*
 * Holds the render-ready screen state built from feature State.
 */
package ru.welratec.keyauto.app.addcardraft.mvi

/**
 * Init fields come from the loaded draft and are empty strings when there is no draft. Brand and
 * model names are also empty when none is selected.
 */
class ViewModel(
    val isProgressVisible: Boolean,
    val isContentVisible: Boolean,
    val carNumberInit: String,
    val carNumberError: String?,
    val vinInit: String,
    val vinError: String?,
    val notStandardVinSelectedInit: Boolean,
    val carBrandName: String,
    val carModelName: String,
    val carYearInit: String,
    val carYearError: String?,
    val mileageInit: String,
    val mileageError: String?,
    val isAcceptButtonEnabled: Boolean,
)
