package util.strings.format.helpers;

/**
 * Builds the binding mapper's messages.
 */
public final class Memory {

    /** The text followed by the value's text. */
    public static String s(String text, Object value) {
        return text + value;
    }
}
