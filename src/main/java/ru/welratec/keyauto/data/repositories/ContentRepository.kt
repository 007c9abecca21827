/*
 * Loads stories, the posts of one story, pages of news and promotions, and single news details
 * from ContentApiDataSource as streams of RequestResult. Every method runs the same chain: the
 * source call goes through retryOnError, and retrofitResponseToResult then turns the Retrofit
 * response into a RequestResult, with CommonUtils.mapServerErrors reading server errors. Last,
 * mapResult converts only a success value to domain models through the injected mappers, and hands
 * an error result on unchanged. The repository holds no state of its own beyond the data source
 * and mappers passed to its constructor.
 */
package ru.welratec.keyauto.data.repositories

import io.reactivex.Observable
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.ContentApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.INewsAndActionsResultMapper
import ru.welratec.keyauto.data.mappers.interfaces.IStoryMapper
import ru.welratec.keyauto.data.mappers.interfaces.IStoryPostMapper
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel
import ru.welratec.keyauto.domain.model.PaginationCursorModel
import ru.welratec.keyauto.domain.model.StoryModel
import ru.welratec.keyauto.domain.model.StoryPostModel

/** Репозиторий для всего что связано с контентом (здесь story, новости и тд) */
class ContentRepository(
  private val contentApiDataSource: ContentApiDataSource,
  private val newsAndActionsResultMapper: INewsAndActionsResultMapper,
  private val storyMapper: IStoryMapper,
  private val storyPostMapper: IStoryPostMapper
) {

  /**
   * The posts of one story are converted as a whole list by storyPostMapper.mapFromList, and the
   * result is then wrapped back with asResult.
   */
  fun getStoriesPosts(storyId: Long): Observable<RequestResult<List<StoryPostModel>>> =
    contentApiDataSource.getStoriesPosts(storyId)
      .retryOnError()
      .retrofitResponseToResult(CommonUtils::mapServerErrors)
      .mapResult(
        onSuccess = { storyPostMapper.mapFromList(it).asResult() },
        onError = { it }
      )

  fun getStories(): Observable<RequestResult<List<StoryModel>>> =
    contentApiDataSource.getStories()
      .retryOnError()
      .retrofitResponseToResult(CommonUtils::mapServerErrors)
      .mapResult(
        onSuccess = { storyMapper.mapFromList(it).asResult() },
        onError = { it }
      )

  /** @param [offset] смещение или next offset (см ответ сервера) */
  fun getNewsAndPromos(
    offset: String?,
    limit: Int?,
    onMain: Boolean? = null,
    inStories: Boolean? = null
  ):
    Observable<RequestResult<PaginationCursorModel<NewsAndActionsResultModel>>> =
    contentApiDataSource.getNewsAndPromos(offset, limit, inStories, onMain)
      .retryOnError()
      .retrofitResponseToResult(CommonUtils::mapServerErrors)
      .mapResult(
        onSuccess = {
          val results = it.results.map { resp ->
            val baseNewsItem = newsAndActionsResultMapper.mapFrom(resp)
            // The imageDetail is read from the raw response, not from the mapped item, so the
            // override below takes the server value directly.
            val imageDetailResp = resp.imageDetail

            // The raw imageDetail replaces the mapped image only for story requests, and only when
            // the response has one. Otherwise the mapper's item is kept as is.
            if (inStories == true && imageDetailResp != null) {
              // copy changes only image and keeps every other mapped field, so inStories = true
              // with a non-null imageDetail returns the mapped item with just its image swapped.
              baseNewsItem.copy(image = imageDetailResp)
            } else {
              // This branch is taken when inStories is null or false, the default null included,
              // even if imageDetail is present.
              baseNewsItem
            }
          }

          PaginationCursorModel(
            results = results,
            nextPage = it.next,
            previousPage = it.previous
          ).asResult()
        },
        onError = { it }
      )

  /**
   * A single item uses the same mapper as each list entry but has no imageDetail override, so its
   * image always comes from the mapper.
   */
  fun getNewsAndPromosDetail(newsId: Long): Observable<RequestResult<NewsAndActionsResultModel>> =
    contentApiDataSource.getNewsAndPromosDetail(newsId)
      .retryOnError()
      .retrofitResponseToResult(CommonUtils::mapServerErrors)
      .mapResult(
        onSuccess = { newsAndActionsResultMapper.mapFrom(it).asResult() },
        onError = { it }
      )
}
