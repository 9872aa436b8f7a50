/*
 * Receives the absolute paths of the APK files and document files found by a scan.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import java.util.List;

public interface FileScanListener {
	
	public void onScanFinished(List<String> applist, List<String> documentList);

}
