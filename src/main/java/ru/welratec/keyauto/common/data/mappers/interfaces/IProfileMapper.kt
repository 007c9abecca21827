/*
 * Abstract mapper type that binds EntityMapper from a profile server response to a profile model.
 * ProfileMapper extends it.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.server.response.ProfileResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IProfileMapper : EntityMapper<ProfileResp, ProfileModel>
