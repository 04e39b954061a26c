package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

/**
 * Load failure that carries the {@link LoadError} to report.
 */
public class LoadErrorException extends b0 {

    /**
     * The load error to report; the message goes to the b0 superclass.
     */
    public final LoadError loadError;


    public LoadErrorException(String message, LoadError loadError) {
        super(message);
        this.loadError = loadError;
    }

}
