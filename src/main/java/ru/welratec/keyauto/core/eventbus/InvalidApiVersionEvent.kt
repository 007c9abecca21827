package ru.welratec.keyauto.core.eventbus

/**
 * Posted on the EventBus when the server rejects the app's API version (HTTP 406); [message] is the
 * text to show.
 */
class InvalidApiVersionEvent(val message: String)
