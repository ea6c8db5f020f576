/*
 * LinearLayoutManager built from a context alone, so it keeps the default vertical orientation.
 */
package com.example.provider.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class MyLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
