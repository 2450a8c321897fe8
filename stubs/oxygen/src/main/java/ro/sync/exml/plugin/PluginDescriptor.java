/* Stands in for the Oxygen XML Editor SDK (not the real API): what the host read of a plug-in's plugin.xml. */
package ro.sync.exml.plugin;

import java.io.File;

public class PluginDescriptor {
  private final File baseDir;
  private final String name;

  public PluginDescriptor(File baseDir, String name) {
    this.baseDir = baseDir;
    this.name = name;
  }

  /** The plug-in's folder (the one holding plugin.xml). */
  public File getBaseDir() {
    return baseDir;
  }

  public String getName() {
    return name;
  }
}
