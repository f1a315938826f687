package unnamed;

/** The data bridge an AppConfig carries. */
public interface ActivityMatcher {
}
