/* Stands in for the Oxygen XML Editor SDK (not the real API): the host's build information. */
package ro.sync.util;

public class Resource {
  /** The host's build number. */
  public static String getBuildNumber() {
    // Fixed "0" in this stub, unlike the host, which gives its real build number.
    return "0";
  }
}
