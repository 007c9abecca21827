/*
 * Models a request outcome as either Success with data or one of a closed set of Error cases;
 * processResult folds both branches into a single value of the caller's type.
 */
package ru.welratec.keyauto.core.server.base

sealed class RequestResult<out T> {

    data class Success<T>(val data: T) : RequestResult<T>()

    /**
     * Error extends RequestResult<Nothing>, so through the out variance any Error is assignable to
     * RequestResult of any T.
     */
    sealed class Error : RequestResult<Nothing>() {
        data class HttpCode400(
            val errorList: List<IServerError>
        ) : Error()
        object HttpCode401 : Error()
        object HttpCode404 : Error()
        object HttpCode409 : Error()
        object HttpCode403 : Error()
        data class HttpCode406(
            val errorList: List<IServerError>
        ) : Error()
        object HttpCode429 : Error()
        object HttpCodeAnother : Error()
        data class Another(val throwable: Throwable) : Error()
        data class JsonParsingError(val throwable: Throwable) : Error()
        object UnknownHost : Error()
        object SocketTimeout : Error()
    }

    fun <V> processResult(
        successHandler: (T) -> V,
        errorHandler: (Error) -> V
    ): V {
        // Every Error subclass reaches errorHandler, so adding an error case needs no change here.
        return when (this) {
            is Success -> {
                successHandler(data)
            }
            is Error -> {
                errorHandler(this)
            }
        }
    }
}
