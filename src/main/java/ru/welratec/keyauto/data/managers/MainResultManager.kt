/*
 * Groups many ResultObject fields, each typed by the value it carries: car attributes, cities,
 * dealerships, consultants, insurance, orders and a few plain signals. The class has no logic of
 * its own. All behaviour comes from ResultObject, and callers share values by using the same field
 * of one instance.
 */
package ru.welratec.keyauto.data.managers

import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsScheduleDateSelectionResult
import ru.welratec.keyauto.app.deletecar.DeleteCarResult
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.data.models.classes.DealershipFiltersModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ResultObject
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarModelModel
import ru.welratec.keyauto.domain.model.DriveTypeModel
import ru.welratec.keyauto.domain.model.EngineTypeModel
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.TransmissionTypeModel
import ru.welratec.keyauto.domain.model.VisitReasonModel

class MainResultManager {
    val transmissionTypeSelection = ResultObject<TransmissionTypeModel>()
    val driveTypeSelection = ResultObject<DriveTypeModel>()
    val engineTypeSelection = ResultObject<EngineTypeModel>()
    /**
     * Typed as a list, so one result can carry several brands rather than one.
     */
    val carBrandSelection = ResultObject<List<CarBrandModel>>()
    val carModelSelection = ResultObject<CarModelModel>()
    val deleteCarSelection = ResultObject<DeleteCarResult>()
    /**
     * Carries a bare Long rather than a model object.
     */
    val addCarSelection = ResultObject<Long>()
    val carYearSelection = ResultObject<Int>()
    val carSelection = ResultObject<CarCutModel>()
    val citySelection = ResultObject<CityModel>()
    /**
     * The multi-select counterpart of citySelection, carrying a list instead of a single
     * CityModel.
     */
    val citySelectionMultiple = ResultObject<List<CityModel>>()
    /**
     * Unit-typed results such as this carry no data, so only the fact that a result was delivered
     * means anything.
     */
    val carDeletedResult = ResultObject<Unit>()
    val carEvaluationSellRequestResult = ResultObject<CarEvaluationSellRequestModel>()
    /**
     * Marked internal, so this field is visible only inside its own module, unlike the other
     * public fields.
     */
    internal val carAutoEvaluationActionsRequestResult = ResultObject<AutomaticEvaluationFeature.ResultActions>()
    val carPolicyAddRequestResult = ResultObject<Long>()
    val carPolicyRequestRequestResult = ResultObject<RequestedInsuranceModel>()
    val dealershipSelection = ResultObject<DealershipModel>()
    val dealershipFiltersSelection = ResultObject<DealershipFiltersModel>()
    val visitReasonSelection = ResultObject<VisitReasonModel>()
    /**
     * Carries a plain String, while visitReasonSelection carries a full VisitReasonModel.
     */
    val visitReasonSellFormSelection = ResultObject<String>()
    val parametersSelection = ResultObject<BuyBackParametersModel>()

    val consultantSelection = ResultObject<ConsultantsSelectionResult>()
    val consultantScheduleDateSelection = ResultObject<ConsultantsScheduleDateSelectionResult>()

    val orderCreation = ResultObject<Unit>()

    /**
     * Carries a list of order units, so one result can return several at once.
     */
    val revocableCompanySelection = ResultObject<List<OrderUnitModel>>()

    val recommendationsSelection = ResultObject<ActiveRecommendationsSelectionResult>()

    val profileUpdateResult = ResultObject<Unit>()

    val insurancePoliciesChangedResult = ResultObject<Long>()

    /**
     * Another Unit-typed result, used only as a signal with no payload.
     */
    val resetRootResult = ResultObject<Unit>()
}
