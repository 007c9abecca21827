package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Трансформер, используемый для преобразования данных модели автомобиля, в информацию о
 * загружаемой модели, которая обработана.
 */
private object CarModelToInfoLoading : Function1<CatalogCarModel, PrepaymentFeature.Effect.InfoLoading> {

    /**
     * This receives a loaded model and wraps it as Processed. Server errors reach the same
     * InfoLoading effect as ProcessingError through ErrorToInfoLoading.
     */
    override fun invoke(carModel: CatalogCarModel): PrepaymentFeature.Effect.InfoLoading {
        return PrepaymentFeature.Effect.InfoLoading(DataProcessingEffect.Processed(carModel))
    }
}
