package logging;

/**
 * Logger for crashes, handed out by SuppressedExceptions.createLogger().
 */
public interface CrashLogger {
}
