/*
 * Stand-in for the LorsaTia Compare engine (not the real product): the progress
 * listener interface that the engine's pipeline runners report to.
 */
package com.lorsatia.framework.progress;

public interface IPipelineProgressListener {

  /** Called once with the number of stages the run goes through. */
  void stages(int total);

  /** Called when a stage starts: the stage number and the stages completed so far. */
  void started(int stage, int done, String msg);

  /** Called when a stage is completed: the stage number and the stages completed now. */
  void completed(int stage, int done, String msg);
}
