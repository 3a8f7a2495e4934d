/*
 * Registers AccountViewModel with Hilt's view-model lookup. One module binds the instance into a
 * map keyed by the class name, and the other adds the same name to a key set.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string returned by KeyModule.provide(), or the view model cannot
     * be found under that name.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel")
    public abstract ViewModel binds(AccountViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel";
    }
  }
}
