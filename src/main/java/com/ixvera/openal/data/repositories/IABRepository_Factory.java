/*
 * Builds IABRepository objects, which need no dependencies. Each get returns a new repository,
 * while create always hands back the one shared factory.
 */
package com.ixvera.openal.data.repositories;

import javax.inject.Provider;

public final class IABRepository_Factory implements Provider {
  @Override
  public IABRepository get() {
    return newInstance();
  }

  public static IABRepository_Factory create() {
    // The shared factory is made when InstanceHolder is first used, so the factory is created once
    // and only when create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static IABRepository newInstance() {
    return new IABRepository();
  }

  public static final class InstanceHolder {
    private static final IABRepository_Factory INSTANCE = new IABRepository_Factory();

    private InstanceHolder() {}
  }
}
