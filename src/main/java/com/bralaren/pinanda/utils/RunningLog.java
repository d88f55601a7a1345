/*
 * Writes log records as bytes to daily files under one shared directory, with separate files per
 * day for text logs, raw byte dumps and crashes. Every level method goes through println or
 * printByteToFile into the synchronized printToFile. That method stamps a header with the time,
 * level number, thread id and tag, keeps one append stream open, and reopens it when the day or
 * the target file changes. Opening or switching files first prunes old files with
 * deletePastDueLog. A file that grows past MaxSize after a write is deleted, so the next record
 * starts a new one.
 */
package com.bralaren.pinanda.utils;

import android.os.Environment;

import com.squareup.picasso.Cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.TimeZone;

public class RunningLog 
{
	public static final int  CLOSE   = 10;	
	/**
	 * Level codes are written as the number in each record's header; VERBOSE through ERROR have
	 * the same values as the android.util.Log constants.
	 */
	public static final int  VERBOSE = 2;  	
	public static final int  DEBUG   = 3;
	public static final int  INFO    = 4;
	public static final int  WARN    = 5;
	public static final int  ERROR   = 6;	
	/**
	 * CRASH also makes printToFile write to the day's file with the crash extension, whatever
	 * extension the caller passed.
	 */
	public static final int  CRASH   = 1000;
	    
	/**
	 * Static, so a path set through setLogPath on any instance applies to all of them; file paths
	 * are built by joining with '/', and java.io.File collapses the doubled separator that the
	 * trailing slash causes.
	 */
	public static String log_path = Environment.getExternalStorageDirectory().getPath() + "/A_logInfo/";
    private String log_default_tag = "RunningLog";  
    
    
    /**
     * Volatile so that the null test outside the lock in getInstance sees a fully constructed
     * instance.
     */
    volatile static RunningLog runningLog;    
    
    /**
     * Lazily creates the shared instance, testing again inside the lock so two racing callers end
     * up with one object.
     */
    public  static RunningLog getInstance(){
    	
    	if (runningLog==null) {
    		synchronized(Cache.class){
    			if (runningLog==null) {
    				runningLog = new RunningLog();				
				}
			}   		
		}
    	return runningLog;
    }    

    /**
     * The StringBuilder is reused by e(Object...) to join its arguments.
     */
    public RunningLog(){
    	
    	sb = new StringBuilder();
    }    
    
    /**
     * Closes the open stream, and the next write reopens the current day's file; returns false
     * only if close throws, in which case fo stays set.
     */
    public boolean release(){    	
		if (fo!=null) { 
			
			try {
				 fo.close();
				 fo = null;				 
			} catch (IOException e) { 
				
				e.printStackTrace();				
				return false;
			}			
		}	
			
		return true;   	
    }
        
    
    /**
     * Byte limit checked after each write; once the file is longer than this, it is closed and
     * deleted.
     */
    final public long MaxSize = 1000000;
    StringBuilder sb;
    FileOutputStream fo = null;
    /**
     * Day of month on which fo was opened; curruntDate holds the day of the latest write, and a
     * mismatch forces a reopen.
     */
    int logPrintDate;
    int curruntDate;
    /**
     * File behind fo, compared by path with each record's target to detect a switch between log,
     * dat and crash files.
     */
    File file = null;
  
    
    // Deletes log files whose date (taken from the file name) fails the age check against today.
    private static void deletePastDueLog(){
    	
    	// The substrings below assume this string starts with eight digits of year, month and day.
    	String currentDate = JGDateUtils.convertStringNoTime2(System.currentTimeMillis());
    	
    	File f = new File(log_path);    	
    	String[] fileName = f.list(); 
    	
    	if (fileName!=null) {    		
    		
    		for (int i = 0; i < fileName.length; i++) {
				
				// Only the name of this File is used; the full path is rebuilt from log_path
				// before deleting.
				File deleteFiles = new File(fileName[i]);
			
				try{
					String fileDate;					
					// A name with no dot, or fewer than eight characters before it, throws here;
					// the catch reports it and the file is kept.
					int end = deleteFiles.getName().lastIndexOf(".");
					fileDate = deleteFiles.getName().substring(0, end);
					
					
					// Both dates are rewritten as 'yyyy-MM-dd 00:00:00' so they differ only in
					// their day parts when compared.
					String comLeftDate = fileDate.substring(0, 4) + "-" + fileDate.substring(4, 6) + "-" + 
								   fileDate.substring(6, 8) + " 00:00:00";		
					
					String comRightDate = currentDate.substring(0, 4) + "-" + currentDate.substring(4, 6) + "-" + 
								   currentDate.substring(6, 8) + " 00:00:00"; 
					
					if(!JGDateUtils.checkTime(3, comLeftDate,comRightDate)){					
					
						File deleteF = new File(log_path +"/"+deleteFiles.getName());					
						// A failed delete is only printed to stderr, and the loop goes on to the
						// next name.
						if(!deleteF.delete()){		
							System.err.println("deleteFile=errer"+deleteF);
							
						}
					}							
				}catch(Exception e){
					e.printStackTrace();					
					System.err.println("fileNeedJudgeToDeleteL=error" + fileName[i]);
				}				
			} 			
    	}    	
    }       
    
    
    
    
    

