/*
 * Exposes one shared Provider implementation, with no fields, as INSTANCE.
 */
package app.singleton;

import app.provider.Provider;

public final class DefaultProvider implements Provider {

    public static final DefaultProvider INSTANCE = new DefaultProvider();

}
