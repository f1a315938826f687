/*
 * Process-wide holder for one pending WebRequest and one pending web interface name and class.
 * Each setter overwrites any earlier value. Each take method returns the stored value or null and
 * clears it, so a value is handed out once.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.base.common.BaseWebInterface;

/**
 * 待处理的路由请求持有者
 */
public class PendingRouteHolder {
    /**
     * volatile makes the double-checked lazy creation publish a fully built instance to other
     * threads.
     */
    private static volatile PendingRouteHolder instance;
    private WebRequest pendingRequest;
    private Pair<String, Class<? extends BaseWebInterface>> pendingWebInterface;

    public static PendingRouteHolder getInstance() {
        if (instance == null) {
            synchronized (PendingRouteHolder.class) {
                if (instance == null) {
                    instance = new PendingRouteHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 设置待处理的WebRequest
     */
    public void setPendingRequest(WebRequest request) {
        pendingRequest = request;
    }

    /**
     * 取出并清空待处理的WebRequest
     */
    public WebRequest takePendingRequest() {
        WebRequest request = pendingRequest;
        pendingRequest = null;
        return request;
    }

    /**
     * 取出并清空待处理的WebInterface信息
     */
    public Pair<String, Class<? extends BaseWebInterface>> takePendingWebInterface() {
        Pair<String, Class<? extends BaseWebInterface>> info = pendingWebInterface;
        pendingWebInterface = null;
        return info;
    }

    /**
     * 设置待处理的WebInterface
     */
    public void setPendingWebInterface(String interfaceName, Class<? extends BaseWebInterface> interfaceClass) {
        pendingWebInterface = new Pair<>(interfaceName, interfaceClass);
    }
}
