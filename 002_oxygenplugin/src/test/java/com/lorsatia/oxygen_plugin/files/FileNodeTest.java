package com.lorsatia.oxygen_plugin.files;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileNodeTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A jar that cannot be read lists its error; the properties without a value are left out. */
  @Test
  public void unreadableJarShowsItsErrorAndSkipsEmptyProperties() throws Exception {
    // Plain text, not a zip, so reading the manifest fails. Only Name, Error and File are expected
    // in the markup.
    File jar = folder.newFile("broken.jar");
    FileOutputStream out = new FileOutputStream(jar);
    out.write("not a jar".getBytes("UTF-8"));
    out.close();
    String path = jar.getAbsolutePath();
    assertEquals("Name=broken.jar\nError=Cannot read the manifest of '" + path + "'\nFile=" + path,
        new FileNode(jar).toMarkup(new InlineFormatter()));
  }
}
