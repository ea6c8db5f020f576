/*
 * Holds fixed strings for item requests: two relative paths and two absolute item detail and
 * description addresses. descUrl stops just after the opening quote of an id value. descSuffix
 * closes that value and the data object. Joining descUrl, an item id and descSuffix therefore
 * gives a complete query.
 */
package api

object UrlConstants {
    /**
     * For example, descUrl + "123" + descSuffix ends with {'id':'123','type':'0'}.
     */
    val descSuffix = "','type':'0'}"
    val listItemPath = "/list/listitem"
    val hotItemPath = "/home/getitemhot"
    /**
     * The literal marker ##TID## appears several times in this address, and nothing in this object
     * replaces it.
     */
    val detailUrl = "https://h5api.m.taobao.com/h5/mtop.taobao.detail.getdetail/6.0/?data=%7B%22spm%22%3A%22a215s.7406091.recommend.1%22%2C%22id%22%3A%22##TID##%22%2C%22scm%22%3A%221007.18975.103645.0%22%2C%22pvid%22%3A%2287933f58-141f-4784-9d47-f37f5c850bbf%22%2C%22utparam%22%3A%22%7B%5C%22ranger_buckets_native%5C%22%3A%5C%22%5C%22%2C%5C%22x_object_type%5C%22%3A%5C%22item%5C%22%2C%5C%22mtx_ab%5C%22%3A9%2C%5C%22mtx_sab%5C%22%3A0%2C%5C%22scm%5C%22%3A%5C%221007.18975.103645.0%5C%22%2C%5C%22x_object_id%5C%22%3A%5C%22##TID##%5C%22%7D%22%2C%22itemNumId%22%3A%22##TID##%22%2C%22itemId%22%3A%22##TID##%22%2C%22exParams%22%3A%22%7B%5C%22spm%5C%22%3A%5C%22a215s.7406091.recommend.1%5C%22%2C%5C%22id%5C%22%3A%5C%22##TID##%5C%22%2C%5C%22scm%5C%22%3A%5C%221007.18975.103645.0%5C%22%2C%5C%22pvid%5C%22%3A%5C%2287933f58-141f-4784-9d47-f37f5c850bbf%5C%22%2C%5C%22utparam%5C%22%3A%5C%22%7B%5C%5C%5C%22ranger_buckets_native%5C%5C%5C%22%3A%5C%5C%5C%22%22%2C%22x_object_type%22%3A%22item%22%2C%22mtx_ab%22%3A9%2C%22mtx_sab%22%3A0%2C%22scm%22%3A%221007.18975.103645.0%22%2C%22x_object_id%5C%5C%5C%22%3A%22##TID##%22%7D%22%7D%22%2C%22detail_v%22%3A%228.0.0%22%2C%22utdid%22%3A%221%22%7D"

    val descUrl="https://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?jsv=2.6.1&appKey=YOUR_APP_KEY&type=json&dataType=json&data={\'id\':\'";


}
