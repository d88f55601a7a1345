/*
 * Adapter with no layout override and an empty bind, so each row is the convertView the list
 * passes in, left unchanged.
 */
package com.quavalio.sdk.container;

import android.content.Context;

import java.util.List;

public class SingleContainer extends Container {

    public SingleContainer(Context context, List bleDevices, ContainerCallback callback) {
        super(context, bleDevices, callback);
    }

    @Override
    public void onBindViewHolder(HycoHolder holder, int position) {

    }

}
