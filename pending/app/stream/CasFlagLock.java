/*
 * Non-blocking flag lock that keeps its state in an int field of the owner, reached through an
 * atomic field updater: 0 means free and -1 means held.
 */
package app.stream;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CasFlagLock extends FlagLock {

    public final AtomicIntegerFieldUpdater updater;

    public CasFlagLock(AtomicIntegerFieldUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final boolean tryAcquire(FlagOwner lockObject) {
        // Succeeds only when the field is 0, so a second caller gets false at once instead of
        // waiting.
        return this.updater.compareAndSet(lockObject, 0, -1);
    }

    @Override
    public final void release(FlagOwner lockObject) {
        this.updater.set(lockObject, 0);
    }
}
