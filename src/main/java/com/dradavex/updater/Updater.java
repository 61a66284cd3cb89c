/*
 * Starts an update package as a child process, using two command-line arguments: the package
 * location and the install path. main builds an Updater and calls prepare before run, because run
 * executes the commandLine that prepare fills in. run then reads the child's standard output until
 * that stream ends.
 */
package com.dradavex.updater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Updater {
    private final static int DELAY_TIME = 2000;

    private final String packageLocation;
    private final String installPath;
    private String[] commandLine;

    private Updater(String packageLocation, String installPath) {
        this.packageLocation = packageLocation;
        this.installPath = installPath;
    }

    private void prepare() {
        // A package ending in ".exe" is started directly, and no install path is passed to it.
        if (packageLocation.endsWith(".exe")) {
            commandLine = new String[] { packageLocation };
        }
        else {
            /* Quote the install path according to the platform's conventions */
            String path = installPath;
            String OS = System.getProperty("os.name").toLowerCase();
            // Only the Windows branch wraps the path in double quotes, so C:\App becomes "C:\App".
            // Other systems keep the path as given.
            if((OS.indexOf("nux") >= 0) || (OS.indexOf("nix") >= 0) || (OS.indexOf("aix") >= 0 )) {
                path = installPath;
            } else if(OS.indexOf("win") >= 0) {
                path = "\"" + installPath + "\"";
            } else if(OS.indexOf("mac") >= 0) {
                // No shell strips quotes from an argument list, so the path goes as it is.
                path = installPath;
            } else if(OS.indexOf("sunos") >= 0) {
            }

            // The jar receives the install path as the INSTALL_PATH system property.
            commandLine = new String[] {"java", "-DINSTALL_PATH=" + path, "-jar", packageLocation};
        }
    }

    private void run() {
        BufferedReader stdOut;
        Process p;

        try {
            p = Runtime.getRuntime().exec(commandLine);

            /* Read everything from the launched process's output */
            stdOut = new BufferedReader(new InputStreamReader(p.getInputStream())) ;
            String s;
            // Each line is discarded, so the loop ends only when the child closes its output.
            while ((s = stdOut.readLine()) != null) { }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // With fewer than two arguments the program exits without a message.
        if (args.length < 2)
            return;

        String location = args[0];
        String installPath = args[1];
        Updater updater = new Updater(location, installPath);
        updater.prepare();
        updater.run();
    }
}
