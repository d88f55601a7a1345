/*
 * Events a scale driver reports back: weights, the connect result, and the close result with a
 * selection ID.
 */
package com.bralaren.pinanda.printfactory.weight;

public interface WeightCallBack {
    void resultWeigth(double weight);

    void connectFailed();

    void connectSuccess();

    void closeFailed(int selectID);

    void closeSuccess(int selectID);
}
