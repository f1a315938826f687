/*
 * A single shared instance stores, as an int, the last permission outcome passed to
 * setPermissionState.
 */
package unnamed;

/**
 * 归因信息：记下权限申请的结果（1 已授予，2 被拒绝）
 */
public final class AttributionHelper {

    private static final AttributionHelper INSTANCE = new AttributionHelper();
    private int permissionState;

    public static AttributionHelper getInstance() {
        return INSTANCE;
    }

    public void setPermissionState(int permissionState) {
        this.permissionState = permissionState;
    }
}
