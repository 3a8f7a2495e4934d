/*
 * Gives MainActivity its activity component and injects its fields as soon as a context is
 * attached. The component is created lazily under a lock, and injection runs once, guarded by
 * injected.
 */
package com.quadeno.tenminmail.presentation.core;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt's processor makes for an @AndroidEntryPoint activity: it creates the activity
 * component once a context is attached and hands `by viewModels()` Hilt's view-model factory.
 */
public abstract class Hilt_MainActivity extends ComponentActivity
    implements GeneratedComponentManagerHolder {
  /**
   * volatile together with the lock below lets the double-checked creation in componentManager
   * publish one fully built manager to every thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    // The listener fires during ComponentActivity.onCreate, so fields are injected before
    // MainActivity's own onCreate code after super runs.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent())
          .injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds @HiltViewModel classes and hands any others to the default factory it
    // wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
