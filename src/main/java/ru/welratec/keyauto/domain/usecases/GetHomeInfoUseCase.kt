/*
 * Builds the data for the home screen by chaining repository requests one after another and
 * assembling their values into a single HomeScreenInfoModel. Each step is run through
 * flatMapResult, whose second lambda re-emits a non-success RequestResult unchanged, so one
 * failing request ends the chain with that result and the later requests are never made. invoke
 * fetches cars, drafts, stories, news, filters, recommendations and the notification summary, then
 * hands them to homeInfoHelper. homeInfoHelper adds car requests, the user profile and booking
 * cars, and marks each story with the read state kept in PrefsManager.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.catalog.data.models.classes.CatalogRecommendationModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ContentRepository
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarDraftModel
import ru.welratec.keyauto.domain.model.HomeScreenInfoModel
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel
import ru.welratec.keyauto.domain.model.PaginationCursorModel

class GetHomeInfoUseCase(
    private val catalogRepository: CatalogRepository,
    private val orderRepository: OrderRepository,
    private val carRepository: CarRepository,
    private val contentRepository: ContentRepository,
    private val notificationRepository: NotificationRepository,
    private val getCarsRequests: GetCarsRequestsUseCase,
    private val userRepository: UserRepository,
    private val prefsManager: PrefsManager
) {

    /**
     * Nests the calls so that each request starts only after the previous one has emitted a value,
     * which makes them run one at a time and not in parallel.
     */
    operator fun invoke(): Observable<RequestResult<HomeScreenInfoModel>> {
        // Every failure lambda wraps the incoming result in Observable.just, so any level passes
        // an earlier error straight out to the caller.
        return carRepository.getCars().flatMapResult({ carsResult ->
            carRepository.getCarsDraft().flatMapResult({ carsDraftResult ->
                contentRepository.getNewsAndPromos(null, null, inStories = true).flatMapResult({ storiesResult ->
                    contentRepository.getNewsAndPromos(null, 5, true).flatMapResult({ newsResult ->
                        catalogRepository.getFilters().flatMapResult({ filtersResult ->
                            catalogRepository.getCarRecommendations().flatMapResult({ carRecommendations ->
                                notificationRepository.getNotificationSummary().flatMapResult({ notificationsResult ->
                                    homeInfoHelper(
                                        storiesResult,
                                        carsDraftResult,
                                        carsResult,
                                        newsResult,
                                        notificationsResult,
                                        carRecommendations,
                                        filtersResult
                                    )
                                }, { Observable.just(it) })
                            }, { Observable.just(it) })
                        }, { Observable.just(it) })
                    }, { Observable.just(it) })
                }, { Observable.just(it) })
            }, { Observable.just(it) })
        }, { Observable.just(it) })
    }

    /**
     * Receives the seven values that invoke has already unwrapped from successful results, and
     * extends the same chain with three more requests.
     */
    private fun homeInfoHelper(
        storiesResult: PaginationCursorModel<NewsAndActionsResultModel>,
        carsDraftResult: List<CarDraftModel>,
        carsResult: List<CarCutModel>,
        newsResult: PaginationCursorModel<NewsAndActionsResultModel>,
        notificationsResult: NotificationSummaryModel,
        carRecommendations: List<CatalogRecommendationModel>,
        filtersResult: FiltersModel
    ): Observable<RequestResult<HomeScreenInfoModel>> {
        // The token is read from preferences when this step runs, which is after the first seven
        // requests have finished.
        return getCarsRequests().flatMapResult({ carRequestsModel ->
            userRepository.getProfile(prefsManager.token().get()).flatMapResult({ profileResult ->
                orderRepository.getBookingCars().mapResult({ bookingCars ->
                    HomeScreenInfoModel(
                        // Stories are flagged with their locally stored read state
                        storiesResult.results.map {
                            // apply sets isRead on the existing story objects and returns them, so
                            // the list holds the same instances with their flag changed.
                            it.apply {
                                isRead = isStoryRead(it.id)
                            }
                        },
                        carsDraftResult,
                        carsResult,
                        newsResult.results,
                        notificationsResult,
                        carRequestsModel,
                        bookingCars,
                        carRecommendations,
                        carRequestsModel.tradeinRequests,
                        filtersResult,
                        profileResult.city
                    ).asResult()
                }, { it })
            }, { Observable.just(it) })
        }, { Observable.just(it) })
    }

    private fun isStoryRead(id: Long): Boolean {
        // The id is turned into its decimal string before the lookup, so the stored read stories
        // must be saved in that form; for example, id 12 matches only an entry of "12".
        return prefsManager.storiesRead().get().contains(id.toString())
    }
}
