package strings;

/**
 * Appends strings to a builder and returns the result.
 */
public final class StringConcat {

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
