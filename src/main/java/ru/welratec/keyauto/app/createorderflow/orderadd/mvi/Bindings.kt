/*
 * Connects the order-add screen to OrderAddFeature in three directions: UI events become wishes,
 * every feature state becomes a ViewModel, and feature news reaches the view unchanged. setup
 * places all three connections on one binder that follows the start/stop lifecycle, so they only
 * carry data while the screen is started. UiEventTransformer maps each event to exactly one wish.
 * ViewModelTransformer rebuilds the whole list of form items from scratch for each state, picking
 * either an empty-garage layout or the request forms.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature.State
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature.Wish
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.AddCar2UIModel
import ru.welratec.keyauto.ui.delegates.AlertPtoDelegateUIModel
import ru.welratec.keyauto.ui.delegates.MascoteUIModel
import ru.welratec.keyauto.ui.delegates.RequestAddCarFormUIModel
import ru.welratec.keyauto.ui.delegates.RequestAddFirstRequestFormUIModel
import ru.welratec.keyauto.ui.delegates.RequestAddSecondRequestFormUIModel
import ru.welratec.keyauto.ui.delegates.RevocableCompanyUIModel2

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: OrderAddFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, OrderAddFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events, states and news are not delivered while the screen is stopped.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<OrderAddFeature.News>
    ) {
        // Events are turned into wishes before they reach the feature, so the feature only ever
        // receives Wish values.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News has no transformer, so the view receives the feature's own News objects.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is used as an expression with no else branch, so a new UiEvent subtype needs a
     * branch here or the code will not compile. Events that carry data pass it on in their wish,
     * and plain clicks map to wishes with no arguments.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(uiEvent: UiEvent): Wish =
            when (uiEvent) {
                is UiEvent.CarClicked -> Wish.SelectCar
                is UiEvent.CommercialRequestChanged -> Wish.ToggleCommercialRequest(uiEvent.isCommercialRequestEnabled)
                is UiEvent.VisitReasonClicked -> Wish.SelectVisitReason
                is UiEvent.MileageChanging -> Wish.ChangeMileage(uiEvent.text)
                is UiEvent.CommercialCityClicked -> Wish.SelectCommercialCity
                is UiEvent.CommercialDealershipClicked -> Wish.SelectCommercialDealership
                is UiEvent.CommercialConsultantClicked -> Wish.SelectCommercialConsultant
                is UiEvent.CommentChanging -> Wish.ChangeComment(uiEvent.text)
                is UiEvent.RevocableCompanyRequestChanged -> Wish.ToggleRevocableCompanyRequest(uiEvent.isRevocableCompanyRequestEnabled)
                is UiEvent.RevocableCompanyCityClicked -> Wish.SelectRevocableCompanyCity
                is UiEvent.RevocableCompanyDealershipClicked -> Wish.SelectRevocableCompanyDealership
                is UiEvent.RevocableCompanyConsultantClicked -> Wish.SelectRevocableCompanyConsultant
                is UiEvent.SelectedRevocableCompanyChanged ->
                    Wish.ToggleSelectedRevocableCompany(uiEvent.id, uiEvent.isChecked)
                is UiEvent.AddCarClicked -> Wish.AddCar
                is UiEvent.PrepaidRequestClicked -> Wish.PrepaidRequest(uiEvent.id, uiEvent.backgroundStyle)
                is UiEvent.CreateRequestClicked -> Wish.CreateRequest(uiEvent.isAlerted)
                is UiEvent.Finish -> Wish.Finish
            }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel =
            ViewModel(
                isProgressVisible = state.carInfoLoadingOp.inProgress || state.garageLoadingOp.inProgress,
                isBtnCreateRequestEnabled = state.isFormValid,
                mutableListOf<DiffItem>().apply {
                    // isEmptyGarage is nullable, and only an explicit true counts. A null or false
                    // value, or a car that is already chosen, falls through to the request forms.
                    if (state.isEmptyGarage == true && state.car == null) {
                        add(AddCar2UIModel())
                        // The mascot item is built with a blank title and subtitle, so only the
                        // empty-garage image carries meaning next to the add-car item.
                        val imgMascoteEmptyGarage = ru.welratec.keyauto.designsystem.R.drawable.img_mascote_empty_garage
                        add(
                            MascoteUIModel(
                                mascoteIcon = imgMascoteEmptyGarage,
                                title = "",
                                subTitle = ""
                            )
                        )
                    } else {
                        // In the form layout the car item always comes first, and its name is
                        // blank when no car is chosen.
                        add(
                            RequestAddCarFormUIModel(
                                car = state.car?.name ?: ""
                            )
                        )

                        // The prepaid-service alert is added only when the state holds an active
                        // prepaid service.
                        state.activePrepaidService?.let {
                            add(
                                AlertPtoDelegateUIModel(
                                    prepaidServiceOrderId = it.prepaidServiceOrderId,
                                    prepaidServiceOrderNumber = it.prepaidServiceOrderNumber
                                )
                            )
                        }

                        // This is blank when there is no consultant selection or the selection has
                        // no dateTime. Otherwise it is the result of DateUtils.formatDate2.
                        val commercialRequestFirstRequestDateTime = state.commercialRequestConsultant
                            ?.dateTime
                            ?.let { DateUtils.formatDate2(it) }
                            .orEmpty()

                        // The suffix is appended to the date string. With a date D and a
                        // consultant named N the field reads "D, N". With D and no consultant it
                        // reads "D, " plus the any_consultant string. With no date and no
                        // consultant it stays blank. A consultant with no date gives ", N".
                        val commercialRequestConsultantFromGroup =
                            if (state.commercialRequestConsultant?.consultant != null) {
                                ", " + state.commercialRequestConsultant?.consultant?.name
                            } else if (commercialRequestFirstRequestDateTime.isBlank()) {
                                ""
                            } else {
                                ", " + context.getString(ru.welratec.keyauto.common.R.string.any_consultant)
                            }

                        // The dealership is shown as "name, street", or blank when none is chosen.
                        val commercialRequestFirstRequestDealershipAddress = state.commercialRequestDealership
                            ?.let { it.name + ", " + it.street }
                            .orEmpty()

                        // The checkbox appears only when the car has at least one revocable
                        // company. The mileage field appears only when the visit reason is a
                        // maintenance one, and a missing reason counts as not maintenance.
                        add(
                            RequestAddFirstRequestFormUIModel(
                                visitReason = state.visitReason?.name.orEmpty(),
                                city = state.commercialRequestCity?.name.orEmpty(),
                                dealership = commercialRequestFirstRequestDealershipAddress,
                                date = commercialRequestFirstRequestDateTime + commercialRequestConsultantFromGroup,
                                comment = state.comment,
                                isCheckboxVisible = state.car?.revocableCompanies?.isNotEmpty()
                                    ?: false,
                                isCommercialRequestEnabled = state.isCommercialRequestEnabled,
                                mileage = state.mileage,
                                mileageError = state.mileageError,
                                isMileageVisible = state.visitReason?.isMaintenance ?: false
                            )
                        )

                        // The second form needs both a non-empty revocable company list on the car
                        // and a revocable-company visit reason set in the state. If either is
                        // missing, the form is left out entirely.
                        if (state.car?.revocableCompanies?.isNotEmpty() == true && state.revocableCompanyVisitReason != null) {
                            val revocableCompanyRequestConsultantFirstRequestDateTime =
                                state.revocableCompanyRequestConsultant?.dateTime
                                    ?.let { DateUtils.formatDate2(it) }
                                    .orEmpty()

                            // Unlike the first form, this value already contains the date. There
                            // is no any-consultant fallback, so with no consultant the field shows
                            // only the date, which may be blank.
                            val revocableCompanyRequestConsultantFromGroup =
                                if (state.revocableCompanyRequestConsultant?.consultant != null) {
                                    revocableCompanyRequestConsultantFirstRequestDateTime +
                                            ", " + state.revocableCompanyRequestConsultant?.consultant?.name
                                } else {
                                    revocableCompanyRequestConsultantFirstRequestDateTime
                                }

                            add(
                                RequestAddSecondRequestFormUIModel(
                                    revocableCompanies = state.car?.revocableCompanies.orEmpty()
                                        .map { model ->
                                            RevocableCompanyUIModel2(
                                                id = model.id,
                                                name = model.name,
                                                isSelected = state.selectedRevocableCompanies.contains(model.id)
                                            )
                                        },
                                    isRevocableCompanyRequestEnabled = state.isRevocableCompanyRequestEnabled,
                                    city = state.revocableCompanyRequestCity?.name.orEmpty(),
                                    dealership = state.revocableCompanyRequestDealership?.street.orEmpty(),
                                    date = revocableCompanyRequestConsultantFromGroup
                                )
                            )
                        }
                    }
                }
            )
    }
}
