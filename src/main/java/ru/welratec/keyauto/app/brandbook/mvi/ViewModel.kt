/*
 * Empty model that the brand book view receives for each feature state.
 */
package ru.welratec.keyauto.app.brandbook.mvi

class ViewModel
