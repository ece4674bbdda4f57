package com.hk.galraria.interfase;

/**
 * 函数功能:基类Activity接口
 */
public interface CommActivity {
}
