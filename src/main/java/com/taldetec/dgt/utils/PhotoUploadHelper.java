/*
 * Declares an empty class with no fields or methods.
 */
package com.taldetec.dgt.utils;

public class PhotoUploadHelper {
}
