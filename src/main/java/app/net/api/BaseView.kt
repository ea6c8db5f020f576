package app.net.api

interface BaseView{
    /**
     * With both defaults, showLoading() shows an indicator the user can cancel.
     */
    fun  showLoading(show:Boolean=true,cancelable:Boolean=true)
    fun hideLoading()
    /**
     * code may be null; message is always supplied.
     */
    fun onError(code:Int?,message:String)
}
