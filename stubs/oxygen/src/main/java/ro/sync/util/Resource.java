/* Stands in for the Oxygen XML Editor SDK (not the real API): the host's build information. */
package ro.sync.util;

public class Resource {
  /** The host's build number, read from the system property oxygen.stub.build (default "0"). */
  public static String getBuildNumber() {
    return System.getProperty("oxygen.stub.build", "0");
  }
}
