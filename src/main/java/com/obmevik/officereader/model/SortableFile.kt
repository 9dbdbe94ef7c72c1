package com.obmevik.officereader.model

import java.util.Locale

class SortableFile : Comparable<SortableFile> {
    var name: String? = null
    var size: Long = 0
    var directory = false
    var path: String? = null

    /**
     * Compare 2 SortableFile objects, they can be either directory or file. We compare them based
     * on directory first and then on name. File name comparison is not case sensitive.

     * @param another: Another Sortable File we want to compare against
     * *
     * @return : An integer for comparision result
     */
    fun compareFiles(another: SortableFile?): Int {
        // Negative puts this file first, positive puts it after the other one.
        var result: Int
        // A null other file sorts after this one.
        if (another == null) {
            result = -1
        } else {
            // Same kind on both sides, so order by name, ignoring case; both names must be
            // non-null.
            result = if ((another.directory && directory) || (!another.directory && !directory)) {
                this.name!!.lowercase(Locale.getDefault()).compareTo(another.name!!.lowercase(Locale.getDefault()))
            } else if (another.directory && !directory) {
                1
            } else {
                -1
            }
        }
        return result
    }

    override fun compareTo(other: SortableFile): Int {
        return compareFiles(other)
    }
}
