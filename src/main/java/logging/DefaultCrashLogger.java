package logging;

/**
 * The logger used when no other is set.
 */
public class DefaultCrashLogger implements CrashLogger {
}
