/*
 * Extends MsgApiClient but declares no members, so it adds nothing to it.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient

class HomeFragModel : MsgApiClient() {

}
