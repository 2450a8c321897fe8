package com.lorsatia.oxygen_plugin.util;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the classes of a LorsaTia Compare product from its jars.
 * The plug-in's listener packages are defined here, child first, so that they link against the
 * product's own interfaces; the Java and XML APIs and the rest of the plug-in come from the parent;
 * every other class is the product's, defined once by the first loader made for the same jars, so
 * that all loaders of one product share its classes.
 */
public class PluginClassLoader extends URLClassLoader implements PluginConstants {

  /**
   * The key is the URL list in order, so the same jars in another order count as a different
   * product. Entries are never removed, so each first loader stays reachable.
   */
  private static final Map<List<URL>, PluginClassLoader> products = new HashMap<List<URL>, PluginClassLoader>();

  private final PluginClassLoader product;

  public PluginClassLoader(ClassLoader parent, URL[] urls) {
    super(urls, parent);
    synchronized (products) {
      // Cloned so that later changes to the caller's array cannot change the key.
      List<URL> key = Arrays.asList(urls.clone());
      PluginClassLoader first = products.get(key);
      if (first == null) {
        first = this;
        products.put(key, first);
      }
      product = first;
    }
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    // The order of checks matters. Shared names always go to the parent, even in the first loader.
    // Listener classes are defined by each loader itself. The parent is used only when these jars
    // lack the class.
    synchronized (getClassLoadingLock(name)) {
      Class<?> c = findLoadedClass(name);
      if (c == null) {
        if (isShared(name)) {
          c = getParent().loadClass(name);
        } else if (product != this && !isListener(name)) {
          c = product.loadClass(name);
        } else {
          try {
            c = findClass(name);
          } catch (ClassNotFoundException e) {
            c = getParent().loadClass(name);
          }
        }
      }
      if (resolve) {
        resolveClass(c);
      }
      return c;
    }
  }

  private static boolean isListener(String name) {
    return name.startsWith(LISTENER_PACKAGE + ".")
        || name.startsWith(VIEW_PROGRESS_LOG_PACKAGE + ".")
        || name.startsWith(DETAILED_LOG_PACKAGE + ".");
  }

  private static boolean isShared(String name) {
    // javax.xml.xquery is left out of the shared set so that it comes from the product jars.
    // Plugin classes are shared, except for the listener packages.
    return name.startsWith("java.")
        || (name.startsWith("javax.") && !name.startsWith(XQUERY_PACKAGE + "."))
        || name.startsWith(ORG_XML_PACKAGE + ".")
        || name.startsWith(W3C_PACKAGE + ".")
        || (name.startsWith(PLUGIN_PACKAGE + ".") && !isListener(name));
  }
}
