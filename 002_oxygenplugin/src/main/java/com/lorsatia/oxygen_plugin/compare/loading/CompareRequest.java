package com.lorsatia.oxygen_plugin.compare.loading;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lorsatia.oxygen_plugin.util.InstallLocation;
import com.lorsatia.oxygen_plugin.util.ReflectionNames;

/**
 * A LorsaTia Compare product loaded from its jar: its pipelines by name, the default one first.
 */
public class CompareRequest extends ReflectiveLoader implements ReflectionNames {

  private final ProductJar change;
  private final List<URL> mappings;
  private final Map<String, Object> pipelines = new LinkedHashMap<String, Object>();

  public CompareRequest(ProductJar change) {
    this(change, mappingsFor(change));
  }

  private CompareRequest(ProductJar change, List<URL> mappings) {
    super(change.getKey(), mappings);
    this.change = change;
    this.mappings = mappings;

    Object product = getStaticField(change.getKey(), INSTANCE_LOOKUP);
    Object first = invokeMethod(product, GET_DEFAULT_PIPELINE);
    pipelines.put((String)invokeMethod(first, GET_NAME_METHOD), first);
    for (Object pipeline : (List<?>) invokeMethod(product, GET_PIPELINES)) {
      String name = (String)invokeMethod(pipeline, GET_NAME_METHOD);
      if (!pipelines.containsKey(name)) {
        pipelines.put(name, pipeline);
      }
    }
  }

  /** The product jar, then the plug-in's own code, whose listener package the product's loader defines. */
  private static List<URL> mappingsFor(ProductJar change) {
    List<URL> urls = new ArrayList<URL>();
    try {
      urls.add(change.getFile().toURI().toURL());
      File plugin = InstallLocation.instance.getLocation();
      if (plugin != null) {
        urls.add(plugin.toURI().toURL());
      }
    } catch (MalformedURLException e) {
      throw new Error(e);
    }
    return urls;
  }

  /** The names of the product's pipelines, the default one first. */
  public List<String> getPipelineNames() {
    return new ArrayList<String>(pipelines.keySet());
  }

  /** The key of a pipeline's settings. */
  public String getPrefixedKey(String pipelineKey) {
    return change.getKey() + "." + pipelineKey;
  }

  public List<URL> getMappings() {
    return mappings;
  }

  /** The engine's pipeline object. */
  public Object getValue(String pipelineKey) {
    return pipelines.get(pipelineKey);
  }

  public OutputMode getOutputMode(String pipelineKey) {
    return OutputMode.valueOf(invokeMethod(getValue(pipelineKey), GET_OUTPUT_MODE).toString());
  }

  /** The comparison dialog's title. */
  public String getTitle(String pipelineKey) {
    return change.getName() + ": " + pipelineKey;
  }

  /** The pipeline's name for the parameters dialog. */
  public String getPipelineTitle(String pipelineKey) {
    return pipelineKey + " (" + change.getDisplayName() + ")";
  }
}
