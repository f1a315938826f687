package unnamed;

import com.obraren.step_obraren.StringHelper;

public interface EventRecorder {
    String KEY = StringHelper.resolve("");

    /**
     * 记录事件并计数
     */
    public void recordWithCount(String eventType, String action, String name, int count, String isSent);

    /**
     * 记录事件并返回结果
     */
    public int recordAndCheck(String eventType, String action, String name, boolean isVS, boolean first);

    /**
     * 记录事件
     *
     * @param category   事件类型
     * @param action   行为
     * @param label 事件标签
     */
    public void logEvent(String category, String action, String label);
}
