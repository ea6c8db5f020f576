/*
 * Data holder pairing a result string with a posit integer.
 */
package app.push.model

data class SetPushBean(
    var result: String,
    var posit:Int
    ){

    override fun toString(): String {
        return "SetPushBean(result=$result, posit=$posit)"
    }


}
