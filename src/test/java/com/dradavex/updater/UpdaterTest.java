/*
 * Tests that Updater starts the package named by its first argument and passes on the install path
 * given as its second. One test compiles the Installer class into a runnable jar and checks, for
 * each os.name value, the INSTALL_PATH it writes to install.log. The other tests use a shell
 * script that records its argument count.
 */
package com.dradavex.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.spi.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void tool(String name, String... args) {
        // Runs a JDK tool in-process and fails on any nonzero exit code; get() throws if no such
        // tool exists.
        assertEquals(0, ToolProvider.findFirst(name).get().run(System.out, System.err, args));
    }

    /** An executable script named setup.exe that writes how many arguments it got to setup.exe.args. */
    private File exe() throws Exception {
        File exe = tmp.newFile("setup.exe");
        Files.writeString(exe.toPath(), "#!/bin/sh\necho $# > " + exe + ".args\n");
        exe.setExecutable(true);
        return exe;
    }

    @Test
    public void jarPackageGetsInstallPathQuotedPerPlatform() throws Exception {
        String dir = tmp.getRoot().getPath(), jar = dir + "/installer.jar", os = System.getProperty("os.name");
        tool("javac", "-d", dir, "stubs/Installer.java");
        tool("jar", "cfe", jar, "Installer", "-C", dir, "Installer.class");
        // Linux first: the JDK reads os.name when it first starts a process.
        String[][] cases = { { "Linux", "/opt/app" }, { "Windows 10", "\"/opt/app\"" }, { "Mac OS X", "/opt/app" } };
        try {
            for (String[] c : cases) {
                System.setProperty("os.name", c[0]);
                Updater.main(new String[] { jar, "/opt/app", "ignored" });
                // The log holds INSTALL_PATH exactly as received, so the Windows case expects the
                // quotes.
                assertEquals(c[0], c[1], Files.readString(Paths.get(dir, "install.log")));
            }
        } finally {
            // Restores os.name even when an assertion fails.
            System.setProperty("os.name", os);
        }
    }

    @Test
    public void exePackageStartsWithNoArguments() throws Exception {
        File exe = exe();
        Updater.main(new String[] { exe.getPath(), "/opt/app" });
        // The script writes "0" only when it received no arguments.
        assertEquals("0\n", Files.readString(Paths.get(exe + ".args")));
    }

    @Test
    public void fewerThanTwoArgumentsLaunchNothing() throws Exception {
        File exe = exe();
        Updater.main(new String[] { exe.getPath() });
        // The file exists only if the script ran.
        assertFalse(new File(exe + ".args").exists());
    }
}
