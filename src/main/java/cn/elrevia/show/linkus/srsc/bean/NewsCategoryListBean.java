/*
 * Carries two independent lists in one response. dataCategory holds DataBean entries, each a
 * news_category_name with an id. dataAgency holds AgencyDataBean entries, each with an id, a name,
 * a base URL string and an image URL string. The int code sits between them. Nothing links a
 * category to an agency here, so callers join them, if at all, by their own rules, and the
 * accessors store and return list references directly.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class NewsCategoryListBean {
    /**
     * Null until set, independently of dataAgency, so one list can be present while the other is
     * missing.
     */
    public List<DataBean> dataCategory;
    public int code;
    public List<AgencyDataBean> dataAgency;

    public List<DataBean> getDataCategory() {
        return dataCategory;
    }

    public void setDataCategory(List<DataBean> dataCategory) {
        this.dataCategory = dataCategory;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AgencyDataBean> getDataAgency() {
        return dataAgency;
    }

    public void setDataAgency(List<AgencyDataBean> dataAgency) {
        this.dataAgency = dataAgency;
    }

    public static class AgencyDataBean {
        public String id;
        public String news_agency_name;
        /**
         * Both URL fields are plain strings with no validation, so a malformed or null value only
         * fails where a caller opens or loads it.
         */
        public String news_agency_base_url;
        public String news_agency_image_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNews_agency_name() {
            return news_agency_name;
        }

        public void setNews_agency_name(String news_agency_name) {
            this.news_agency_name = news_agency_name;
        }

        public String getNews_agency_base_url() {
            return news_agency_base_url;
        }

        public void setNews_agency_base_url(String news_agency_base_url) {
            this.news_agency_base_url = news_agency_base_url;
        }

        public String getNews_agency_image_url() {
            return news_agency_image_url;
        }

        public void setNews_agency_image_url(String news_agency_image_url) {
            this.news_agency_image_url = news_agency_image_url;
        }
    }

    public static class DataBean {
        public String news_category_name;
        public String id;

        public String getNews_category_name() {
            return news_category_name;
        }

        public void setNews_category_name(String news_category_name) {
            this.news_category_name = news_category_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
