package ru.welratec.keyauto.domain.model

/**
 * A story; [posts] is filled after the story list is loaded.
 */
data class StoryModel(
    val id: Long,
    val title: String?,
    val image: String?,
    val link: String?
) {
    val posts: MutableList<StoryPostModel> = mutableListOf()
}
