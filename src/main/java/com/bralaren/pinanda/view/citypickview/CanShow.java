package com.bralaren.pinanda.view.citypickview;

/**
 * 共有的 显示和隐藏 方法
 */
public interface CanShow {
    /**
     * 隐藏
     */
    void hide();

    /**
     * 是否显示
     *
     * @return boolean
     */
    boolean isShow();
}
