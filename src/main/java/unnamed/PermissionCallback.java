package unnamed;

import java.util.List;

public interface PermissionCallback {

    public void onPermissionResult(com.permissionx.guolindev.request.oOOO0Ooo scope, List<String> unGrantedList, boolean isAllGranted);
}
