/*
 * Forwards pipeline progress events to a progress dialog, which must be set through
 * setProgressListener before any event arrives. A static counter shared by all instances rises on
 * each completion while the shared flag is set. Each start flips that flag once the counter is
 * non-zero.
 */
package com.lorsatia.oxygen_plugin.listener;

import com.lorsatia.framework.progress.IPipelineProgressListener;
import com.lorsatia.oxygen_plugin.compare.dialog.ProgressDialog;

/**
 * Listener for the progress of pipeline
 */
public class PipelineProgressListener implements IPipelineProgressListener {
    
    private ProgressDialog delegate;
    
    static public int completedCount = 0;
    
    public void setProgressListener(ProgressDialog delegate) {
        this.delegate = delegate;
    }

    public void completed(int complete, int total, String msg) {
        int localCount = completedCount;
        
        delegate.updateProgressAlways(complete, total, msg);
        
        if (ProgressFlag.toggled){
            // The count starts from the value read before the dialog update, so completions raise
            // it only while the flag is true.
            localCount++;
            completedCount = localCount;
        }
        
    }

    public void stages(int total) {
        delegate.setTotal(total);    
    }

    public void started(int total, int of, String msg) {
        int localCount = completedCount;
        
        delegate.updateProgress(total, of, msg);
        
        // Toggle the shared flag once a completion has been counted
        if (localCount != 0) {
            ProgressFlag.toggled = 
                !ProgressFlag.toggled;
        }
    }

}
