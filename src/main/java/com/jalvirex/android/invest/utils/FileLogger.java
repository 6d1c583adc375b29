/*
 * Appends messages to rotating log files in a "小方" folder on external storage through
 * java.util.logging, creating the folder and one shared FileHandler on first use.
 */
package com.jalvirex.android.invest.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileLogger {
	 
	 private static String LOG_PATH = Environment.getExternalStorageDirectory()
	 +"/小方/";
	 private static String LOG_NAME = "log%g.txt";
	 private static FileHandler mFileHandler; 
	 private static Logger mLogger=Logger.getLogger("小方");
	
	 public static void log(String LOG_MSG){
		
		 // Messages longer than 3000 characters are replaced by a fixed notice instead of being
		 // cut.
		 if(LOG_MSG.length()>3000){
			LOG_MSG="文字数量大于3000个字符，不写入文件";
		 }
		 
		 //创建日志目录
		 File LOG_FOLDER = new File(LOG_PATH);
		 if(!LOG_FOLDER .exists()){
			 LOG_FOLDER .mkdirs();
		 }
		 
		//创建日志文件
		 File LOG_FILE = new File(LOG_PATH+LOG_NAME);
		 if(!LOG_FILE.exists()){
			 try {
				  LOG_FILE .createNewFile();
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 }
		 
         //设置日志文件输出
		 try {
			synchronized (FileLogger.class) {
			if(mFileHandler ==null){
				// %g becomes the generation number: up to 100 files of about 10 MiB each, with
				// log0.txt the newest. Appending continues the existing file across restarts, and
				// FileHandler's default XMLFormatter writes each record as XML.
				mFileHandler = new FileHandler(LOG_PATH+LOG_NAME, 10*1024*1024, 100, true);
				mLogger.addHandler(mFileHandler);
		     }
			}
			 mFileHandler.setLevel(Level.INFO);
			 mLogger.info(LOG_MSG);
			 
		 } catch (IOException e) {
			e.printStackTrace();
		 }
	}
}
