package ru.welratec.keyauto.core.data.dataprocessing

/**
 * State of an operation that has not finished well: still running or failed on the network.
 */
enum class OperationState {
    PROGRESS,
    NETWORK_ERROR
}
