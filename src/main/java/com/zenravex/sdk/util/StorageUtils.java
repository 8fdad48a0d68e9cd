/*
 * Keeps SDK files in a "zenravex" folder, with a "cache" subfolder, on external storage, and
 * stores chat history as JSON arrays in text files. The static initializer calls initDirectories
 * once; getApkFile and getCachedFile call it again while rootDir is still null. saveMessage reads
 * the history through loadMessages, appends the new message and rewrites the file with
 * saveMessages, which serializes through messagesToJson. loadMessages also deletes and recreates a
 * log of 1 MiB or more through clearIfOversized and getLogFilePath, then writes the parsed
 * messages back.
 */
package com.zenravex.sdk.util;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdk.model.AppInfo;
import com.zenravex.sdk.model.ChatMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files live under "zenravex" on external storage.
 */
public class StorageUtils {
	private static String TAG = StorageUtils.class.getSimpleName();
	/**
	 * Assigned only when external storage is mounted at the time initDirectories runs.
	 */
	private static File rootDir;

	static{
		initDirectories();
	}
	private StorageUtils(){
		
	}
	
	/**
	 * 获取apk安装文件
	 * @param apkInfo 
	 * @param apkDownLoadUrl 从网上下载的url
	 * @return 如果sdcard不存在，在sdcard中创建文件失败则都返回null
	 */
	public static File getApkFile(AppInfo apkInfo, String apkDownLoadUrl){
		File file = null;
		// Returns null when no card is mounted, the root cannot be set, either argument is null,
		// or the per-app folder cannot be made.
		if(!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())){
			return file;
		}
		if(rootDir==null){
			initDirectories();
			if(rootDir==null){
				return file;
			}
		}
		
		if(apkInfo==null||apkDownLoadUrl==null){
			return file;
		}
		
		File packageNameFolder = new File(rootDir, apkInfo.name);
		// mkdir creates a single level only, so this relies on rootDir existing. A plain file with
		// that name makes mkdir fail and the method return null.
		if((!packageNameFolder.exists()||packageNameFolder.isFile())&&!packageNameFolder.mkdir()){
			return file;
		} 
		String[] pathScopes = apkDownLoadUrl.split("/");
		// split never returns null, and it gives an empty array only for a URL made solely of
		// slashes.
		if(pathScopes==null||pathScopes.length ==0 ){
			return file;
		}
		StringBuilder stringBuilder = new StringBuilder();
		
