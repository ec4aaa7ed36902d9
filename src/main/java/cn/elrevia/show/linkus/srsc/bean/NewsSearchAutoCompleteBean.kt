/*
 * Models an autocomplete search response that carries a message, a numeric code and a list of tag
 * entries.
 */
package cn.elrevia.show.linkus.srsc.bean

class NewsSearchAutoCompleteBean {
    var msg: String? = null
    var code = 0
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var news_tags_name: String? = null

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) return true
            if (`object` !is DataBean) return false
            // Only id decides equality, so two entries with the same id match even when their tag
            // names differ.
            return id == `object`.id
        }

        override fun hashCode(): Int {
            return id!!.hashCode()
        }
    }
}
