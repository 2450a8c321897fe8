package com.lorsatia.oxygen_plugin;

/**
 * A checked exception for the failures of the LorsaTia Compare plug-in.
 */
public class LorsatiaOxygenPluginException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Use this form to keep the underlying failure attached as the cause.
     */
    public LorsatiaOxygenPluginException(String message) {
        super(message);
    }

    public LorsatiaOxygenPluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
