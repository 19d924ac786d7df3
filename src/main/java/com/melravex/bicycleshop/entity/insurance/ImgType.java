/*
 * Describes one image: its id, review status, path, reject reason, position and image index.
 */
package com.melravex.bicycleshop.entity.insurance;

public class ImgType {

	public int imgId;

	public int status; // 图片状态 0:待审核, 1:已通过, 2:待重交

	public String path;

	public String reason;

	public int position;
	
	public int imgIndex;

	/**
	 * Leaves status at 0, which means pending, and leaves path and reason null.
	 */
	public ImgType() {
	}

	public ImgType(int imgId, int status, String path, String reason,
			int position,int imgIndex) {
		this.imgId = imgId;
		this.status = status;
		this.path = path;
		this.reason = reason;
		this.position = position;
		this.imgIndex = imgIndex;
	}

}
