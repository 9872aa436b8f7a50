package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the launcher's own download service, which is not part of this project: only the
 * two members this code reads. The database class is the one that creates the download table.
 */
public class DownloadServerService {

    public static String databaseClassName = "com.nd.hilauncherdev.framework.db.DataBase";

    /** Packages downloaded and being installed. */
    public Set<String> installingPackages = Collections.synchronizedSet(new HashSet<String>());
}
