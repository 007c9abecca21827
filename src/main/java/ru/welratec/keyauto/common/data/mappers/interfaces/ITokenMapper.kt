/*
 * Abstract mapper type that binds EntityMapper from a token response to a token model. TokenMapper
 * extends it.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.TokenModel
import ru.welratec.keyauto.common.server.response.TokenResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class ITokenMapper : EntityMapper<TokenResp, TokenModel>
