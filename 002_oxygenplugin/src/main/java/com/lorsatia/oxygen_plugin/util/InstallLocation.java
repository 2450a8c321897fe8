/*
 * Finds the directory or archive this class was loaded from and exposes it through one shared
 * instance created when the class loads. The constructor reads the protection domain's code source
 * and turns its location into a File. If that lookup fails, the location is left null.
 * getParentDirectory then returns null instead of a parent folder.
 */
package com.lorsatia.oxygen_plugin.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class InstallLocation
{
  public static InstallLocation instance = new InstallLocation();

  public File getLocation() { return location; }

  /**
   * The location is fixed at construction and is null whenever the code source could not be read.
   */
  private final File location; private InstallLocation() {

    File loc = null;
    try {
      // A missing code source makes this chain throw the NullPointerException caught below.
      URL codeBaseURL = getClass().getProtectionDomain()
          .getCodeSource().getLocation();
      try {
        // Parsing the path as a URI lets getPath decode escapes, so "%20" becomes a space.
        URI uri = new URI(codeBaseURL.getPath());
        loc = new File(uri.getPath());
      } catch (URISyntaxException e) {
        // A path that is not valid URI syntax is used as it stands, without decoding.
        loc = new File(codeBaseURL.getPath());
      }
    }
    catch (SecurityException se) {
      // Location not accessible, leave it unset
    }
    catch (NullPointerException npe) {
      // No code source location available, leave it unset
    }
    location = loc;
    
  }

   /**
    * Returns null when the location is unset, and rethrows any SecurityException from
    * getParentFile unchanged.
    */
   public File getParentDirectory() {
     try {
       if (location == null) {
         return null;
       } else {
         return location.getParentFile();
       }
     }
     catch (SecurityException se) {
       throw se;
     }
   }
}
