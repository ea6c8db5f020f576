/*
 * Groups a bottom MyDataFormTab, a head MyDataFormTab and a list of tab entries.
 */
package com.example.personal.model

data class Tabhead(var bottom: MyDataFormTab, var head: MyDataFormTab, var tab: List<MyDataFormTab>)
