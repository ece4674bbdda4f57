package com.hk.galraria.interfase;

/**
 * 函数功能:自定义VIEW接口
 */
public interface CommView
{
}
