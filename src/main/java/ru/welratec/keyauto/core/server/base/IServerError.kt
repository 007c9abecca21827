package ru.welratec.keyauto.core.server.base

/**
 * Carried in the errorList of the HttpCode400 and HttpCode406 errors.
 */
interface IServerError {
    val code: String // code describes the specific server error
    val detail: String // detail describes server error
}
