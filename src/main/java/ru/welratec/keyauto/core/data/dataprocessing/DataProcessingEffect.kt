package ru.welratec.keyauto.core.data.dataprocessing

import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Steps of one request: started, finished with a payload, or failed.
 */
sealed class DataProcessingEffect<out T> {

    class Processing<out T> : DataProcessingEffect<T>()

    data class Processed<out T>(val payload: T) : DataProcessingEffect<T>()

    data class ProcessingError<out T>(val throwable: RequestResult.Error) : DataProcessingEffect<T>()

    val isProcessed: Boolean get() = this is Processed
}
