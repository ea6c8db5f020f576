/*
 * Declares an empty class with no properties, constructor arguments or behavior.
 */
package com.taldalia.fensigou.model

class Diversion {


}
