/*
 * Declares a model that inherits MsgApiClient and adds no members of its own.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient

class MainModel : MsgApiClient()
