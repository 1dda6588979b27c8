/*
 * Single-method interface, so a lambda can implement it.
 */
package callbacks;

/**
 * Receives one string.
 */
public interface StringCallback {
    void accept(String value);
}
