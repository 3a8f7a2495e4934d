/*
 * Declares injectApp, which the SingletonC Dagger component implements to inject an App.
 */
package com.quadeno.tenminmail;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
