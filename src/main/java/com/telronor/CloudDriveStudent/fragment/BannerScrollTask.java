package com.telronor.CloudDriveStudent.fragment;

final class BannerScrollTask implements Runnable {
	
	private IndexFragment fragment;
	
	BannerScrollTask(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	/** 轮播图自动切换 */
	@Override
	public final void run() {
		fragment.mHandler.sendEmptyMessage(1);
		// Reposts itself, so it repeats until removed from mHandler. mSlideDelay is reread on each
		// run, so a new interval applies from the next post.
		fragment.mHandler.postDelayed(this, fragment.mSlideDelay);
	}
}
