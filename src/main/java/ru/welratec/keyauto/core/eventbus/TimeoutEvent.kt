package ru.welratec.keyauto.core.eventbus

/**
 * Posted on the EventBus when the server does not answer in time.
 */
class TimeoutEvent
