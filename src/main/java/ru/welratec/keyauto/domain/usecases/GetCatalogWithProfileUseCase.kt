/*
 * Loads the user profile and then the catalog car for the given id, and combines both into one
 * CarPurchaseModel wrapped as a result. The car request is made only in the profile's success
 * branch, so it follows a successful profile load. A failed result from either step is passed
 * downstream unchanged.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarPurchaseModel

class GetCatalogWithProfileUseCase(
    private val userRepository: UserRepository,
    private val catalogRepository: CatalogRepository,
) {

    /**
     * Errors are wrapped back into an Observable with Observable.just, so callers still receive a
     * RequestResult value in that case.
     */
    operator fun invoke(carId: Long): Observable<RequestResult<CarPurchaseModel>> =
        userRepository.getProfile(null).flatMapResult(
            onSuccess = { profileResult ->
                catalogRepository.getCatalogCar(carId).flatMapResult(
                    onSuccess = { catalogCarResult ->
                        Observable.just(
                            CarPurchaseModel(
                                profileModel = profileResult,
                                catalogCarModel = catalogCarResult
                            ).asResult()
                        )
                    },
                    onError = { Observable.just(it) }
                )
            },
            onError = { Observable.just(it) }
        )
}
