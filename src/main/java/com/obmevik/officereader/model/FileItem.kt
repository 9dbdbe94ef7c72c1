/*
 * Holds one file entry's path, icon, type and optional subtitle, which only the four-argument
 * constructor sets; thumbnail stays null until a caller assigns a bitmap.
 */
package com.obmevik.officereader.model

import android.graphics.Bitmap

class FileItem {
    lateinit var path: String
    lateinit var icon: String
    var subtitle: String? = null
    var type: String
    var thumbnail: Bitmap? = null

    constructor(mPath: String, mIcon: String, mType: String){
        this.path = mPath
        this.icon = mIcon
        this.type = mType
    }

    constructor(mPath: String, mIcon: String, mType: String, subtitle: String?){
        this.path = mPath
        this.icon = mIcon
        this.type = mType
        this.subtitle = subtitle
    }
}
