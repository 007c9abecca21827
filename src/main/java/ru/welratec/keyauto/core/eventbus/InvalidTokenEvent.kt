package ru.welratec.keyauto.core.eventbus

/**
 * Posted on the EventBus when the server rejects the user's token (HTTP 401).
 */
class InvalidTokenEvent
