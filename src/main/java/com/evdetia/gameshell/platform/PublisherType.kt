/*
 * Lists the known publishers, with Unknown as a separate constant.
 */
package com.evdetia.gameshell.platform

/** The publisher named by the manifest meta-data "publisher"; constant names equal those values. */
enum class PublisherType {
    Unknown,
    DaXiang
}
