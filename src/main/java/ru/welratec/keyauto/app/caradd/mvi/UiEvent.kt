/*
 * Lists the user actions the car-add screen can emit. Bindings turns each one into one
 * CarAddFeature Wish. Text events carry the raw field input, toggle events carry the new boolean,
 * and the objects mark button clicks.
 */
package ru.welratec.keyauto.app.caradd.mvi

sealed class UiEvent {
  
  data class CarYearChanging(val text: String) : UiEvent()
  
  data class CarNumberChanging(val text: String) : UiEvent()
  
  data class ForeignNumberChanged(val isForeignNumber: Boolean) : UiEvent()
  
  data class MileageChanging(val text: String) : UiEvent()
  
  data class VinChanging(val text: String) : UiEvent()
  
  data object TransmissionClicked : UiEvent()
  
  data object DriveClicked : UiEvent()
  
  data object EngineClicked : UiEvent()
  
  data object CarBrandClicked : UiEvent()
  
  data object CarModelClicked : UiEvent()
  
  data object AddCarClicked : UiEvent()
  
  data object Finish : UiEvent()
  
  data class NonStandardVinChanged(val isNonStandardVin: Boolean) : UiEvent()
  
}
