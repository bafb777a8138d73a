// Stand-in for the ad network's SDK: no ad network is reached.
package com.facebook.ads;

/**
 * This stub keeps only a message, unlike the real AdError, which also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
