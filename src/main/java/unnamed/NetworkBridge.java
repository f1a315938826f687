package unnamed;

/** The network bridge an AppConfig carries. */
public interface NetworkBridge {
}
