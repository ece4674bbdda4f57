package com.hk.galraria.factory;

/**
 * 负责各个子视图事件回传处理
 * @package com.hk.galraria.factory
 * @ClassName: ViewEventLinster
 */
public interface ViewEventLinster {
    /**
     * 事件回传，通用于子功能之间的切换
     */
    void onViewEvent(int nEventType);
}
