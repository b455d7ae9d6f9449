/*
 * Shared singleton whose provideConfig returns the config value of the current FlagValues supplied
 * by FlagHolder.
 */
package app.bridge;

import flags.FlagHolder;
import flags.FlagValues;

public final class ConfigProvider implements ConfigSource {
    public static final ConfigProvider INSTANCE = new ConfigProvider();
    @Override
    public final Object provideConfig() {
        return ((FlagValues) FlagHolder.INSTANCE.supplier.get()).getConfigValue();
    }
}
