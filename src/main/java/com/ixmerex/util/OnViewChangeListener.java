/*
 * Declares a single callback that receives an int for the view just switched to.
 */
package com.ixmerex.util;

/**
 * 用于翻页的接口
 *
 */
public interface OnViewChangeListener {
	 void OnViewChange(int view);
}
