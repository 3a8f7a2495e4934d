/*
 * Tells Dagger how to build the network client, the Room database, its DAO, the repository and the
 * two preference helpers. Each method is static and, apart from the DAO, @Singleton, so SingletonC
 * keeps one instance per process and hands that same instance to every injection point.
 */
package com.quadeno.tenminmail.di;

import android.content.Context;

import androidx.room.Room;

import com.quadeno.tenminmail.data.local.EmailAccountDao;
import com.quadeno.tenminmail.data.local.EmailDatabase;
import com.quadeno.tenminmail.data.remote.ApiService;
import com.quadeno.tenminmail.data.repository.RepositoryImpl;
import com.quadeno.tenminmail.domain.repository.Repository;
import com.quadeno.tenminmail.util.Constants;
import com.quadeno.tenminmail.util.LanguageManager;
import com.quadeno.tenminmail.util.PreferencesManager;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide bindings of SingletonC. Java, so that Dagger's javac step generates its
 * factories (build notes: Dagger makes no factories for modules it only finds compiled).
 */
@Module
public final class AppModule {
  private AppModule() {
  }

  @Provides
  @Singleton
  static ApiService provideApiService() {
    // One Retrofit service for the whole app; Gson turns the JSON bodies into the model data
    // classes.
    return new Retrofit.Builder()
        .baseUrl(ApiService.Companion.baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService.class);
  }

  @Provides
  @Singleton
  static EmailDatabase provideEmailDatabase(@ApplicationContext Context context) {
    // Room opens the database file named by Constants.DATABASE_NAME; the singleton scope keeps a
    // single open instance.
    return Room.databaseBuilder(context, EmailDatabase.class, Constants.DATABASE_NAME).build();
  }

  @Provides
  static EmailAccountDao provideEmailAccountDao(EmailDatabase database) {
    // Unscoped, so each injection asks the singleton database again for its DAO.
    return database.emailAccountDao();
  }

  @Provides
  @Singleton
  static Repository provideRepository(RepositoryImpl repository) {
    // Binds the Repository interface to RepositoryImpl, which Dagger must be able to build from
    // its own constructor.
    return repository;
  }

  @Provides
  @Singleton
  static PreferencesManager providePreferencesManager(@ApplicationContext Context context) {
    return new PreferencesManager(context);
  }

  @Provides
  @Singleton
  static LanguageManager provideLanguageManager(@ApplicationContext Context context) {
    return new LanguageManager(context);
  }
}
