/*
 * Subclasses MsgApiClient without adding members, so it offers only inherited behaviour.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient

class LimitDetailModel : MsgApiClient()
