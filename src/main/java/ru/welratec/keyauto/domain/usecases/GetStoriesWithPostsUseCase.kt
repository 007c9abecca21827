/*
 * Loads all stories, fetches each story's posts and emits the stories as one sorted list inside a
 * single result, optionally dropping stories that end up with no posts; the second lambda of the
 * outer flatMapResult passes the incoming value on unchanged.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ContentRepository
import ru.welratec.keyauto.domain.model.StoryModel

class GetStoriesWithPostsUseCase(private val contentRepository: ContentRepository) {

    operator fun invoke(filterStoriesWithoutPosts: Boolean): Observable<RequestResult<List<StoryModel>>> {
        return contentRepository.getStories().flatMapResult({ stories ->
            Observable.just(stories)
                    .flatMapIterable { it }
                    .flatMap { story ->
                        contentRepository.getStoriesPosts(story.id).mapResult({
                            // Posts are appended to the story's own posts list, so the same story
                            // object carries them downstream; the second lambda returns the story
                            // with the posts it already held.
                            story.posts.run { addAll(it) }
                            story
                        }, { story })
                    }
                    .filter { !filterStoriesWithoutPosts || it.posts.isNotEmpty() }
                    .sorted { o1, o2 -> o2.id.minus(o1.id).toInt() }
                    .collectInto(ArrayList<StoryModel>()) { listStory, story -> story?.let { listStory?.add(it) } }
                    .toObservable()
                    .map { it.toList() }
                    .map { it.asResult() }
        }, {
            Observable.just(it)
        })
    }
}
