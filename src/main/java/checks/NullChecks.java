/*
 * Static guards that return normally for any non-null value and otherwise throw
 * NullPointerException, with a message built from the passed expression or name when one is given;
 * throwUninitialized always throws, using Kotlin's UninitializedPropertyAccessException.
 */
package checks;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks that throw NullPointerException naming the value that is null.
 */
public final class NullChecks {

    public static void checkResult(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
