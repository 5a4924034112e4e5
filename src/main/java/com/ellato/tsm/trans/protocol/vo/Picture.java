/*
 * Wraps a single screenshot image URL. toString returns the URL itself, so it can return null.
 */
package com.ellato.tsm.trans.protocol.vo;

/**
 *	类概述:
 *	应用截屏图片
 */
public class Picture {
	private String pictureUrl;

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public String toString() {
		return pictureUrl;
	}
}
