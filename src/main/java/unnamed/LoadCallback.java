package unnamed;

/**
 * 加载回调
 */
public interface LoadCallback<T> {

    /**
     * 加载成功
     */
    void onSuccess(T response);

    /**
     * 加载异常
     */
    void onFailure(String errMsg);

}
