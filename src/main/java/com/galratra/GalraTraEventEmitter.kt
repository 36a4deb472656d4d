package com.galratra

import io.reactivex.subjects.PublishSubject

/**
 * Emits offer-collection events to its subscribers.
 * Events are sent by calling 'publishEvent'.
 */
object GalraTraEventEmitter {
    /**
     * PublishSubject replays nothing, so subscribers only receive events published after they
     * subscribe.
     */
    val event: PublishSubject<GalraTraEvent> = PublishSubject.create<GalraTraEvent>()

    fun publishEvent(event: GalraTraEvent) {
        this.event.onNext(event)
    }

}
