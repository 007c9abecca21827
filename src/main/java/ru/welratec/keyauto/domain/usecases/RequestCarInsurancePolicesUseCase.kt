/*
 * Sends one insurance policy request for the given policy type, dealer and car, and returns its
 * result stream.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel

class RequestCarInsurancePolicesUseCase(
        private val applicationRepository: ApplicationRepository,
) {

    operator fun invoke(policyType: InsurancePolicyType, dealerId: Long, carId: Long): Observable<RequestResult<CarInsuranceRequestPolicyModel>> {
        val requests = listOf(
                applicationRepository.requestPolicy(policyType = policyType, dealerId = dealerId, carId = carId)
        )

        // Merging a one-element list emits exactly the items of that single request; requests
        // added to the list would have their results interleaved in one stream.
        return Observable.merge(requests)
    }
}
