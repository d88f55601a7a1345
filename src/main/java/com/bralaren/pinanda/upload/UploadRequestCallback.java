package com.bralaren.pinanda.upload;

import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.UploadError;

import java.util.List;

/**
 * Description:上传回调
 */
public interface UploadRequestCallback {
    /**
     * 成功
     *
     * @param result
     */
    public void onSuccess(JGFilter<List<UploadError>> result);

    /**
     * 服务器错误
     *
     * @param code
     * @param msg
     */
    public void onServerError(int code, String msg);

    /**
     * 程序异常
     *
     * @param code
     * @param msg
     */
    public void onException(int code, String msg);

    /**
     * 业务错误
     *
     * @param code
     * @param msg
     */
    public void onBusiError(int code, String msg);

    /**
     * 业务错误
     *
     * @param code
     * @param msg
     * @param datas 失败列表
     */
    public void onBusiError(int code, String msg, List<UploadError> datas);

    /**
     * 执行完毕后,执行的下一步
     */
    public void onEndDoNext();


}