    /**
     * For every level, the one-argument form uses the default tag, String messages go to the day's
     * .log file and byte arrays to its .dat file; each call returns the bytes written, header
     * included, or 0.
     */
    public int v(String msg){    	
    	return  (v(log_default_tag, msg));
    }
    
    public int v(String tag, String msg){    	
    	return println(VERBOSE, tag, msg);	
    }
    
    /**
     * Throws NullPointerException on a null array, because msg.length is read before
     * printByteToFile can check for null.
     */
    public int v(String tag, byte[] msg){    	
    	return printByteToFile(VERBOSE, tag, msg, 0, msg.length);	
    }
    
    public int v(String tag, byte[] msg, int offset, int len){   	
    	return printByteToFile(VERBOSE, tag, msg, offset, len);
    }
    
    /**
     * The stack trace follows the message after a newline; a null Throwable adds an empty trace.
     */
    public int v(String tag, String msg, Throwable tr) {
        return println(VERBOSE, tag, msg + '\n' + getStackTraceString(tr));
    }
    
    public int d(String msg){          	
    	return  (d(log_default_tag, msg));       	
    }
    
    public int d(String tag, String msg){    	
    	return  (println(DEBUG, tag, msg));    		
    }    
    
    public int d(String tag, byte[] msg){  
    	return printByteToFile(DEBUG, tag, msg, 0, msg.length);	    	 
    }       
	
	public int d(String tag, byte[] msg, int offset, int len){    	
    	return printByteToFile(DEBUG, tag, msg, offset, len);
    }    
	
    public int d(String tag, String msg, Throwable tr) {
        return println(DEBUG, tag, msg + '\n' + getStackTraceString(tr));
    }
    
    public int i(String msg){         	
    	return  (i(log_default_tag, msg));
    }
    
    public int i(String tag, String msg){    	
    	return  (println(INFO, tag, msg));
    }    
    
    public int i(String tag, byte[] msg){    	
    	return printByteToFile(INFO, tag, msg, 0, msg.length);	    	 
    }
    
	public int i(String tag, byte[] msg, int offset, int len){   	
    	return printByteToFile(INFO, tag, msg, offset, len);
    }
    
    public int i(String tag, String msg, Throwable tr) {
        return println(INFO, tag, msg + '\n' + getStackTraceString(tr));
    }
    
    public int w(String msg){        	
    	return  (w(log_default_tag, msg));
    }
    
    public int w(String tag, String msg){    	
    	return  (println(WARN, tag, msg));
    }    
    
    public int w(String tag, byte[] msg){    	
    	return printByteToFile(WARN, tag, msg, 0, msg.length);	    	 
    }
    
	public int w(String tag, byte[] msg, int offset, int len){   	
    	return printByteToFile(WARN, tag, msg, offset, len);
    }
    
    public int w(String tag, String msg, Throwable tr){
    	
        return  (println(WARN, tag, msg + '\n' + getStackTraceString(tr)));
    }
    
    public int w(String tag, Throwable tr) {    	
    	
       return println(WARN, tag, getStackTraceString(tr));
    }

    
    /**
     * Appends each argument's String.valueOf followed by a space, so e(1, null) logs '1 null '.
     */
    public int e(Object...msg){    	     	
    	
     	sb.setLength(0);
    	for(Object m:msg)
    		sb.append(String.valueOf(m)).append(" ");
    	
    	return  (e(log_default_tag, sb.toString()));
    	
    }
    
    public int e(String msg){    	
    	
    	return  (e(log_default_tag, msg));
    }
    
    public int e(String tag, String msg){    	
    	
    	return  (println(ERROR, tag, msg));
    }    
    
    public int e(String tag, byte[] msg){      	
    	return printByteToFile(ERROR, tag, msg, 0, msg.length);	    	 
    }
    
	public int e(String tag, byte[] msg, int offset, int len){    	
    	return printByteToFile(ERROR, tag, msg, offset, len);
    }
    
    public int e(String tag, String msg, Throwable tr){
    	
        return  (println(ERROR, tag, msg + '\n' + getStackTraceString(tr)));
    }
    

    
   /**
    * Returns -1 for a null Throwable; otherwise writes its message and trace to the day's .crash
    * file.
    */
   public int crash(String tag, Throwable tr){
    	
    	if (tr == null) {
			
			return -1;
		}
    	return  (println(CRASH, tag, tr.getMessage() + '\n' + getStackTraceString(tr)));
    }
   
   /**
    * Goes to the .crash file because printToFile maps the CRASH level to that extension.
    */
   public int crash(String tag, String msg){
   	
   	   return  (println(CRASH, tag, msg));
   }    
 
    
    public String getLogPath()
    {
    	return log_path;
    }
    
