package ru.welratec.keyauto.domain.model

/**
 * One page of a story.
 */
data class StoryPostModel(
    val id: Int,
    val title: String,
    val image: String,
    val description: String,
    val action: StoryAction?,
    val phone: String?,
    val link: String?
)
