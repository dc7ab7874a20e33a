/*
 * Empty interface with no members; MyDownLoadService creates an anonymous implementation of it in
 * its initializer.
 */
package com.jalberia.blackmarket.service.newDownLoad

abstract interface DownloadCallback {
}
