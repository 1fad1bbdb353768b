/*
 * A bean with one mutable path that starts as an empty string.
 */
package app.util.unzip

/**
 * A file a package must hold, by its path inside the package.
 */
class UnzipFileInfo {
    var name: String = ""
}
