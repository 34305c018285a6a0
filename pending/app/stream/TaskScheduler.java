/*
 * Scheduler contract that adds building a Runnable from a token and enqueueing status values.
 */
package app.stream;

import rpc.Status;

public interface TaskScheduler extends BaseScheduler {
    Runnable createTask(Token token);
    void enqueue(Status event);
}
