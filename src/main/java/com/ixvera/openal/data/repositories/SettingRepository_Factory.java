/*
 * Builds SettingRepository objects from one stored SettingLocalService provider. get takes a value
 * from it and hands it to newInstance, which calls the constructor.
 */
package com.ixvera.openal.data.repositories;

import com.ixvera.openal.data.service.SettingLocalService;

import javax.inject.Provider;

public final class SettingRepository_Factory implements Provider {
  private final Provider<SettingLocalService> settingLocalServiceProvider;

  public SettingRepository_Factory(Provider<SettingLocalService> settingLocalServiceProvider) {
    this.settingLocalServiceProvider = settingLocalServiceProvider;
  }

  @Override
  public SettingRepository get() {
    // Every call queries the provider again and returns a new SettingRepository.
    return newInstance(settingLocalServiceProvider.get());
  }

  public static SettingRepository_Factory create(
      Provider<SettingLocalService> settingLocalServiceProvider) {
    return new SettingRepository_Factory(settingLocalServiceProvider);
  }

  public static SettingRepository newInstance(SettingLocalService settingLocalService) {
    return new SettingRepository(settingLocalService);
  }
}
