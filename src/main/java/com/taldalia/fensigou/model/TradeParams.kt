/*
 * Declares no properties and is not a data class, so two instances compare by identity.
 */
package com.taldalia.fensigou.model

class TradeParams
