/*
 * An empty subclass of MsgApiClient that adds no members of its own.
 */
package com.example.provider.model

import app.net.api.MsgApiClient

class DemoModel : MsgApiClient()
