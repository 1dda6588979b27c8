/*
 * Holds one static, publicly writable Registry reference and nothing else.
 */
package app.listener;

public class Registry {

    public static Registry instance;

}
