/*
 * Wraps a car with its revocable company in the garage loading effect marked as processed;
 * GarageLoadingErrorMapper builds the same effect type when the request fails.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarWithRevocableCompany

/**
 * Преобразует CarWithRevocableCompany в GarageLoading
 */
internal object CarWithCompanyToGarageLoading : (CarWithRevocableCompany) -> OrderAddFeature.Effect.GarageLoading {

    override fun invoke(it: CarWithRevocableCompany): OrderAddFeature.Effect.GarageLoading {
        return OrderAddFeature.Effect.GarageLoading(DataProcessingEffect.Processed(it))
    }
}
