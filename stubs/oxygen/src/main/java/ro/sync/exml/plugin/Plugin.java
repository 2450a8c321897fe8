/* Stands in for the Oxygen XML Editor SDK (not the real API): the base class of a plug-in, built by the host with its descriptor. */
package ro.sync.exml.plugin;

public abstract class Plugin {
  private final PluginDescriptor descriptor;

  public Plugin(PluginDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  public PluginDescriptor getDescriptor() {
    return descriptor;
  }
}
