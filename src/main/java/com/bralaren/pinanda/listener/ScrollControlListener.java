/*
 * A single query that a scrolling component calls to learn whether to block further scrolling.
 */
package com.bralaren.pinanda.listener;

public interface ScrollControlListener {
	/**
	 * 此方法如果返回false，表明可以滑动，如果返回true，表明已经滑到底部了
	 * @return false未到底部
	 */
	public boolean isLitmitScroll();
}
