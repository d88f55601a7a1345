/*
 * Callback that delivers a DuoScanEntity on success.
 */
package com.bralaren.pinanda.listener;

import com.bralaren.pinanda.entity.DuoScanEntity;

public interface DuoScanControlListener {
	void onSuccess(DuoScanEntity entity);
}
