/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.taldalia.fensigou.model

class Props2 {
}
