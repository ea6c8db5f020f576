/*
 * Declares an empty utility class with no fields or methods.
 */
package com.example.provider.utils;

public class CharsetUtil {
}
