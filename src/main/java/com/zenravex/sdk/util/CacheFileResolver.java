/*
 * Maps a URL to a file inside the given cache directory, naming it after the last URL segment
 * prefixed with a version number.
 */
package com.zenravex.sdk.util;

import java.io.File;

public class CacheFileResolver {
	private File cacheDir;

	public CacheFileResolver(File cacheDir) {
		this.cacheDir = cacheDir;
	}
	
	/**
	 * 根据url生成缓存文件的文件名
	 * @param url 网络路径
	 * @param versionCode 版本号
	 * @return 缓存文件
	 */
	public File getCacheFile(String url, int versionCode){
		String fallBackName = String.valueOf(url.hashCode());
		String fileName = null;
		String[] pathScopes = url.split("/");
		File file = null;
		if(pathScopes!=null&&pathScopes.length>0){
			fileName = versionCode +"_"+pathScopes[pathScopes.length-1];
			file = new File(cacheDir, fileName);
		} else {
			file = new File(cacheDir, fallBackName);
		}
		return file;
		
	}
}
