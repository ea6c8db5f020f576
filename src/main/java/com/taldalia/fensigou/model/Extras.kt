/*
 * Extras is an empty plain class with no state, compared by identity rather than by value.
 */
package com.taldalia.fensigou.model

class Extras
