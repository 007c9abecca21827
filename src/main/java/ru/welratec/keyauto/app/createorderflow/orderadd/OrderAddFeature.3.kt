package ru.welratec.keyauto.app.createorderflow.orderadd

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.createorderflow.CreateOrderParam
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.RangeValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.VisitReasonModel
import ru.welratec.keyauto.domain.usecases.GetCarWithRevocableCompanyUseCase

class OrderAddFeature : BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News>() {

    /**
     * Turns each Action into a stream of Effects for the order-add screen. The dependencies cover
     * navigation, data loading, analytics and field validation, and param supplies the promotion
     * id and entry visit reason.
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val getCarWithRevocableCompany: GetCarWithRevocableCompanyUseCase,
        private val serviceRepository: ServiceRepository,
        private val param: OrderAddView.Param,
        private val analyticManager: AnalyticsManager,
        private val referenceRepository: ReferenceRepository,
        private val notNullValidator: NotNullValidator,
        private val notEmptyValidator: NotEmptyValidator,
        private val carMileageValidator: RangeValidator
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Each branch finishes on the main thread through observeOnMainThread. Navigation branches
         * return EventSend after calling the router.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.PrepaidRequest -> {
                            val prepaidServiceOrderId = state.activePrepaidService?.prepaidServiceOrderId
                            val orderNumber = state.car?.order?.number
                            // With neither a prepaid order nor a car order number there is nothing
                            // to open. EventSend is still emitted so the stream yields one item.
                            if (prepaidServiceOrderId == null && orderNumber == null) {
                                Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                            } else {
                                // The event carries the prepaid order id together with the car's
                                // order number and the wish's background style.
                                coordinatorRouter.sendEvent(
                                    AllOrdersFeature.Events.OpenOrder(
                                        prepaidServiceOrderId!!,
                                        orderNumber,
                                        wish.backgroundStyle
                                    )
                                )
                                Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                            }
                        }
                        is Wish.Finish -> Observable.empty()
                        is Wish.SelectCar -> {
                            // fromCallable defers sendEvent until subscription, so the router is
                            // called when the stream runs, not when invoke builds it.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCarSelection(
                                        requestCode = "OrderAddFeature.SELECT_CAR_REQUEST_CODE",
                                        carCutId = state.car?.id,
                                        promotionId = param.promotionId
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.AddCar -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCarAdd(requestCode = "OrderAddFeature.ADD_CAR_REQUEST_CODE")
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ToggleCommercialRequest -> {
                            // An unchanged toggle emits nothing, so no redundant state update
                            // follows.
                            if (state.isCommercialRequestEnabled == wish.isCommercialRequestEnabled) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.CommercialRequestChanged(wish.isCommercialRequestEnabled))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.SelectVisitReason -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenVisitReasonSelection(
                                        requestCode = "OrderAddFeature.SELECT_VISIT_REASON_REQUEST_CODE",
                                        current = state.visitReason,
                                        city = state.commercialRequestCity,
                                        dealership = state.commercialRequestDealership,
                                        promotionId = state.promotionId
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ChangeMileage -> {
                            // Text equal to the stored mileage emits nothing, avoiding a loop when
                            // the field echoes state back.
                            if (wish.text == state.mileage) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.MileageChanged(wish.text)).observeOnMainThread()
                            }
                        }
                        is Wish.SelectCommercialCity -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCitySelection(
                                        requestCode = "OrderAddFeature.SELECT_COMMERCIAL_CITY_REQUEST_CODE",
                                        cityId = state.commercialRequestCity,
                                        serviceType = if (state.visitReason?.isBodyRepair() == true) "body_repair" else null,
                                        promotionId = param.promotionId,
                                        isCommercial = true
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.SelectCommercialDealership -> {
                            // Dealership selection needs a city and a car, since the car's brand
                            // id is passed. Without either, the tap does nothing.
                            if (state.commercialRequestCity == null || state.car == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenDealershipSelection(
                                            requestCode = "OrderAddFeature.SELECT_COMMERCIAL_DEALERSHIP_REQUEST_CODE",
                                            city = state.commercialRequestCity,
                                            current = state.commercialRequestDealership,
                                            brandId = state.car!!.brand.id,
                                            serviceType = if (state.visitReason?.isBodyRepair() == true) "body_repair" else null,
                                            promotionId = param.promotionId
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.SelectCommercialConsultant -> {
                            // Consultant selection needs a dealership and a visit reason; the
                            // reason supplies the body flag. Both are smart-cast after this check.
                            if (state.commercialRequestDealership == null || state.visitReason == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenConsultantSelection(
                                            requestCode = "OrderAddFeature.SELECT_COMMERCIAL_CONSULTANT_REQUEST_CODE",
                                            dealershipId = state.commercialRequestDealership.id,
                                            current = state.commercialRequestConsultant?.consultant?.id,
                                            body = state.visitReason.isBodyRepair()
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.ChangeComment -> {
                            // Text equal to the stored comment emits nothing.
                            if (wish.text == state.comment) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.CommentChanged(wish.text)).observeOnMainThread()
                            }
                        }
                        is Wish.ToggleRevocableCompanyRequest -> {
                            if (state.isRevocableCompanyRequestEnabled == wish.isRevocableCompanyRequestEnabled) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.RevocableCompanyRequestChanged(wish.isRevocableCompanyRequestEnabled))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.SelectRevocableCompanyCity -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCitySelection(
                                        requestCode = "OrderAddFeature.SELECT_REVOCABLE_COMPANY_CITY_REQUEST_CODE",
                                        cityId = state.revocableCompanyRequestCity,
                                        serviceType = null,
                                        promotionId = param.promotionId,
                                        isCommercial = true
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.SelectRevocableCompanyDealership -> {
                            if (state.revocableCompanyRequestCity == null || state.car == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenDealershipSelection(
                                            requestCode = "OrderAddFeature.SELECT_REVOCABLE_COMPANY_DEALERSHIP_REQUEST_CODE",
                                            city = state.revocableCompanyRequestCity,
                                            current = state.revocableCompanyRequestDealership,
                                            brandId = state.car!!.brand.id,
                                            serviceType = null,
                                            promotionId = param.promotionId
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.SelectRevocableCompanyConsultant -> {
                            // Same precondition as the commercial consultant, using the recall
                            // tab's own dealership and visit reason.
                            if (state.revocableCompanyRequestDealership == null || state.revocableCompanyVisitReason == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenConsultantSelection(
                                            requestCode = "OrderAddFeature.SELECT_REVOCABLE_COMPANY_CONSULTANT_REQUEST_CODE",
                                            dealershipId = state.revocableCompanyRequestDealership.id,
                                            current = state.revocableCompanyRequestConsultant?.consultant?.id,
                                            body = state.revocableCompanyVisitReason.isBodyRepair()
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.ToggleSelectedRevocableCompany -> {
                            // Unlike the other branches, this effect is not moved to the main
                            // thread; it is emitted on whichever thread subscribes.
                            Observable.just(
                                Effect.SelectedRevocableCompanyChanged(
                                    revocableCompanyId = wish.id,
                                    isChecked = wish.checked
                                )
                            )
                        }
                        is Wish.CreateRequest -> {
                            // A request that is already in flight or a form that fails validation
                            // drops the tap silently, so repeated taps cannot submit twice.
                            if (state.isFormValid.not() || state.requestCreationOp.inProgress) {
                                return Observable.empty()
                            }

                            // On the first tap, an active prepaid service with the maintenance
                            // reason (matched by its exact name string) shows the callback dialog
                            // instead of submitting. The follow-up wish arrives with isAlerted set
                            // and goes past this check.
                            val prepaidService = state.activePrepaidService
                            if (prepaidService != null &&
                                wish.isAlerted.not() &&
                                state.visitReason?.name == "Техническое обслуживание") {
                                return Observable.just(
                                    Effect.ShowCallBackDialog(prepaidService.prepaidServiceOrderId)
                                ).subscribeOn(Schedulers.io()).observeOnMainThread()
                            }
                            // Tracked once the guards and the prepaid dialog are passed, before
                            // the deferred or immediate submission path is chosen.
                            analyticManager.trackCompleteOrderCreateEvent()
                            // Advices count only for the commercial request. An advice in NEW or
                            // ADVICE state defers submission to the next screen.
                            val isAdviceExist = if (state.isCommercialRequestEnabled) {
                                state.car!!.advices.any {
                                    it.state == OrderUnitStatus.NEW
                                            || it.state == OrderUnitStatus.ADVICE
                                }
                            } else
                                false

                            // При наличии новых работ или рекомендаций заявки не отправляются сразу
                            if (state.isCommercialRequestEnabled && isAdviceExist) {
                                // No network call on this path. Both parameter sets go to the
                                // router with a null guid and an empty guid list. expired_advices
                                // carries all of the car's advices, not only the NEW/ADVICE ones.
                                val firstOrderParam = CreateOrderParam(
                                    car_id = state.car!!.id,
                                    visit_reason_id = state.visitReason!!.id,
                                    dealership_id = state.commercialRequestDealership!!.id,
                                    consultant_id = state.commercialRequestConsultant!!.consultant?.id,
                                    submitting_date_time = state.commercialRequestConsultant.dateTime,
                                    commentary = state.comment,
                                    mileage = state.mileage.toIntOrNull(),
                                    revocable_company = emptyList(),
                                    expired_advices = state.car.advices
                                )

                                // A second order exists only when the recall toggle is on and at
                                // least one company is ticked; otherwise it is null.
                                val secondOrderParam = if (state.isRevocableCompanyRequestEnabled && state.selectedRevocableCompanies.isNotEmpty()) {
                                    CreateOrderParam(
                                        car_id = state.car.id,
                                        visit_reason_id = state.revocableCompanyVisitReason!!.id,
                                        dealership_id = state.revocableCompanyRequestDealership!!.id,
                                        consultant_id = state.revocableCompanyRequestConsultant!!.consultant?.id,
                                        submitting_date_time = state.revocableCompanyRequestConsultant.dateTime,
                                        commentary = "",
                                        mileage = null,
                                        revocable_company = state.selectedRevocableCompanies,
                                        expired_advices = emptyList()
                                    )
                                } else null
                                return Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.RequestCreated(
                                            OrderCreationReturnResult(
                                                commercialParam = firstOrderParam,
                                                commercialGuid = null,
                                                revocableCompanyParam = secondOrderParam,
                                                revocableCompanyGuids = listOf()
                                            )
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }

                            // The error lambda of mapResult yields an empty Optional instead of an
                            // error. A failed commercial call therefore still reaches the success
                            // effect, with a null commercialGuid.
                            val firstRequest = if (state.isCommercialRequestEnabled) {
                                serviceRepository.addRequest(
                                    carId = state.car!!.id,
                                    visitReason = state.visitReason!!.id,
                                    dealershipId = state.commercialRequestDealership!!.id,
                                    consultant = state.commercialRequestConsultant!!.consultant?.id,
                                    datetime = state.commercialRequestConsultant.dateTime,
                                    comment = state.comment,
                                    mileage = state.mileage.toIntOrNull(),
                                    revocableCompanies = emptyList(),
                                    currentServiceOrders = emptyList(),
                                    promotionId = param.promotionId
                                ).mapResult(
                                    { Optional(it).asResult() },
                                    { Optional(null).asResult() }
                                )
                            } else {
                                // With the tab disabled, an empty Optional is emitted at once, so
                                // the chain below always has a first value to combine.
                                Observable.just(Optional(null).asResult())
                            }

                            // Comment and mileage belong to the commercial request only. The
                            // recall request sends an empty comment and null mileage.
                            val secondRequest = if (state.isRevocableCompanyRequestEnabled
                                && state.selectedRevocableCompanies.isNotEmpty()
                            ) {
                                serviceRepository.addRequest(
                                    carId = state.car!!.id,
                                    visitReason = state.revocableCompanyVisitReason!!.id,
                                    dealershipId = state.revocableCompanyRequestDealership!!.id,
                                    consultant = state.revocableCompanyRequestConsultant!!.consultant?.id,
                                    datetime = state.revocableCompanyRequestConsultant.dateTime,
                                    comment = "",
                                    mileage = null,
                                    revocableCompanies = state.selectedRevocableCompanies,
                                    currentServiceOrders = emptyList(),
                                    promotionId = param.promotionId
                                ).mapResult(
                                    { Optional(it).asResult() },
                                    { Optional(null).asResult() }
                                )
                            } else {
                                Observable.just(Optional(null).asResult())
                            }

                            // The second request is subscribed only inside the first one's result
                            // handler, so the two calls run one after the other. Processing is
                            // emitted before either call.
                            firstRequest.flatMapResult(
                                { firstResult ->
                                    secondRequest.mapResult(
                                        { secondResult ->
                                            Effect.RequestCreating(
                                                DataProcessingEffect.Success(
                                                    OrderCreationReturnResult(
                                                        commercialParam = null,
                                                        commercialGuid = firstResult.get(),
                                                        revocableCompanyParam = null,
                                                        revocableCompanyGuids = secondResult.get()?.let { listOf(it) }
                                                            ?: listOf()
                                                    )
                                                )
                                            )
                                        },
                                        { Effect.RequestCreating(DataProcessingEffect.Error(it)) }
                                    )
                                },
                                { Effect.RequestCreating(DataProcessingEffect.Error(it)) }
                            )
                                .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                    }
                }
                is Action.ProcessCarSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                // A result of another type makes the cast throw inside
                                // fromCallable, which reaches subscribers as a stream error.
                                Effect.CarSelected(result.res as CarCutModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CarSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessVisitReasonSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                // The start-of-creation event is tracked only for the first visit
                                // reason chosen, while none is set yet.
                                if (state.visitReason == null) {
                                    analyticManager.trackStartOrderCreateEvent()
                                }
                                Effect.VisitReasonSelected(result.res as VisitReasonModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.VisitReasonSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCommercialCitySelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                // An Ok result may carry a null city; the nullable cast lets that
                                // through as a cleared selection.
                                Effect.CommercialCitySelected(result.res as CityModel?)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CommercialCitySelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCommercialDealershipSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CommercialDealershipSelected(result.res as DealershipModel?)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CommercialDealershipSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCommercialConsultantSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CommercialConsultantSelected(result.res as ConsultantsSelectionResult)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CommercialConsultantSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessRevocableCompanyCitySelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.RevocableCompanyCitySelected(result.res as CityModel?)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.RevocableCompanyCitySelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessRevocableCompanyDealershipSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.RevocableCompanyDealershipSelected(result.res as DealershipModel?)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.RevocableCompanyDealershipSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessRevocableCompanyConsultantSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.RevocableCompanyConsultantSelected(result.res as ConsultantsSelectionResult?)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.RevocableCompanyConsultantSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ChangeCar -> {
                    Observable.just(
                        Effect.CarChanged(action.car, action.isFirstLoading)
                    ).subscribeOn(Schedulers.io()).observeOnMainThread().observeOnMainThread()
                }
                is Action.LoadCarInfo -> {
                    // A load already in progress is not started again.
                    if (state.carInfoLoadingOp.inProgress)
                        Observable.empty<Effect>().observeOnMainThread()
                    else
                        carRepository.getCar(action.carId)
                            .mapResult(
                                { Effect.CarInfoLoading(DataProcessingEffect.Success(it)) },
                                { Effect.CarInfoLoading(DataProcessingEffect.Error(it)) }
                            )
                            .startWith(Effect.CarInfoLoading(DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                }
                is Action.LoadGarage -> {
                    getCarWithRevocableCompany.invoke(action.carId, param.promotionId)
                        .mapResult(
                            { Effect.GarageLoading(DataProcessingEffect.Success(it)) },
                            { Effect.GarageLoading(DataProcessingEffect.Error(it)) }
                        )
                        .startWith(Effect.GarageLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Action.LoadVisitReasons -> {
                    // Причины обращения подгружаются только при переходе из акции
                    if(param.visitReason != "Акция")
                        // Outside the promotion flow, EventSend is emitted so the action still
                        // completes with one item.
                        Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                    else
                        referenceRepository.getVisitReasons(
                            isAvailableForOrder = true,
                            cityId = state.commercialRequestCity,
                            dealershipId = state.commercialRequestDealership,
                            promotionTrue = param.promotionId != null
                        ).mapResult(
                            { reasons ->
                                reasons.firstOrNull()?.let { Effect.VisitReasonSelected(it) }
                                    ?: Effect.VisitReasonSelectionCancelled
                            },
                            { Effect.VisitReasonSelectionCancelled }
                        )
                            .observeOnMainThread()

                }
                is Action.LoadCity -> {
                    // Города подгружаются только при переходе из акции
                    if(param.visitReason != "Акция")
                        Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                    else
                    referenceRepository.getCities(dealershipId = null, brandId = null, isLimitNeeded = null, promotionId = param.promotionId)
                        .mapResult(
                            { cities ->
                                if (state.commercialRequestCity == null && cities.isNotEmpty())
                                    // The first city is auto-selected only when none is chosen yet
                                    // and the list is not empty.
                                    Effect.CommercialCitySelected(cities.first())
                                else
                                    Effect.CommercialCitySelectionCancelled
                            },
                            { Effect.CommercialCitySelectionCancelled }
                        )
                        .observeOnMainThread()
                }
                is Action.FinishWithResult -> {
                    Observable.fromCallable {
                        // A null result closes the flow plainly; otherwise the created-request
                        // result is passed on.
                        coordinatorRouter.sendEvent(
                            if (action.result == null)
                                Events.Finish
                            else
                                Events.RequestCreated(action.result)
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.ValidateAllFields -> {
                    // Every field is validated even after one fails, so all field errors are
                    // emitted together rather than stopping at the first.
                    val effects = mutableListOf<Effect>()
                    // Валидация заявки на платное обслуживание
                    val isFormValidFromFirstTab = if (state.isCommercialRequestEnabled) {
                        val visitReasonValidationResult =
                            Utils.validateField(state.visitReason, notNullValidator)
                        effects += Effect.VisitReasonValidationResult(visitReasonValidationResult)

                        var isTabValid = visitReasonValidationResult.isOk

                        // For a maintenance reason, "" and "0" both go to the emptiness check
                        // instead of the range check. Any other text is checked against the
                        // mileage range. Other reasons need no mileage and pass with Ok.
                        val mileageValidationResult = if (state.visitReason?.isMaintenance() == true
                            && (state.mileage == "" || state.mileage == "0")
                        ) {
                            Utils.validateField(
                                state.mileage,
                                isValidIfBlank = false,
                                notEmptyValidator
                            )
                        } else if (state.visitReason?.isMaintenance() == true) {
                            Utils.validateField(
                                state.mileage,
                                isValidIfBlank = false,
                                carMileageValidator
                            )
                        } else {
                            ValidationResult.Ok
                        }
                        effects += Effect.MileageValidationResult(mileageValidationResult)
                        isTabValid = isTabValid && mileageValidationResult.isOk
                        // Валидация полей
                        val cityValidationResult = Utils.validateField(
                            state.commercialRequestCity,
                            notNullValidator
                        )
                        effects += Effect.CommercialCityValidationResult(cityValidationResult)

                        isTabValid = isTabValid
                                && cityValidationResult.isOk

                        val dealershipValidationResult = Utils.validateField(
                            state.commercialRequestDealership,
                            notNullValidator
                        )
                        effects += Effect.CommercialDealershipValidationResult(dealershipValidationResult)
                        isTabValid = isTabValid
                                && dealershipValidationResult.isOk

                        val consultantValidationResult = Utils.validateField(
                            state.commercialRequestConsultant,
                            notNullValidator
                        )
                        effects += Effect.CommercialConsultantValidationResult(consultantValidationResult)
                        isTabValid = isTabValid
                                && consultantValidationResult.isOk
                        // A tab is valid only if every field result above is Ok.
                        isTabValid
                    } else
                        true
                    // Валидация заявки на работы отзывных кампаний
                    val isFormValidFromSecondTab = if (state.isRevocableCompanyRequestEnabled) {
                        var isTabValid = true
                        val cityValidationResult = Utils.validateField(
                            state.revocableCompanyRequestCity,
                            notNullValidator
                        )
                        effects += Effect.RevocableCompanyCityValidationResult(cityValidationResult)

                        isTabValid = isTabValid
                                && cityValidationResult.isOk

                        val dealershipValidationResult = Utils.validateField(
                            state.revocableCompanyRequestDealership,
                            notNullValidator
                        )
                        effects += Effect.RevocableCompanyDealershipValidationResult(dealershipValidationResult)
                        isTabValid = isTabValid
                                && dealershipValidationResult.isOk

                        val consultantValidationResult = Utils.validateField(
                            state.revocableCompanyRequestConsultant,
                            notNullValidator
                        )
                        effects += Effect.RevocableCompanyConsultantValidationResult(consultantValidationResult)
                        isTabValid = isTabValid
                                && consultantValidationResult.isOk
                        // Besides the three fields, the recall tab needs at least one selected
                        // company. No per-field effect is emitted for that condition.
                        isTabValid
                                && state.selectedRevocableCompanies.isNotEmpty()
                    } else
                        true

                    // With both toggles on, both tabs must pass only if the car has recall
                    // companies; otherwise just the first tab counts. With neither toggle on the
                    // form is never valid.
                    val isFormValid =
                        if (state.isCommercialRequestEnabled
                            && state.isRevocableCompanyRequestEnabled
                            && state.car?.revocableCompanies.orEmpty().isNotEmpty()
                        )
                            isFormValidFromFirstTab && isFormValidFromSecondTab
                        else if (state.isCommercialRequestEnabled)
                            isFormValidFromFirstTab
                        else if (state.isRevocableCompanyRequestEnabled)
                            isFormValidFromSecondTab
                        else
                            false

                    effects += Effect.FormValidated(isFormValid)

                    // Effects are emitted in the order they were added, with FormValidated always
                    // last.
                    Observable.fromArray(*(effects.toTypedArray()))
                        .observeOnMainThread()
                }

                is Action.ProcessAddCarResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                // The add-car flow returns the new car's id as a Long.
                                Effect.CarAdded(result.res as Long)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CarAddCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
            }
        }

    }
}
