/*
 * Single-method callback that receives one boolean result through onResult.
 */
package com.zalvenor.musicnotation;

public interface BooleanCallback {
    public void onResult(boolean result);
}
