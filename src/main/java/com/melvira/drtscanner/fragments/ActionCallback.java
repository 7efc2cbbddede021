/*
 * A callback with a single no-argument, no-result perform method.
 */
package com.melvira.drtscanner.fragments;

public interface ActionCallback {

  void perform();

}
