/*
 * Builds GalleryLocalService objects from one stored DownloadDAO provider. get takes a DAO from it
 * and passes it to newInstance, which calls the constructor.
 */
package com.ixvera.openal.data.service;

import com.ixvera.openal.data.db.dao.DownloadDAO;

import javax.inject.Provider;

public final class GalleryLocalService_Factory implements Provider {
  private final Provider<DownloadDAO> downloadDAOProvider;

  public GalleryLocalService_Factory(Provider<DownloadDAO> downloadDAOProvider) {
    this.downloadDAOProvider = downloadDAOProvider;
  }

  @Override
  public GalleryLocalService get() {
    // Each call queries the provider again and returns a new GalleryLocalService.
    return newInstance(downloadDAOProvider.get());
  }

  public static GalleryLocalService_Factory create(
      Provider<DownloadDAO> downloadDAOProvider) {
    return new GalleryLocalService_Factory(downloadDAOProvider);
  }

  public static GalleryLocalService newInstance(DownloadDAO downloadDAO) {
    return new GalleryLocalService(downloadDAO);
  }
}
