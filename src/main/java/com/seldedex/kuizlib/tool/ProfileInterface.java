/*
 * Declares a single no-argument start method for implementers.
 */
package com.seldedex.kuizlib.tool;

public interface ProfileInterface {
    void start();
}
