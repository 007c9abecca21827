/*
 * Field-less model the call-truck bindings create for every feature state.
 */
package ru.welratec.keyauto.app.bottomsheet_call_truck.mvi

class ViewModel
