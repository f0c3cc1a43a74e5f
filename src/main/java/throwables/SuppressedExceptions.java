/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, and also creates the default crash logger. The method is looked up once, in the
 * nested class's static initializer, when addSuppressed is first called. If no public
 * addSuppressed(Throwable) is found, the field stays null and adding a suppressed throwable
 * silently does nothing.
 */
package throwables;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import logging.CrashLogger;
import logging.DefaultCrashLogger;

public class SuppressedExceptions {
    public static final class AddSuppressedLookup {

        public static final Method addSuppressedMethod;

        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            addSuppressedMethod = tryAddSuppressedMethod(throwableMethods);
            // looks up getSuppressed; the result is not kept
            for (Method method : throwableMethods) {
                if ("getSuppressed".equals(method.getName())) {
                    break;
                }
            }
        }

        private static Method tryAddSuppressedMethod(Method[] throwableMethods) {
            for (Method method : throwableMethods) {
                // A match needs both the name and exactly one Throwable parameter; Arrays.equals
                // compares the Class array with the Object array element by element.
                if ("addSuppressed".equals(method.getName())
                        && Arrays.equals(method.getParameterTypes(), new Object[]{Throwable.class})) {
                    return method;
                }
            }
            return null;
        }
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        Method method = AddSuppressedLookup.addSuppressedMethod;
        if (method != null) {
            try {
                method.invoke(cause, exception);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // The reflection exception itself is rethrown unwrapped, so a failure inside
                // addSuppressed surfaces as InvocationTargetException.
                throw rethrowUnchecked(e);
            }
        }
    }

    public CrashLogger createLogger() {
        return new DefaultCrashLogger();
    }

    /** Throws the given throwable unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the checked throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
