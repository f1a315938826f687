/*
 * Callback for a permission request: it reports the ungranted permissions and whether all were
 * granted.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {

    public void onPermissionResult(com.permissionx.guolindev.request.ExplainScope scope, List<String> unGrantedList, boolean isAllGranted);
}
