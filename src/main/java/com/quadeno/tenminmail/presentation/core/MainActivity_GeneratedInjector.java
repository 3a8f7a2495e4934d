/*
 * Declares the method Hilt calls to inject dependencies into MainActivity.
 */
package com.quadeno.tenminmail.presentation.core;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
