package com.lorsatia.oxygen_plugin.compare.loading;

/**
 * What a pipeline writes: one result document, or a folder of result files.
 * Named as the engine names a pipeline's output mode.
 */
public enum OutputMode {
  FILE,
  FOLDER
}
