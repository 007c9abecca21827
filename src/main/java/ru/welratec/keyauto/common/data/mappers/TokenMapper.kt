/*
 * Wraps the auth token from a token server response in a token model, with no other fields or
 * checks.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.ITokenMapper
import ru.welratec.keyauto.common.data.models.classes.TokenModel
import ru.welratec.keyauto.common.server.response.TokenResp

class TokenMapper : ITokenMapper() {

    override fun mapFrom(type: TokenResp): TokenModel {
        return TokenModel(type.authToken)
    }
}
