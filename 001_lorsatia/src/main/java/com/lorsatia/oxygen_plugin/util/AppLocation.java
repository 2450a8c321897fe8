package com.lorsatia.oxygen_plugin.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class AppLocation {
  public static AppLocation instance = new AppLocation();
  
  private final File location;
  
  public File getLocation() {
    return location;
  }
  
  public File getParentDirectory() {
    try {
      if (location == null ) {
        return null;
      }
    } catch (SecurityException e) {
      throw e;
    }
    return location.getParentFile();
  }
  
  private AppLocation() {
    URL repository = null;
    File code = null;
    try {
      repository = this.getClass().getProtectionDomain().getCodeSource().getLocation();
      // Going through java.net.URI decodes percent-escapes in the path.
      final URI uri = new URI(repository.getPath());
      code = new File(uri.getPath());
    
    } catch (SecurityException e) {
      // Unable to access the protection domain: no location.
    } catch (URISyntaxException e) {
      code = new File(repository.getPath());
    } catch (NullPointerException e) {
      // No code source available: no location.
    }
    location = code;
  }
}
