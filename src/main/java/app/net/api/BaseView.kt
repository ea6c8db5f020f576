package app.net.api

interface BaseView{
    /**
     * With both defaults, showLoading() shows an indicator the user can cancel.
     */
    fun  showLoading(show:Boolean=true,cancelable:Boolean=true)
    fun hideLoading()
    /**
     * code and message may be null.
     */
    fun onError(code:Int?,message:String?)

    /**
     * showLoading() with its defaults.
     */
    fun callDefaults() = showLoading()

    /**
     * The same for a given view: callDefaults(view) shows a loading the user can cancel;
     * fitWindow = false shows one that stays until hideLoading().
     */
    companion object BaseViewDefaults {
        fun callDefaults(view: BaseView, fitWindow: Boolean = true) = view.showLoading(cancelable = fitWindow)
    }
}

typealias BaseViewDefaults = BaseView.BaseViewDefaults
