/*
 * Finds the code source location this class was loaded from and returns it as a File, the jar or
 * class directory itself rather than its parent, or null when none can be found.
 */
package com.lorsatia.oxygen_plugin.help;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class PluginLocator {

  public File getPluginDirectory(){
    URL targetLibraryURL=null;
    File pathToTargetLibraryFolder=null;
    try {
      targetLibraryURL=getClass().getProtectionDomain().getCodeSource().getLocation();
      // Going through URI decodes percent escapes, so "%20" becomes a space; an invalid URI falls
      // back to the raw URL path.
      URI pluginJarURI = new URI(targetLibraryURL.getPath());
      File pluginJarFile = new File(pluginJarURI.getPath());
      pathToTargetLibraryFolder=pluginJarFile;
    } catch (SecurityException e) {
     
    } catch (URISyntaxException e) {
      pathToTargetLibraryFolder= new File(targetLibraryURL.getPath());
    }
    catch (NullPointerException e) {
     pathToTargetLibraryFolder=null;
    }
    return pathToTargetLibraryFolder;  
  }
 

}
