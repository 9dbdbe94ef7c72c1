/*
 * A FileProvider subclass that adds nothing and inherits all its behavior.
 */
package com.obmevik.officereader.helpers.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
