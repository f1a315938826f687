package unnamed;

/**
 * The app's component settings: the class whose method maps a component key to an Activity class name.
 */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
    private final Config config = new Config();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        /** The app's registry of proxy names to class names. */
        private final String resolverClassName = "jp.midezo.proxy.ClassRegistry";

        public String getResolverClassName() {
            return resolverClassName;
        }
    }
}
