package ru.welratec.keyauto.domain.model

/**
 * What the button of a story post does; the server sends the index: 0 calls the post's phone,
 * 1 opens its link.
 */
enum class StoryAction {
    CALL, LINK
}
