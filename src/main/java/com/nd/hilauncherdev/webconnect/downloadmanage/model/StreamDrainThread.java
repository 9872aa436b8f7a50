/*
 * Reads an input stream line by line and throws each line away until readLine returns null at the
 * end of the stream. An IOException stops the reading and is printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 下载服务数据流抽取线程
 */
public class StreamDrainThread extends Thread {
	
	final DownloadServerService service;

    private InputStream inputStream = null; 

    StreamDrainThread(DownloadServerService service, InputStream inputStream, String logTag) {
    	this.service = service;
        this.inputStream = inputStream; 
    } 

    public void run() { 
        try { 
            // InputStreamReader decodes with the platform default charset; the decoded lines are
            // never used.
            InputStreamReader reader = new InputStreamReader(inputStream); 
            BufferedReader bufferedReader = new BufferedReader(reader); 
            while(bufferedReader.readLine() != null); 
        } catch(IOException exception) { 
            exception.printStackTrace();
        } 
    } 
}
