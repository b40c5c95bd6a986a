/*
 * One shared bus is created lazily with double-checked locking, and the instance field is volatile
 * so other threads see it fully built. Events pass through a serialized subject, so posts from
 * several threads reach subscribers one at a time, and each subscription keeps only instances of
 * its class.
 */
package com.lu.voiceclearmaster.helper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus: subscribers get only the events of the class they name.
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * A PublishSubject does not replay, so a subscriber sees only events posted after it
     * subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<? super T> consumer) {
        return bus.ofType(eventType).subscribe(consumer);
    }
}
