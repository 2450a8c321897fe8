package com.lorsatia.oxygen_plugin.compare.loading;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ro.sync.exml.workspace.api.options.WSOptionsStorage;

import com.lorsatia.oxygen_plugin.util.PluginConstants;

/**
 * The known LorsaTia Compare products: for each product (key) the version in use and the other
 * versions found. Kept in the options storage as the list of jar paths, the versions in use first;
 * until a list is kept, the products are looked for in the plug-in's own folder.
 * Changes are kept by {@link #commit()} and undone by {@link #revert()}.
 */
public class ProductSet implements Iterable<ProductJar>, PluginConstants {

  /** Options storage key of the product jars. */
  public static final String PRODUCTS_KEY = "lorsatia.compare.products";

  private final WSOptionsStorage storage;
  private Map<String, ProductJar> current = new LinkedHashMap<String, ProductJar>();
  private Map<String, Set<ProductJar>> versions = new LinkedHashMap<String, Set<ProductJar>>();
  private Map<String, ProductJar> committedCurrent;
  private Map<String, Set<ProductJar>> committedVersions;

  public ProductSet(WSOptionsStorage storage, File pluginFolder) {
    this.storage = storage;
    String stored = storage.getOption(PRODUCTS_KEY, null);
    if (stored == null) {
      addFolder(pluginFolder, false);
    } else {
      for (String path : stored.split(File.pathSeparator)) {
        if (path.length() > 0) {
          try {
            addVersion(new ProductJar(new File(path)), false);
          } catch (FileLoadException e) {
            // a kept jar that is gone or changed is dropped
          }
        }
      }
    }
    snapshot();
  }

  @Override
  public Iterator<ProductJar> iterator() {
    return new ArrayList<ProductJar>(current.values()).iterator();
  }

  /** The number of products. */
  public int size() {
    return current.size();
  }

  /** Uses this version of its product; the product's other versions stay known. */
  public void add(ProductJar change) {
    addVersion(change, true);
  }

  /** Uses this version of its product and forgets the others. */
  public void addSingle(ProductJar change) {
    versions.remove(change.getKey());
    addVersion(change, true);
  }

  private void addVersion(ProductJar change, boolean use) {
    Set<ProductJar> known = versions.get(change.getKey());
    if (known == null) {
      known = new LinkedHashSet<ProductJar>();
      versions.put(change.getKey(), known);
    }
    known.add(change);
    if (use || !current.containsKey(change.getKey())) {
      current.put(change.getKey(), change);
    }
  }

  /**
   * Adds the product jars of a folder.
   * @param folder the folder
   * @param use whether a product found is used instead of the version in use
   */
  public void addFolder(File folder, boolean use) {
    File[] jars = folder == null ? null : folder.listFiles(pluginJarFilter);
    if (jars != null) {
      for (File jar : jars) {
        try {
          addVersion(new ProductJar(jar), use);
        } catch (FileLoadException e) {
          // not a product jar
        }
      }
    }
  }

  /** The other known versions of a product. */
  public Set<ProductJar> getOtherVersions(String key) {
    Set<ProductJar> related = new LinkedHashSet<ProductJar>();
    if (versions.containsKey(key)) {
      related.addAll(versions.get(key));
      related.remove(current.get(key));
    }
    return related;
  }

  /** The jars of the other known versions of the product with this display name. */
  public List<File> filesFor(String displayName) {
    List<File> files = new ArrayList<File>();
    for (ProductJar change : current.values()) {
      if (change.getDisplayName().equals(displayName)) {
        for (ProductJar related : getOtherVersions(change.getKey())) {
          files.add(related.getFile());
        }
      }
    }
    return files;
  }

  /** Keeps the products in the options storage. */
  public void commit() {
    StringBuilder paths = new StringBuilder();
    for (ProductJar change : current.values()) {
      paths.append(change.getFile().getPath()).append(File.pathSeparator);
    }
    for (String key : versions.keySet()) {
      for (ProductJar change : getOtherVersions(key)) {
        paths.append(change.getFile().getPath()).append(File.pathSeparator);
      }
    }
    storage.setOption(PRODUCTS_KEY, paths.toString());
    snapshot();
  }

  /** Goes back to the products last kept. */
  public void revert() {
    current = new LinkedHashMap<String, ProductJar>(committedCurrent);
    versions = copy(committedVersions);
  }

  /** The products dialog closes without applying. */
  public void close() {
    revert();
  }

  private void snapshot() {
    committedCurrent = new LinkedHashMap<String, ProductJar>(current);
    committedVersions = copy(versions);
  }

  private static Map<String, Set<ProductJar>> copy(Map<String, Set<ProductJar>> map) {
    Map<String, Set<ProductJar>> copy = new LinkedHashMap<String, Set<ProductJar>>();
    for (Map.Entry<String, Set<ProductJar>> entry : map.entrySet()) {
      copy.put(entry.getKey(), new LinkedHashSet<ProductJar>(entry.getValue()));
    }
    return copy;
  }
}
