/*
 * Builds AccountViewModel instances for Dagger. The factory keeps one provider per dependency, and
 * each get() call pulls a value from every provider and passes all three to the constructor
 * through newInstance.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts;

import com.quadeno.tenminmail.domain.repository.Repository;
import com.quadeno.tenminmail.util.LanguageManager;
import com.quadeno.tenminmail.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public AccountViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  /**
   * The providers are asked for values only here, not in the constructor, so the dependencies are
   * resolved on each get() call.
   */
  @Override
  public AccountViewModel get() {
    return newInstance(repositoryProvider.get(), preferencesManagerProvider.get(), languageManagerProvider.get());
  }

  /**
   * Does the same as the constructor, offered as a static entry point.
   */
  public static AccountViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new AccountViewModel_Factory(repositoryProvider, preferencesManagerProvider, languageManagerProvider);
  }

  /**
   * Being static, this lets a caller that already holds the three dependencies build the view
   * model without a factory or providers.
   */
  public static AccountViewModel newInstance(Repository repository,
      PreferencesManager preferencesManager, LanguageManager languageManager) {
    return new AccountViewModel(repository, preferencesManager, languageManager);
  }
}
