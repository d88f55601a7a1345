package com.bralaren.pinanda.http;

import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;

import java.util.List;

/**
 * Callbacks for one HTTP request. onSuccessDataNull covers a successful reply whose data is null,
 * and onEndDoNext is for work after the request ends.
 */
public interface HttpRequestCallback<E> {
    /**
     * 网络请求失败，返回网络错误信息
     *
     * @param netErrorData 网络错误信息列表
     */
    void onFail(List<ErrorBean> netErrorData);

    /*
    服务器错误
     */
    void onServerError(int errorCode,String url);

    /*
    请求异常
     */
    void onException(int errorCode,String message);

    /**
     * 业务异常
     * @param code status状态码
     * @param msg 返回错误信息
     */
    void onBusiError(int code, String msg);

    /*
    解析后台数据成功
     */
    void onSuccess(JGFilter<E> data);

    /*
    当后台data数据为null时
     */
    void onSuccessDataNull(String msg);
    /*
    请求结束后，做的事情
     */
    void onEndDoNext();
}
