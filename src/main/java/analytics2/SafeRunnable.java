/*
 * Base for tasks that must not let exceptions escape run: subclasses put their work in execute,
 * and any Exception it throws is caught here and its stack trace rendered into a string.
 */
package analytics2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;

public abstract class SafeRunnable implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (final Exception ex) {
            HashSet loggedMessages = Logger2.loggedMessages;

            boolean firstRun = TrackingSession.firstRun;

            try {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                ex.printStackTrace(printWriter);
                printWriter.close();
                stringWriter.toString();
            } catch (final Exception ignored) {
                // rendering the stack trace is best-effort
            }
        }
    }
}
