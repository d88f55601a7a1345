/*
 * Same rows and binding as YundanRecyAdapter; only the class type differs.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.bralaren.pinanda.entity.YundanEnity;

import java.util.List;

/**
 * 子单跟踪列表，行与 YundanRecyAdapter 相同
 */
public class YundanRecyAdapter2 extends YundanRecyAdapter {

	public YundanRecyAdapter2(List<YundanEnity> list, Context context) {
		super(list, context);
	}
}