		{
			String apkCacheName = pathScopes[pathScopes.length-1];
			// The extension after the last dot, if any, is dropped. Name "game", version 2 and
			// ".../x/g-v2.apk" give "game_2_g-v2.apk" in zenravex/game.
			int lastPointIndex = apkCacheName.lastIndexOf(".");
			if (lastPointIndex >= 0) {
				apkCacheName = apkCacheName.substring(0, lastPointIndex);
			}
			stringBuilder.append(apkInfo.name).append("_").append(apkInfo.version).append("_")
			.append(apkCacheName).append(".apk");
		}
		
		
		file = new File(packageNameFolder, stringBuilder.toString());
		return file;
	}
	
	
	/**
	 * 获取sdcard缓存文件
	 * @param url
	 * @return
	 */
	public static File getCachedFile(String url){
		File file = null;
		if(!isSdCardMounted()||url==null){
			return file;
		}
		
		if(rootDir==null){
			initDirectories();
			if(rootDir==null){
				return file;
			}
		}
		File cacheDir = new File(rootDir, "cache");
		
		// Recreates the cache folder if it was removed after initialization.
		if(!cacheDir.exists()||cacheDir.isFile()){
			if(!cacheDir.mkdir()){
				return file;
			}
		}
		
		String[] pathScopes = url.split("/");
		
		if(pathScopes==null||pathScopes.length==0){
			return file;
		}
		String cacheName  = pathScopes[pathScopes.length-1];
		file = new File(cacheDir, cacheName);
		return file;
	}
	
	
	
	/** 
	 * 将单条消息转成只含一个元素的json数组字符串
	 * @param message
	 */
	public static String messageToJson(ChatMessage message){
		// Wraps the message in a one-element array, so the result has the same shape
		// messagesToJson writes and loadMessages reads.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("direction", message.getDirection());
			jsonObject.put("userName", message.getUserName());
			jsonObject.put("time", message.getTime());
			jsonObject.put("content", message.getContent());
			jsonObject.put("flag" , message.getFlag());
		} catch (JSONException e) {	
			if(Logger2.debug){
				e.printStackTrace();
			}
		}
		jsonArray.put(jsonObject);
		return jsonArray.toString();
	}
	
	
	
	/** 获取聊天的日志路径
	 * @param logName
	 * @param activity
	 * @return
	 */
	public static String getLogFilePath(String logName, Activity activity){
		String packageName = activity.getPackageName();
		// Falls back to the internal data directory when no card is mounted. Otherwise uses
		// zenravex/cache/<package>.
		String rootPath = activity.getApplicationInfo().dataDir;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			rootPath = Environment.getExternalStorageDirectory().getPath()+ File.separator+"zenravex"+File.separator+"cache"+File.separator+packageName;
		}
		File filePath = new File(rootPath);
		// mkdirs creates every missing parent. If the path still is not a directory, for example
		// because a file occupies it, null is returned.
		if(!filePath.exists()){
			filePath.mkdirs();
		}
		if(!filePath.isDirectory()){
			return null;
		}
		
		// Also creates <logName>.txt in that folder when it is absent.
		return getTextFilePath(rootPath , logName);
	}
	
	/**
	 * @param path
	 * @param fileName
	 * @return
	 */
	public static String getTextFilePath(String path, String fileName){
		// Example: path "/d" and name "42" give "/d/42.txt". A failure to create the file is
		// swallowed, and the path is returned anyway.
		String fullPath = path+File.separator+fileName+".txt";
		File file = new File(fullPath);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				if(Logger2.debug){
					e.printStackTrace();
				}
			}
		}
		return fullPath;
	}
	
	/**
	 * 把list型的消息转成Json字符串
	 * @param messages
	 * @return
	 */
	public static String messagesToJson(List messages){
		JSONArray jsonArray = new JSONArray();
		// Every element must be a ChatMessage. An entry whose put fails is left out entirely
		// rather than written half-filled.
		for(int i = 0; i< messages.size(); i++){
			ChatMessage message = (ChatMessage) messages.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("direction", message.getDirection());
				jsonObject.put("userName", message.getUserName());
				jsonObject.put("time", message.getTime());
				jsonObject.put("content", message.getContent());
				jsonObject.put("flag" , message.getFlag());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				if(Logger2.debug){
					e.printStackTrace();
				}
			}	
		}
		return jsonArray.toString();
	}
	
	/** 从日志文件中加载日志
	 * @param activityHash
	 * @param path
	 * @param activity
	 * @return
	 */
	public static List loadMessages(int activityHash, String path, Activity activity){
		// Never returns null: a null path, a missing file or a directory each give an empty list.
		List messages = new ArrayList();
		if(path==null){
			return messages;
		}
		File file = new File(path);
		if(!(file.exists()&&file.isFile())){
			return messages;
		}
		
		FileInputStream fis = null;
		ByteArrayOutputStream output = null;
		try {
			// Reads the whole file into memory in 1 KB chunks before decoding it as UTF-8.
			byte[] buffer = new byte[1024]; 
			fis = new FileInputStream(path);
			output = new ByteArrayOutputStream();
			int len = 0;
			while((len=fis.read(buffer))!=-1){
				output.write(buffer , 0 , len);
			}
			String json = new String(output.toByteArray() , "UTF-8");
			JSONArray jsonArray = null;
			// An empty or unparseable file is treated as an empty history.
			if(TextUtils.isEmpty(json)){
				jsonArray = new JSONArray();
			}else{
				try {
					jsonArray = new JSONArray(json);
				} catch (JSONException e) {
					if(Logger2.debug){
						e.printStackTrace();
					}
					jsonArray = new JSONArray();
				}	
			}
			JSONObject jsonObject = null;
			int length = jsonArray.length();
			// Histories longer than 30 entries are read from the tail end of the array. An entry
			// that throws JSONException, for example one missing a field, is skipped.
			if(length>30){
				for(int i = 30; i>=0; i--){
					try {
						jsonObject = jsonArray.getJSONObject(length-i);
						ChatMessage message  = new ChatMessage();
						message.setDirection(jsonObject.getInt("direction"));
						message.setUserName(jsonObject.getString("userName"));
						message.setTime(jsonObject.getString("time"));
						message.setContent(jsonObject.getString("content"));
						message.setFlag(jsonObject.getInt("flag"));
						messages.add(message);
					} catch (JSONException e) {
						if(Logger2.debug){
							e.printStackTrace();
						}
					}
				}
			} else {
				// Shorter histories are read in full, in file order, with the same skipping of bad
				// entries.
				for(int i = 0 ; i< length; i++){
					try {
						jsonObject = jsonArray.getJSONObject(i);
						ChatMessage message  = new ChatMessage();
						message.setDirection(jsonObject.getInt("direction"));
						message.setUserName(jsonObject.getString("userName"));
						message.setTime(jsonObject.getString("time"));
						message.setContent(jsonObject.getString("content"));
						message.setFlag(jsonObject.getInt("flag"));
						messages.add(message);
					} catch (JSONException e) {
						if(Logger2.debug){
							e.printStackTrace();
						}
					}		
				}
			}
			// Checked after parsing, so when a file of 1 MiB or more gets deleted, the parsed
			// messages are written back to the same path.
			if(clearIfOversized(activityHash , file , activity)){
				saveMessages(messages, path);
			}
		} catch (FileNotFoundException e) {
			if(Logger2.debug){
				e.printStackTrace();
			}	
		} catch(IOException e) {
			if(Logger2.debug){
				e.printStackTrace();
			}
		} finally{
			try {
				if(output!=null){
					output.close();
				}
				if(fis!=null){
					fis.close();
				}	
			} catch (IOException e) {
				if(Logger2.debug){
					e.printStackTrace();
				}
			}
		}
		
		return messages;
	}
	
	/**
	 * Can be called again: existing folders are kept, and missing ones are created with mkdir.
	 */
	public static void initDirectories(){
		Logger2.log(TAG, "init director");
		if(!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())){
			Logger2.log(TAG,"sdcard not mounted---------------");
			Log.d("wy", "sdcard not mounted -----------");
			return ;
		}
		rootDir = new File(Environment
				.getExternalStorageDirectory(), "zenravex");
		// A failed mkdir stops here with rootDir already assigned, so the getters' null check does
		// not retry.
		if(!rootDir.exists()||rootDir.isFile()){
			if(!rootDir.mkdir()){
				Logger2.log(TAG,"创建xxwan目录失败");
				return ;
			}
		}
		
		
		File cacheDir = new File(rootDir, "cache");
		if(!cacheDir.exists()||cacheDir.isFile()){
			if(!cacheDir.mkdir()){
				Logger2.log(TAG,"创建cache目录失败");
				return ;
			}
		}
		
	}
	
	
	/**把消息存入本地文件中
	 * @param message
	 * @param path
	 */
	public static void saveMessage(ChatMessage message , String path){
		try {
			// Appends to the saved history (loadMessages keeps the newest 30).
			List messages = loadMessages(-1, path, null);
			messages.add(message);
			saveMessages(messages, path);
		} catch (Exception e) {
			if(Logger2.debug){
				e.printStackTrace();
			}
		} 
		
	}
	
	/**
	 * Opening the stream truncates the file, so the whole file is replaced by the new JSON array.
	 * Open, encoding and write failures are swallowed.
	 */
	public static void saveMessages(List messages, String path){
		try {
			FileOutputStream fos = new FileOutputStream(path);
			try {
				fos.write(messagesToJson(messages).getBytes("UTF-8"));
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			if(Logger2.debug){
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			if(Logger2.debug){
				e.printStackTrace();
			}
		} catch (IOException e) {
			if(Logger2.debug){
				e.printStackTrace();
			}
		}
			
	}
	
	/** 如果日志文件超过一定的大小，则清除它
	 * @return 如果清除了日志文件，返回true，否则返回false
	 */
	public static boolean clearIfOversized(int hash, File file, Activity activity){
		// The limit is 1024 * 1024 = 1,048,576 bytes, inclusive. Smaller files are left alone and
		// false is returned.
		long length = file.length();
		if(length >= 1024 * 1024){
			boolean result =  file.delete();
			// 重新创建空的日志文件
			getLogFilePath(String.valueOf(hash),activity);
			// The recreated file is <hash>.txt in the log folder. The return value is the delete
			// result, not whether the file was recreated.
			return result;
		}
		return false;
		
	}
	
	/**
	 * True only for an existing regular file whose name ends with ".apk", compared
	 * case-sensitively.
	 */
	public static boolean isApkFile(File file){
		return file!=null&&file.exists()&&file.isFile()&&file.getName().endsWith(".apk");
	}
	
	public static boolean isSdCardMounted(){
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
