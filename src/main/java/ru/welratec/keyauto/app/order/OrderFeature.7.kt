/*
 * Defines the order screen's feature on top of BaseFeature, starting from a default State and
 * running the injected action, effect, reducer and news stages. The feature also implements four
 * repository interfaces by delegating each to the matching constructor argument. NewsPublisherImpl
 * looks only at the effect and maps it to an optional one-off News value. Load, refresh and update
 * results become a recommendations signal, and failures are routed through
 * BaseFeature.processError. Events holds the navigation messages handed to the coordinator.
 */
package ru.welratec.keyauto.app.order

import android.content.Context
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus

/**
 * Repository members are reachable on the feature itself through Kotlin interface delegation, with
 * each call forwarded to the instance passed in. The processors, reducer and publisher are only
 * handed on to BaseFeature, and nothing here keeps them.
 */
class OrderFeature(
    dealershipsRepository: DealershipsRepository,
    orderUnitsRepository: OrderUnitsRepository,
    settingsRepository: SettingsRepository,
    orderRepository: OrderRepository,
    actionProcessor: ActionProcessor,
    effectProcessor: EffectProcessor,
    stateReducer: StateReducer,
    newsPublisher: NewsPublisher
) : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>(
    initialState = State(),
    actionProcessor = actionProcessor,
    effectProcessor = effectProcessor,
    stateReducer = stateReducer,
    newsPublisher = newsPublisher
), OrderRepository by orderRepository,
    DealershipsRepository by dealershipsRepository,
    SettingsRepository by settingsRepository,
    OrderUnitsRepository by orderUnitsRepository {

    /**
     * These are one-time signals for the screen rather than part of State. NewsPublisherImpl below
     * emits every subtype except DataSetChanged.
     */
    sealed class News {

        object DataSetChanged : News()

        object ReviewPosted : News()

        object NewRecommendations : News()

        object NoNewRecommendations : News()

        object PopupReview : News()

        /**
         * Wraps whatever non-null BaseNews BaseFeature.processError returns for a failure.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()

    }

    // Turns effects into one-off news; errors become Base news, a loaded order in work
    // reports whether it has new recommendations.
    class NewsPublisherImpl(val context: Context) :
        Function3<Action, Effect, State, News?> {

        /**
         * The action and state arguments are ignored, so the result depends only on the effect. A
         * null result means no news is published for that effect.
         */
        override operator fun invoke(action: Action, effect: Effect, state: State): News? {

            return when (effect) {
                is Effect.OrderLoading -> {
                    // Any loading effect without a branch below, such as an in-progress one, falls
                    // to else and yields null.
                    when (val eff = effect.effect) {
                        is DataLoadingEffect2.LoadingError -> {
                            // If processError returns null for this throwable, the ?.let yields
                            // null and no news is sent.
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataLoadingEffect2.Loaded -> {
                            // Suppose the status is IN_WORK and one recommendation has state NEW;
                            // any finds it and the result is NewRecommendations. If the status is
                            // IN_WORK but the recommendation list is empty or has no NEW entry,
                            // any returns false. Any other status also skips the list check. Both
                            // of these cases give NoNewRecommendations.
                            if (eff.payload.status == OrderStatus.IN_WORK && eff.payload.recommendations.any { it.state == OrderUnitStatus.NEW }) {
                                OrderFeature.News.NewRecommendations
                            } else {
                                OrderFeature.News.NoNewRecommendations
                            }
                        }

                        is DataLoadingEffect2.Refreshed -> {
                            // A refresh runs the same check on the new payload, so the signal can
                            // switch either way after a reload.
                            if (eff.payload.status == OrderStatus.IN_WORK && eff.payload.recommendations.any { it.state == OrderUnitStatus.NEW }) {
                                OrderFeature.News.NewRecommendations
                            } else {
                                OrderFeature.News.NoNewRecommendations
                            }
                        }

                        is DataLoadingEffect2.RefreshingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        else -> null
                    }
                }

                is Effect.PaymentRequesting -> {
                    // For a payment request, only failures reach the screen as news; success and
                    // progress produce nothing here.
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            null
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.OrderDeleting -> {
                    // A successful delete produces no news from this publisher.
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            null
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.OrderUpdating -> {
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // After an update, the recommendation check runs on the payload
                            // returned by processing, not on the previously loaded order.
                            if (eff.payload.status == OrderStatus.IN_WORK && eff.payload.recommendations.any { it.state == OrderUnitStatus.NEW }) {
                                OrderFeature.News.NewRecommendations
                            } else {
                                OrderFeature.News.NoNewRecommendations
                            }
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.OrderPreCalculating -> {
                    // Pre-calculation, like payment, surfaces only its errors.
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            null
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.ReviewGranted -> OrderFeature.News.PopupReview

                is Effect.ReviewPosting -> {
                    // Only a completed post yields ReviewPosted; a failure goes through
                    // processError like the other branches.
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            OrderFeature.News.ReviewPosted
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                else -> null
            }
        }
    }

    /**
     * These are navigation requests passed to the coordinator as CoordinatorEvent instances,
     * separate from News.
     */
    sealed class Events : CoordinatorEvent() {

        /**
         * Carries everything the next screen needs, including the current selection, the list of
         * order units and the dealership phone, so that screen can start without reloading the
         * order.
         */
        data class OpenVisitReasonRevocableCompany(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val revocableCompanies: List<OrderUnitModel>,
            val dealershipPhone: String
        ) : Events()

        /**
         * Has no payload, since the order it refers to no longer exists.
         */
        object OrderDeleted : Events()
    }
}
