/*
 * A single callback that Messages implements to reload its list after a service finishes.
 */
package com.raldetra.kozhikode.interfaces;

public interface OnServiceFinishListener {
    void onServiceFinish();
}
