// Stand-in for the installer package an application hands the updater: it installs nothing and
// only writes the INSTALL_PATH it received, as received, to install.log beside its own jar.
import java.nio.file.Files;
import java.nio.file.Paths;

public class Installer {
    public static void main(String[] args) throws Exception {
        Files.writeString(Paths.get(System.getProperty("java.class.path")).toAbsolutePath()
                .resolveSibling("install.log"), System.getProperty("INSTALL_PATH"));
    }
}
