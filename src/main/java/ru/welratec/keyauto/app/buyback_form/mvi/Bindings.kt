/*
 * Connects the buyback form feature to its screen: UI events become feature wishes, each feature
 * state is rebuilt into a view model holding the form's list items, and news is passed to the news
 * consumer unchanged. All three connections go through one binder tied to the given lifecycle, so
 * they are live only between start and stop. Nothing is wired until setup is called. The two
 * transformers keep no state beyond the Context used to resolve string resources.
 */
package ru.welratec.keyauto.app.buyback_form.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.News
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.State
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Wish
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.AdditionalInfoBuyBackUIModel
import ru.welratec.keyauto.ui.delegates.CarFoundWarningUIModel
import ru.welratec.keyauto.ui.delegates.CarInfoBuyBackUIModel
import ru.welratec.keyauto.ui.delegates.ContactInfoBuyBackUIModel
import ru.welratec.keyauto.ui.delegates.FromOwnerBuyBackUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BuyBackFormFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {
    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * anything emitted while the screen is stopped is not delivered.
     */
    private val binder =
        Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Only name and mileage edits carry a value into their wish; every other event maps to a
        // wish with no arguments.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The feature acts as the state source here, so every state it emits produces a complete
        // new view model rather than a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no mapping because the consumer takes the feature's own News type.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when has no else branch, so adding a UiEvent subtype without mapping it here stops the
     * build.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish = when(event) {
            is UiEvent.RequestCreated -> Wish.RequestClick
            is UiEvent.Finish -> Wish.Finish
            is UiEvent.FinishFlow -> Wish.FinishFlow
            is UiEvent.BrandClicked -> Wish.BrandClick
            is UiEvent.ModelClicked -> Wish.ModelClick
            is UiEvent.YearClicked -> Wish.YearClick
            is UiEvent.GenerationClicked -> Wish.GenerationClick
            is UiEvent.ModificationClicked -> Wish.ModificationClick
            is UiEvent.EquipmentClicked -> Wish.EquipmentClick
            is UiEvent.BodyTypeClicked -> Wish.BodyTypeClick
            is UiEvent.CarColorClicked -> Wish.CarColorClick
            is UiEvent.CityClicked -> Wish.CityClick
            is UiEvent.DealershipClicked -> Wish.DealershipClick
            is UiEvent.NumberOfDoorsClicked -> Wish.NumberOfDoorsClick
            is UiEvent.NumberOfOwnersClicked -> Wish.NumberOfOwnersClick
            is UiEvent.NameChanged -> Wish.ChangeName(event.name)
            is UiEvent.MileageChanged -> Wish.ChangeMileage(event.mileage)
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {
        /**
         * Progress shows if either operation runs. The button needs both operations idle and a
         * valid form; for example, with data loaded but request creation in progress, progress is
         * shown and the button is disabled.
         */
        override fun invoke(state: State): ViewModel = ViewModel(
            isProgressVisible = state.dataOp.inProgress || state.requestCreationOp.inProgress,
            isBtnEnabled = !state.dataOp.inProgress && state.requestCreationOp.inProgress.not() && state.isFormValid,
            data = mutableListOf<DiffItem>().apply { 
                add(
                    CarFoundWarningUIModel(
                        context.getString(R.string.buyback_form_warning)
                    )
                )
                add(
                    ItemTitleUIModel(
                        null,
                        context.getString(R.string.car_info)
                    )
                )
                // Fields not yet chosen pass a null label rather than an empty string.
                add(
                    CarInfoBuyBackUIModel(
                        brand = state.carBrand?.label,
                        model = state.carModel?.label,
                        year = state.year?.label,
                        generation = state.generation?.label,
                        modifications = state.modification?.label,
                        equipment = state.equipment?.label
                    )
                )
                add(
                    ItemTitleUIModel(
                        null,
                        context.getString(R.string.additional_info)
                    )
                )
                add(
                    AdditionalInfoBuyBackUIModel(
                        bodyType = state.bodyType?.label,
                        numberOfDoors = state.numberOfDoors?.label,
                        carColor = state.carColor?.label
                    )
                )
                add(
                    ItemTitleUIModel(
                        null,
                        context.getString(R.string.from_owner)
                    )
                )
                // Unlike the labels above, an unset owner count becomes an empty string, while
                // mileage and its error are passed through as stored.
                add(
                    FromOwnerBuyBackUIModel(
                        numberOfOwners = state.numberOfOwners?.label.orEmpty(),
                        mileage = state.mileage,
                        mileageError = state.mileageError
                    )
                )
                // Contact block is shown only for a loaded profile with a phone number
                state.data?.profile?.let {profile ->
                    profile.phone?.let { phone ->
                        add(
                            ItemTitleUIModel(
                                null,
                                context.getString(R.string.contact_info)
                            )
                        )
                        // The name typed into the form wins over the profile name. The city falls
                        // back from the chosen city to the profile city and then to an empty
                        // string, while the dealership falls back straight to an empty string.
                        add(
                            ContactInfoBuyBackUIModel(
                                state.profileName ?: profile.name,
                                state.profileNameError,
                                phone,
                                state.city?.name ?: profile.city?.name ?: "",
                                state.dealership?.name ?: "",
                                profile.isValidated
                            )
                        )
                    }
                }
            }
        )
    }
}
