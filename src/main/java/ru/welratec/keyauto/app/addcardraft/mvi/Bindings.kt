/*
 * Connects the add-car-draft screen to AddCarDraftFeature through a Binder that follows the
 * start/stop lifecycle, so bindings are active only while the screen is started. UI events go
 * through UiEventTransformer and become feature Wishes. Feature State goes through
 * ViewModelTransformer and becomes the ViewModel the view renders. News pass through unchanged.
 * setup must be called before any of these connections exist.
 */
package ru.welratec.keyauto.app.addcardraft.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: AddCarDraftFeature
) :BindingsBase<ViewModel, UiEvent, AddCarDraftFeature.News>(){

    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<AddCarDraftFeature.News>
    ) {
        // Each UI event becomes exactly one Wish. Events arriving while the lifecycle is stopped
        // are not delivered.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        // News need no mapping, so they go to the consumer as the feature emits them.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding a UiEvent subclass breaks
     * compilation until it is mapped here.
     */
    private class UiEventTransformer: (UiEvent) -> AddCarDraftFeature.Wish{
        override fun invoke(event: UiEvent): AddCarDraftFeature.Wish =
            when (event) {
                UiEvent.Accept -> AddCarDraftFeature.Wish.AcceptDraft
                UiEvent.Delete -> AddCarDraftFeature.Wish.DeleteDraft
                is UiEvent.CarNumberChanging -> AddCarDraftFeature.Wish.ChangeCarNumber(event.number, event.region)
                UiEvent.CarBrandClicked -> AddCarDraftFeature.Wish.SelectCarBrand
                UiEvent.CarModelClicked -> AddCarDraftFeature.Wish.SelectCarModel
                is UiEvent.VinChanging -> AddCarDraftFeature.Wish.ChangeVin(event.text)
                is UiEvent.MileageChanging -> AddCarDraftFeature.Wish.ChangeMileage(event.text)
                is UiEvent.CarYearChanging -> AddCarDraftFeature.Wish.ChangeCarYear(event.text)
                is UiEvent.NonStandardVinChanged -> AddCarDraftFeature.Wish.ToggleNonStandardVin(event.isNonStandardVin)
            }

    }

    private class ViewModelTransformer: (AddCarDraftFeature.State) -> ViewModel{
        /**
         * Progress shows while any of the three operations runs. Content shows only once a draft
         * exists. With no draft, every *Init text falls back to "". The car number joins regNumber
         * and regRegion with no separator, so "A123BC" and "77" give "A123BC77".
         */
        override fun invoke(state: AddCarDraftFeature.State): ViewModel =
            ViewModel(
                isProgressVisible = state.draftLoadingOp.inProgress ||
                        state.updateDraftLoadingOp.inProgress ||
                        state.deleteDraftLoadingOp.inProgress,

                isContentVisible = state.draft != null,

                carNumberInit = "${state.draft?.regNumber ?: ""}${state.draft?.regRegion ?: ""}",
                carNumberError = state.carNumberError,

                vinInit = state.draft?.vin ?: "",
                vinError = state.vinError,
                notStandardVinSelectedInit = state.isNonStandardVin,

                carBrandName = state.carBrand?.name ?: "",
                carModelName = state.carModel?.name ?: "",
                carYearInit = state.draft?.year?.toString() ?: "",
                carYearError = state.carYearError,
                mileageInit = state.draft?.run ?: "",
                mileageError = state.mileageError,

                isAcceptButtonEnabled = state.isFormValid
            )

    }
}
