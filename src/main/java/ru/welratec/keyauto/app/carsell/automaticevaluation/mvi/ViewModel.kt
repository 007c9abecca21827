/*
 * Render model with no data; each state yields a fresh instance.
 */
package ru.welratec.keyauto.app.carsell.automaticevaluation.mvi

class ViewModel
