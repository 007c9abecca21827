package ru.welratec.keyauto.app.servicetab.mvi

/**
 * Класс для байдинга состояния из фичи [ServiceTabFeature] во вьюху
 */
class ViewModel
