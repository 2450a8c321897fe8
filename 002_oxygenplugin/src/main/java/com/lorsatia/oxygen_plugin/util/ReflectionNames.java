package com.lorsatia.oxygen_plugin.util;

/**
 * Member names held as strings. Each must match the target name exactly, because renaming the
 * target is not caught at compile time.
 */
public interface ReflectionNames {
  
  /** Used to look up the instance. */
  public static final String INSTANCE_LOOKUP = "INSTANCE";
  
  /** Used to get the default {@link Pipeline}. */
  public static final String GET_DEFAULT_PIPELINE = "getDefaultPipeline";
  
  /** Used to get all the Pipeline names. */
  public static final String GET_PIPELINES = "getPipelines";
  
  /** Called with compare pipeline. */
  public static final String COMPARE_METHOD = "compare";
  
  /** Used to access the name of, for example a pipeline. */
  public static final String GET_NAME_METHOD = "getName";
  
  /** Gets the output mode. */
  public static final String GET_OUTPUT_MODE = "getOutputMode";
  
  /** Gets the parameters. */
  public static final String GET_PARAMETERS = "getParameters";
  
  /** For checking whether the supplied pipeline can use an entity resolver. */
  public static final String HAS_ENTITY_RESOLVER = "hasEntityResolverSupport";
  
  /** For checking whether the supplied pipeline can use a URI resolver. */
  public static final String HAS_URI_RESOLVER = "hasURIResolverSupport";
  
  /** Create a new runner instance. */
  public static final String NEW_RUNNER_INSTANCE = "newRunnerInstance";
    
  /** Add a {@link IPipelineProgressListener}. */
  public static final String ADD_PIPELINE_LISTENER = "addPipelineProgressListener";
  
  /** Set the entity resolver. */
  public static final String SET_ENTITY_RESOLVER = "setEntityResolver";
  
  /** Used to alter the parameters. */
  public static final String SET_OVERRIDES = "setOverrides";
  
  /** Set the URI resolver. */
  public static final String SET_URI_RESOLVER = "setURIResolver";
  
  /** Name of the listener class. */
  public static final String PIPELINE_LISTENER_CLASS = "com.lorsatia.framework.progress.IPipelineProgressListener";
  
  public static final String GET_MODE = "getMode";
  
  /**
   * Same value as GET_NAME_METHOD.
   */
  public static final String GET_NAME_ALT = "getName";
  
  public static final String GET_VALUE = "getValue";
  
  public static final String GET_VALUES = "getValues";
  
  public static final String GET_DEFAULT_VALUE = "getDefaultValue";
  
  public static final String GET_DESCRIPTION = "getDescription";
  
  public static final String GET_GROUP = "getGroup";
  
  public static final String GET_SUB_GROUP = "getSubGroup";
  
  public static final String GET_MARKED_UP_DESCRIPTION = "getMarkedUpDescription";

  public static final String HIDDEN_FLAG = "HIDDEN";

}
