/*
 * A single shared PublishSubject relays each emitted event only to subscribers present at that
 * moment.
 */
package com.galratra.videoplayer

import io.reactivex.subjects.PublishSubject

object VideoPlayerEventEmitter {
    val event: PublishSubject<VideoPlayerEvent> = PublishSubject.create<VideoPlayerEvent>()

    fun emit(event: VideoPlayerEvent) {
        this.event.onNext(event)
    }
}
