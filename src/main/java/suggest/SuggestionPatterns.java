/*
 * Compiled once and shared; it matches a single space character.
 */
package suggest;

import java.util.regex.Pattern;

/**
 * Patterns of the suggestion request.
 */
public class SuggestionPatterns {
    public static final Pattern spacePattern = Pattern.compile(" ");
}
