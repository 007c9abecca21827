/*
 * Declares an empty view model type with no properties or behaviour.
 */
package ru.welratec.keyauto.catalog.app.valuerangefilter.mvi

class ViewModel
