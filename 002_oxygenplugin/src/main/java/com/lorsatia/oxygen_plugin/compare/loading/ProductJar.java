package com.lorsatia.oxygen_plugin.compare.loading;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.lorsatia.oxygen_plugin.util.PluginConstants;

/**
 * A LorsaTia Compare product jar, as its manifest describes it: the title that marks a product
 * jar, the product class (the key that the versions of one product share), its name and version.
 */
public class ProductJar implements PluginConstants {

  /** Manifest attribute naming the product class. */
  public static final String PRODUCT_CLASS = "Product-Class";

  /** Start of the message for a missing attribute: FileLoadException shows it with its marker. */
  static final String NO_ATTRIBUTE = "The product manifest has no attribute: ";

  private final File file;
  private final String key;
  private final String name;
  private final String version;

  public ProductJar(File file) throws FileLoadException {
    this.file = file.getAbsoluteFile();
    Attributes main;
    try {
      JarFile jar = new JarFile(file);
      try {
        Manifest manifest = jar.getManifest();
        main = manifest == null ? new Attributes() : manifest.getMainAttributes();
      } finally {
        jar.close();
      }
    } catch (IOException e) {
      throw new FileLoadException("Cannot read the jar", file, e);
    }
    if (!PRODUCTS_TITLE.equals(main.getValue(Attributes.Name.IMPLEMENTATION_TITLE))) {
      throw new FileLoadException("Not a " + PRODUCTS_TITLE + " jar:", file);
    }
    key = attribute(main, PRODUCT_CLASS);
    name = attribute(main, Attributes.Name.SPECIFICATION_TITLE.toString());
    version = attribute(main, Attributes.Name.IMPLEMENTATION_VERSION.toString());
  }

  private String attribute(Attributes main, String attributeName) throws FileLoadException {
    String value = main.getValue(attributeName);
    if (value == null || value.trim().length() == 0) {
      throw new FileLoadException(NO_ATTRIBUTE + attributeName, file);
    }
    return value.trim();
  }

  /** The product class: the same for every version of a product. */
  public String getKey() {
    return key;
  }

  public String getName() {
    return name;
  }

  /** The version. */
  public String getLabel() {
    return version;
  }

  /** The jar's path. */
  public String getDescription() {
    return file.getPath();
  }

  public String getDisplayName() {
    return name + " " + version;
  }

  /** The jar. */
  public File getFile() {
    return file;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ProductJar && ((ProductJar) other).file.equals(file);
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }

  @Override
  public String toString() {
    return getDisplayName();
  }
}
