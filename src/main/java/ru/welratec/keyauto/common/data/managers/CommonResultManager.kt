/*
 * Holds one result holder for each kind of value that one screen hands back to another, such as
 * filter selections, sort type, payment outcome and entered passport data. Each field is a
 * read-only reference created along with the manager, so every caller that shares a manager
 * instance also shares the same holders.
 */
package ru.welratec.keyauto.common.data.managers

import ru.welratec.keyauto.common.data.models.classes.CarModelFilterSelectionResult
import ru.welratec.keyauto.common.data.models.classes.DealershipFilterSelectionResult
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel
import ru.welratec.keyauto.common.data.models.classes.PassportDataModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.unclassifiedcommonmodels.PredefinedFiltersResultObject
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ResultObject

class CommonResultManager{
    /**
     * Each holder is typed by its payload, so a consumer reading a given field receives that exact
     * type, for example Boolean for paymentResult.
     */
    val filterSelection: ResultObject<SelectedFilters> = ResultObject()
    val filterWheeled: ResultObject<Int> = ResultObject()
    val imageScrolled: ResultObject<Int> = ResultObject()
    val carModelFilterSelection: ResultObject<CarModelFilterSelectionResult> = ResultObject()
    val citiesFilterSelection: ResultObject<List<FilterCityModel>> = ResultObject()
    val dealershipFilterSelection: ResultObject<DealershipFilterSelectionResult> = ResultObject()
    val catalogSortSelection: ResultObject<CatalogSortType> = ResultObject()
    /**
     * The only field not built as a generic ResultObject; it uses its own
     * PredefinedFiltersResultObject type.
     */
    val predefinesFilters = PredefinedFiltersResultObject()
    val paymentResult: ResultObject<Boolean> = ResultObject()
    val passportDataEnter: ResultObject<PassportDataModel> = ResultObject()
}
