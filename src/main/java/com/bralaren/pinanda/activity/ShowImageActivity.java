/*
 * Shows one image in a zoomable view, taken from the launching intent's imgFlag extra as either a
 * web address or a local file path. Web images go through the shared image loader. Local files are
 * decoded here, and that bitmap is recycled when the screen is destroyed.
 */
package com.bralaren.pinanda.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.utils.ZoomImageView.ZoomImageView;
import com.bralaren.pinanda.utils.imageManage.ImageManager2;

public class ShowImageActivity extends BaseActivity {
	public static final String imgglag = "imgFlag";
	private ZoomImageView ivShow;
	private Bitmap bm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		initView();
		initData();
	}

	private void initData() {
		String imgFlag = getIntent().getStringExtra(imgglag);
		// Any value containing "http" is loaded remotely; anything else is decoded as a file path.
		if (imgFlag.contains("http")) {
			ImageManager2.getInstance(context).displayImage(ivShow, imgFlag, -1, null);
		} else {
			bm = BitmapFactory.decodeFile(imgFlag);
			ivShow.setImageBitmap(bm);
		}
	}

	private void initView() {
		ivShow = (ZoomImageView) findViewById(R.id.iv_show);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bm != null)
			bm.recycle();
	}
}
