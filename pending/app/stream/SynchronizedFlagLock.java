/*
 * Flag lock built on the owner's monitor instead of atomics: flag 0 means free, -1 means held, and
 * tryAcquire never waits for the flag to clear.
 */
package app.stream;

public final class SynchronizedFlagLock extends FlagLock {

    @Override
    public final boolean tryAcquire(FlagOwner lockObject) {
        synchronized (lockObject) {
            // Already held by someone, so report failure rather than block.
            if (lockObject.flag != 0) {
                return false;
            }
            lockObject.flag = -1;
            return true;
        }
    }

    @Override
    public final void release(FlagOwner lockObject) {
        synchronized (lockObject) {
            lockObject.flag = 0;
        }
    }
}
