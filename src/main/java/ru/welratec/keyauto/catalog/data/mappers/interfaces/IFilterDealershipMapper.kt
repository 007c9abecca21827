/*
 * Abstract EntityMapper from FilterDealershipResp to FilterDealershipModel; like the other filter
 * models here, the output model sits in the common package.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.server.response.FilterDealershipResp
import ru.welratec.keyauto.common.data.models.classes.FilterDealershipModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterDealershipMapper : EntityMapper<FilterDealershipResp, FilterDealershipModel>
