/* Stands in for the Oxygen XML Editor SDK (not the real API): what the host read of a plug-in's plugin.xml. */
package ro.sync.exml.plugin;

import java.io.File;

public class PluginDescriptor {
  private final File baseDir;

  public PluginDescriptor(File baseDir) {
    this.baseDir = baseDir;
  }

  /** The plug-in's folder (the one holding plugin.xml). */
  public File getBaseDir() {
    return baseDir;
  }
}
