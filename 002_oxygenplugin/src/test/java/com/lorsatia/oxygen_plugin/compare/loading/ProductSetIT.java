package com.lorsatia.oxygen_plugin.compare.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ro.sync.exml.workspace.api.options.WSOptionsStorage;

/** The known products kept in the options storage, with the product jar of the built plug-in folder. */
public class ProductSetIT {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  final Map<String, String> options = new HashMap<String, String>();
  /**
   * getOption answers the stored value or the default. Every other call stores its key and value.
   */
  final WSOptionsStorage storage = (WSOptionsStorage) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] { WSOptionsStorage.class }, (proxy, m, a) -> m.getName().equals("getOption")
          ? options.getOrDefault(a[0], (String) a[1]) : options.put((String) a[0], (String) a[1]));
  final File pluginDir = new File(System.getProperty("plugin.dir"));
  static final String KEY = "com.lorsatia.compare.XmlCompareProduct";

  String inUse(ProductSet relations) {
    return relations.iterator().next().getFile().getName();
  }

  @Test
  public void revertUndoesWhatCommitDidNotKeep() throws Exception {
    File more = tmp.newFolder("more");
    Files.copy(new File(pluginDir, "lorsatia-compare-engine.jar").toPath(), new File(more, "lorsatia-compare-engine-2.jar").toPath());

    ProductSet relations = new ProductSet(storage, pluginDir);
    assertEquals(1, relations.size());
    // With true, the jar found in the folder becomes the one in use. The count stays 1 because
    // both jars have the same product key.
    relations.addFolder(more, true);
    assertEquals(1, relations.size());
    assertEquals("lorsatia-compare-engine-2.jar", inUse(relations));
    // Revert before commit drops the added version and leaves nothing stored.
    relations.revert();
    assertEquals("lorsatia-compare-engine.jar", inUse(relations));
    assertEquals(0, relations.getOtherVersions(KEY).size());
    assertNull(options.get(ProductSet.PRODUCTS_KEY));

    relations.addFolder(more, false);
    relations.commit();
    relations.addSingle(relations.iterator().next());
    relations.close();
    // This set sees only the storage and the copy's folder, yet the original jar kept by commit
    // stays in use.
    ProductSet kept = new ProductSet(storage, more);
    assertEquals("lorsatia-compare-engine.jar", inUse(kept));
    assertEquals("[LorsaTia XML Compare 1.0]", kept.getOtherVersions(KEY).toString());
  }
}
