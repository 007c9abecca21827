/*
 * Holds either an Ok payload of type X or a Fail payload of type Y.
 */
package ru.welratec.keyauto.core.util.managers

sealed class OperationResult<out X, out Y> {

    data class Ok<out X, out Y>(val payload: X) : OperationResult<X, Y>()

    data class Fail<out X, out Y>(val payload: Y) : OperationResult<X, Y>()
}
