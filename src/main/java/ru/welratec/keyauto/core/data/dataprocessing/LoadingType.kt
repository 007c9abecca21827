package ru.welratec.keyauto.core.data.dataprocessing

/**
 * First load of the data or a refresh of data already shown.
 */
enum class LoadingType {
    LOAD,
    REFRESH
}
