package com.nd.hilauncherdev.myphone.myfile.scan;

import com.nd.hilauncherdev.myphone.config.AppConfig;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets every file through but skips directories named DCIM, Android, MicroMsg or MobileQQ in any
 * case, plus the Themes folder under AppConfig.baseDir.
 */
class FileNameFilter
  implements FileFilter
{

  FileNameFilter(FileScanner scanner)
  {
    this.scanner = scanner;
  }

  final FileScanner scanner;

    @Override
public boolean accept(File file)
  {
    return (file.isDirectory() && !file.getName().equalsIgnoreCase("DCIM") && !file.getName().equalsIgnoreCase("ANDROID") && !file.getName().equalsIgnoreCase("MicroMsg") && !file.getName().equalsIgnoreCase("MobileQQ") && !file.getPath().equalsIgnoreCase((new StringBuilder(String.valueOf(AppConfig.baseDir))).append("/Themes").toString())) || file.isFile();
  }
}
