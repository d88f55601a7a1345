package com.bralaren.pinanda.utils.autoFixScreen.config;

/**
 * 标记接口：使用横屏适配
 */
public interface UseLandscape {
}
