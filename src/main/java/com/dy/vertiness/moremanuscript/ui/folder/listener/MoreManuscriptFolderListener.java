package com.dy.vertiness.moremanuscript.ui.folder.listener;

import com.dy.vertiness.moremanuscript.ui.folder.info.MoreManuscriptFolderInfo;

/**
 * @Description:接口回调
 */
public interface MoreManuscriptFolderListener {
	/**
	 * 获取成功回调
	 */
	void getFolderSuccess(MoreManuscriptFolderInfo folderInfo);
	
	/**
	 * 获取失败回调
	 */
	void getFolderFail(String message);
	
}
