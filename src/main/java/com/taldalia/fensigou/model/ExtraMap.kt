/*
 * ExtraMap has no properties; as a plain class it uses identity equality and the default toString.
 */
package com.taldalia.fensigou.model

class ExtraMap
