/*
 * Holds app-wide in-app notification state in three BehaviorSubjects, so each new observer
 * immediately receives the latest value.
 */
package ru.welratec.keyauto.common.data.managers

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.welratec.keyauto.common.data.models.classes.NotificationModel

class InAppNotificationsManager {

    private val markedAsReadSubject = BehaviorSubject.create<Boolean>()
    private val isAllReadSubject = BehaviorSubject.create<Boolean>()
    private val lastMessageSubject = BehaviorSubject.create<LastMessageModel>()

    fun observeMarkedAsRead(): Observable<Boolean> = markedAsReadSubject

    /**
     * Emits true then false as a one-shot pulse; a later subscriber replays only false, so the
     * true reaches current observers only.
     */
    fun markAsRead() {
        markedAsReadSubject.onNext(true)
        markedAsReadSubject.onNext(false)
    }

    fun observeAllRead(): Observable<Boolean> = isAllReadSubject

    fun updateAllRead(allRead: Boolean) {
        isAllReadSubject.onNext(allRead)
    }

    fun observeLastMessage(): Observable<LastMessageModel> = lastMessageSubject

    /**
     * The value is wrapped so that a missing message can still be emitted, since RxJava 2 subjects
     * reject null items.
     */
    fun updateLastMessage(lastMessage: NotificationModel?) {
        lastMessageSubject.onNext(LastMessageModel(lastMessage))
    }

    class LastMessageModel(val lastMessage: NotificationModel? = null)
}
