/*
 * Abstract mapper type that binds EntityMapper to turn a whole dealership server response into a
 * dealership model.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IDealershipMapper : EntityMapper<DealershipResp, DealershipModel>
