package com.oblaza.urbanchaser2googleelite;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The service that the expansion downloader starts for this game's data package.
 */
public class DataDownloaderService extends DownloaderService {
}
