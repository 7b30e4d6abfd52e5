package com.ixvera.openal.data.repositories;

import com.ixvera.openal.data.service.SettingLocalService;

import unnamed.Provider2;

/**
 * Factory that builds a new SettingRepository on each get() from the setting local service
 * provider.
 */
public final class SettingRepository_Factory implements Provider2 {
  private final Provider2<SettingLocalService> settingLocalServiceProvider;

  public SettingRepository_Factory(Provider2<SettingLocalService> settingLocalServiceProvider) {
    this.settingLocalServiceProvider = settingLocalServiceProvider;
  }

  @Override
  public SettingRepository get() {
    // The provider is read on every call, so no instance is cached here.
    return newInstance(settingLocalServiceProvider.get());
  }

  public static SettingRepository_Factory create(
      Provider2<SettingLocalService> settingLocalServiceProvider) {
    return new SettingRepository_Factory(settingLocalServiceProvider);
  }

  /**
   * Static entry point that skips the provider when the service is already at hand.
   */
  public static SettingRepository newInstance(SettingLocalService settingLocalService) {
    return new SettingRepository(settingLocalService);
  }
}
