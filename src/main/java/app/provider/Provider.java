package app.provider;

/**
 * Hands out a shared instance; DefaultProvider is the one the app holds.
 */
public interface Provider {
}