    /**
     * Creates missing directories and returns true only if the path is a directory afterwards; a
     * null path or any thrown error gives false.
     */
    private boolean checkLogPath(String path)
    {
    	if (path == null) {
			
			return false;
		}
    	
    	boolean ret = false;
		try {
			
	    	File log_dir = new File(path);
	    	
	    	if (!log_dir.exists()) {
	    		
	    		log_dir.mkdirs();
	    	}
	    	
	    	ret = log_dir.isDirectory();
			
		} catch (Throwable t) {
		}
    	
    	return ret;
    }
    
    /**
     * log_path is replaced only by a usable directory; on false the old path stays in effect.
     */
    public boolean setLogPath(String path)
    {
    	boolean ret = checkLogPath(path);
    	
    	if (ret) {
    		
    		log_path = path;
    	}
    	
    	return ret;
    }
    
    /**
     * Renders the full trace, causes included, as printStackTrace prints it.
     */
    public String getStackTraceString(Throwable t) {
        if (t == null) {
        	
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }
    
    /**
     * Synchronized, so records from several threads don't interleave and the stream fields change
     * under one lock. Returns len plus the header's byte count, or 0 if the directory is unusable
     * or any write step throws, since errors are swallowed.
     */
    private synchronized int printToFile(int type,String tag,String ext, byte[] buff, int offset, int len){
    	
    	String p = this.getLogPath();
    	
    	if (type==CRASH) {
    		
    		ext ="crash"; 
    	}
    	
    	if(!checkLogPath(p)) return 0;    	
    	
    	// Timestamps and file dates use a fixed UTC+8 zone rather than the device zone, so files
    	// roll over at midnight UTC+8.
    	Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    	
    	int year = cal.get(Calendar.YEAR);
    	int month = cal.get(Calendar.MONTH)+1;
    	int date = cal.get(Calendar.DAY_OF_MONTH);
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int minute = cal.get(Calendar.MINUTE);
    	int sec = cal.get(Calendar.SECOND);
    	int millisecond = cal.get(Calendar.MILLISECOND);
    	
    	// Fields aren't zero-padded: hour 9, minute 5, second 3, millisecond 7 prints as 9:5:3.7.
    	String log = String.format("%d-%d-%d %d:%d:%d.%d", year, month, date, 
    							    hour,minute,sec,millisecond);
    	
    	// Each record starts on a new line after CRLF and holds tab-separated time, level number,
    	// thread id and tag, with 'data:' followed directly by the payload.
    	String header= String.format("\r\n%s\t(%d)\t(%s)\ttag:%s\tdata:", 
    								 log, type, "thread:"+Thread.currentThread().getId(), tag);   
    	
    	// The header is encoded with the platform default charset.
    	byte[] _header = header.getBytes();   	
    	
    	// Month and day are padded to two digits, so month 3, day 7 gives a name ending in 0307
    	// before the extension.
    	byte[] filename = String.format("%s/%d%02d%02d.%s", 
    			p, year, month, date, ext).getBytes();
    	
    	p = new String(filename);
    	
    		
		try {
			
			 // A date change, or a record for another file (log, crash or dat), switches the stream to that file.
			 curruntDate = date;
			 
			 // First write after construction, release or a size reset: old files are pruned, then
			 // the file is opened for append.
			 if (fo==null) {
				 
				deletePastDueLog(); 
				logPrintDate = date;
				
				file = new File(p);				
				fo = new FileOutputStream(file, true);
				
			}else if (curruntDate != logPrintDate || !new File(p).getPath().equals(file.getPath())) {
				  	
				fo.close();
				fo=null;
				
				deletePastDueLog(); 
				
				file = new File(p);
				logPrintDate = date;
				
				fo = new FileOutputStream(file, true);
			}
			fo.write(_header);			
	    	fo.write(buff, offset ,len);	
	    	
	    	// Checked after the write, so the record that crosses the limit is deleted along with
	    	// the file.
	    	if (file!=null&&file.length()>MaxSize) {
							   
				fo.close();
				fo = null;
				file.delete();
			}	    	
	    	return len+_header.length;					
							
		} catch (Throwable e) {
	
		}     	
    	
    	return 0;
    }
    
    private int printByteToFile(int type,String tag, byte[] buff, int offset, int len){
    	
    	if ((buff==null)||(offset<0)||(buff.length<len)) {

			return 0;
		}
    	
    	return printToFile(type, tag, "dat", buff, offset, len);    	
    }
    
    public int printMsgToFile(int type,String tag,String msg){
    	
    	if (msg==null) msg="[null]";    		
    	byte[] buf = msg.getBytes();
    	
    	return printToFile(type, tag, "log", buf, 0, buf.length);    
    }
    
    
    
    private int println(int priority, String tag, String msg) {
    	int bufferSize = 0;
    	
    	bufferSize = printMsgToFile(priority, tag, msg);  
    	
        return bufferSize;
    }
    
   }
