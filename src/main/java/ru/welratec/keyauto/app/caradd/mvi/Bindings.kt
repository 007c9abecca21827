/*
 * Connects the car-add screen's view to CarAddFeature through an MVICore Binder. setup wires three
 * streams. UI events are mapped to Wishes and fed into the feature. Each feature State is mapped
 * to a ViewModel for the view. News goes unchanged to the news consumer. The Binder's connections
 * follow the given Lifecycle, so nothing flows while the screen is stopped.
 */
package ru.welratec.keyauto.app.caradd.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.caradd.CarAddFeature
import ru.welratec.keyauto.app.caradd.CarAddFeature.News
import ru.welratec.keyauto.app.caradd.CarAddFeature.State
import ru.welratec.keyauto.app.caradd.CarAddFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.delegates.CarAddFullUIModel
import ru.welratec.keyauto.ui.delegates.CarFoundWarningUIModel
import ru.welratec.keyauto.ui.delegates.WarningUIModel

class Bindings(
  lifecycleOwner: Lifecycle,
  private val feature: CarAddFeature,
  private val context: Context
) :
  BindingsBase<ViewModel, UiEvent, News>() {
  
  /**
   * StartStopBinderLifecycle connects the bindings on the start event and disconnects them on
   * stop, so events emitted while stopped are not delivered.
   */
  private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))
  
  override fun setup(
    viewModelConsumer: Consumer<ViewModel>,
    uiEventsObservableSource: ObservableSource<UiEvent>,
    newsConsumer: Consumer<News>
  ) {
    // Each UI event becomes exactly one Wish, so every user action reaches the feature as a single
    // intent.
    binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
    // Every State emission rebuilds the whole ViewModel, including the list of UI models.
    binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
    // News is passed through without mapping, so the view receives the feature's own News type.
    binder.bind(feature.news to newsConsumer)
  }
  
  /**
   * The when is an expression over a sealed class, so it must stay exhaustive: a new UiEvent
   * subtype will not compile until it is mapped here.
   */
  private class UiEventTransformer : Function1<UiEvent, Wish> {
    override fun invoke(event: UiEvent): Wish = when (event) {
      is UiEvent.NonStandardVinChanged -> Wish.ToggleNonStandardVin(event.isNonStandardVin)
      is UiEvent.ForeignNumberChanged -> Wish.ToggleForeignCarNumber(event.isForeignNumber)
      is UiEvent.CarNumberChanging -> Wish.ChangeCarNumber(event.text)
      is UiEvent.CarYearChanging -> Wish.ChangeCarYear(event.text)
      is UiEvent.MileageChanging -> Wish.ChangeMileage(event.text)
      is UiEvent.VinChanging -> Wish.ChangeVin(event.text)
      is UiEvent.TransmissionClicked -> Wish.SelectTransmission
      is UiEvent.DriveClicked -> Wish.SelectDrive
      is UiEvent.EngineClicked -> Wish.SelectEngine
      is UiEvent.CarBrandClicked -> Wish.SelectCarBrand
      is UiEvent.CarModelClicked -> Wish.SelectCarModel
      is UiEvent.AddCarClicked -> Wish.AddCar
      is UiEvent.Finish -> Wish.Finish
    }
  }
  
  private class ViewModelTransformer(
    private val context: Context
  ) : Function1<State, ViewModel> {
    
    /**
     * The progress flag is true when any one of the checking, adding or profile-loading operations
     * is running. The content flag treats a null isProfileFilled as false, so the form stays
     * hidden until the profile is known to be filled.
     */
    override fun invoke(state: State): ViewModel = with(state) {
      ViewModel(
        isProgressVisible = carCheckingOp.inProgress or carAddingOp.inProgress or profileLoadingOp.inProgress,
        isBtnCreateRequestEnabled = isFormValid,
        data = buildList {
          // Only isCarNotFound == true shows WarningUIModel; both null and false show
          // CarFoundWarningUIModel. For example, a state not yet checked, with null, gets the
          // found-car warning.
          if (state.isCarNotFound != true) {
            add(CarFoundWarningUIModel(context.getStrings().get(R.string.long_text41)))
          } else {
            add(WarningUIModel(context.getStrings().get(R.string.long_text14)))
          }
          // A brand or model that is not yet selected is shown as an empty string rather than
          // null.
          add(
            CarAddFullUIModel(
              carBrand = carBrand?.name ?: "",
              carModel = carModel?.name ?: "",
              mileage = mileage,
              mileageError = mileageError,
              isNonStandardVin = isNonStandardVin,
              regNumber = carNumber,
              regNumberError = carNumberError,
              carYear = carYear,
              carYearError = carYearError,
              vin = vin,
              vinError = vinError,
              registrationCertificateModel = registrationCertificate
            )
          )
        },
        isContentVisible = state.isProfileFilled ?: false
      )
    }
  }
  
}
