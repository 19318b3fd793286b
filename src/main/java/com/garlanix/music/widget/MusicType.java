/*
 * Maps file names to MIME types through two static lookup tables that are filled once at class
 * load. It also sorts paths into directories or audio files by that MIME string. getFileType
 * relies on getNativeMIMEType, which falls back to guessMimeTypeFromExtension for everything
 * except two hard-coded video extensions.
 */
package com.garlanix.music.widget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MusicType {
	
	private static final Map<String, String> mimeTypeToExtensionMap;
	private static final Map<String, String> extensionToMimeTypeMap;

	static {
		mimeTypeToExtensionMap = new HashMap<String, String>();
		extensionToMimeTypeMap = new HashMap<String, String>();

		add("application/ogg", "ogg");
		add("audio/amr", "amr");
		add("audio/midi", "mid");
		add("audio/mpeg", "mp3");
		add("audio/x-flac", "flac");
		add("audio/x-wav", "wav");
		add("audio/aac","aac");
		add("audio/mp2","mp2");
		add("audio/ac4","ac4");
	}

	/**
	 * The forward map keeps the first extension registered for a MIME type. The reverse map lets a
	 * later call with the same extension overwrite its MIME type.
	 */
	private static void add(String mimeType, String extension) {
		if (!mimeTypeToExtensionMap.containsKey(mimeType))
			mimeTypeToExtensionMap.put(mimeType, extension);
		extensionToMimeTypeMap.put(extension, mimeType);
	}
	
	
	public MusicType(){
	
	}
	
	public int getFileType(String filename) { 

		String strMIME;

		strMIME = getNativeMIMEType(filename); 
		int iFileType = 257; 
		  
		File file = new File(filename); 
		 
		if (file.isDirectory()) 
		{ 
		  iFileType = 257; 
		} 
		else 
		{ 
		  if (strMIME.indexOf("audio")>=0 || strMIME.indexOf("ogg")>=0) 
		  { 
		    iFileType = 258; 
		  }    
		} 

		return iFileType; 
	} 


	public String getNativeMIMEType(String strFileName) { 
		String strEnd ; 
		String strMIME ="*/*"; 
		  
		int iEnd = strFileName.lastIndexOf(".");
		if (iEnd >= 0) { 

		  strEnd = strFileName.substring(iEnd+1,strFileName.length()).toLowerCase() ; 


		  if (strEnd.equals("rm") || strEnd.equals("ts")){ 
		    strMIME = "video/mpeg" ; 
		  } 
		  else { 
		  	String str = guessMimeTypeFromExtension(strEnd);
		  	if (str != null) 
		    	strMIME = str;   
		  } 
		}

		return strMIME; 
	} 


	public String guessMimeTypeFromExtension(String extension) {
		return extension != null && !extension.isEmpty()	? extensionToMimeTypeMap.get(extension) : null;
	}

}
