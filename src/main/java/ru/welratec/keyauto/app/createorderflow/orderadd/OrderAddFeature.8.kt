package ru.welratec.keyauto.app.createorderflow.orderadd

import android.content.Context
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.CarWithRevocableCompany

class OrderAddFeature : BaseFeature<
        OrderAddFeature.Wish,
        OrderAddFeature.Action,
        OrderAddFeature.Effect,
        OrderAddFeature.State,
        OrderAddFeature.News>() {

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()

        data class ShowCallBackDialog(val orderId: Long) : News()
    }

    /**
     * Emits news only for ProcessingError of the three loading effects and for ShowCallBackDialog.
     * Every other combination yields null.
     */
    class NewsPublisherImpl(
        val context: Context,
    ) : Function3<Action, Effect, State, News?> {

        override fun invoke(
            action: Action,
            effect: Effect,
            state: State,
        ): News? = when (effect) {
            is Effect.CarInfoLoading -> {
                when (val innerResult = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        // When processError returns null for a throwable, no news is published for
                        // it.
                        context.processError(throwable = innerResult.throwable)?.run(News::Base)
                    }
                    else -> null
                }
            }
            is Effect.GarageLoading -> {
                when (val innerResult = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        context.processError(throwable = innerResult.throwable)?.run(News::Base)
                    }
                    else -> null
                }
            }
            is Effect.RequestCreating -> {
                when (val innerResult = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        context.processError(throwable = innerResult.throwable)?.run(News::Base)
                    }
                    else -> null
                }
            }
            is Effect.ShowCallBackDialog -> {
                News.ShowCallBackDialog(orderId = effect.orderId)
            }
            else -> null
        }
    }


    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Loading effects chain to a follow-up action only on Processed. Any other
            // DataProcessingEffect yields null, and errors surface through NewsPublisherImpl
            // instead.
            return when (effect) {
                // Any change of a form field triggers revalidation of all fields
                is Effect.CarChanged,
                is Effect.CommercialRequestChanged,
                is Effect.VisitReasonSelected,
                is Effect.MileageChanged,
                is Effect.CommercialCitySelected,
                is Effect.CommercialDealershipSelected,
                is Effect.CommercialConsultantSelected,
                is Effect.RevocableCompanyRequestChanged,
                is Effect.RevocableCompanyCitySelected,
                is Effect.RevocableCompanyDealershipSelected,
                is Effect.RevocableCompanyConsultantSelected,
                is Effect.SelectedRevocableCompanyChanged,
                -> {
                    Action.ValidateAllFields
                }
                is Effect.CarSelected -> {
                    // Selecting a car only reloads its info. The form changes later, through
                    // LoadCarInfo, then CarInfoLoading, then ChangeCar.
                    val carId = effect.car.id
                    Action.LoadCarInfo(carId)
                }
                is Effect.CarInfoLoading -> {
                    when (val result = effect.effect) {
                        is DataProcessingEffect.Processed<*> -> {
                            // A car loaded by id always passes false as the second argument. Only
                            // the garage path forwards garageHasMoreOneCar.
                            Action.ChangeCar(
                                result.payload as CarModel,
                                false
                            )
                        }
                        else -> null
                    }
                }
                is Effect.GarageLoading -> {
                    when (val result = effect.effect) {
                        is DataProcessingEffect.Processed<*> -> {
                            val car = result.payload as CarWithRevocableCompany
                            // A garage result without a car yields no action, so the previously
                            // chosen car stays in place.
                            val carModel = car.car ?: return null
                            Action.ChangeCar(
                                carModel,
                                car.garageHasMoreOneCar
                            )
                        }
                        else -> null
                    }
                }
                is Effect.RequestCreating -> {
                    val innerResult = effect.effect
                    when (innerResult) {
                        is DataProcessingEffect.Processed<*> -> {
                            // The payload must be an OrderCreationReturnResult, or the cast throws
                            // ClassCastException.
                            Action.FinishWithResult(
                                innerResult.payload as OrderCreationReturnResult
                            )
                        }
                        else -> null
                    }
                }
                is Effect.CarAdded -> {
                    // A newly added car goes through the same reload chain as a selected one.
                    val carId = effect.id
                    Action.LoadCarInfo(carId)
                }
                else -> null
            }
        }
    }

}
