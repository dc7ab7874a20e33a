/*
 * Collects search filters as strings through a chained builder and freezes them into a
 * SearchQuety. Each StudentBuilder setter stores its argument and returns the same builder, so
 * calls chain. build() passes the builder to the SearchQuety constructor, which copies all eleven
 * fields. A field that is never set stays the empty string.
 */
package com.jalberia.blackmarket.entity.SearchModel;

public class SearchBuilder {
    public static class SearchQuety{

        String sort = "";//排序
        String brandId = "";
        String type="";//分类
        String specification = "";//规格
        String attribute1 = "";//品相
        String attribute2= "";//版本
        String attribute3= "";//版权
        String price = "";//区间价格
        String publishTime = "";//大出版时间段
        String page = "";
        String limit = "";
        /**
         * Copies the builder's current values, so later setter calls on the same builder do not
         * change a query already built. A null passed to a setter is copied as null.
         */
        public SearchQuety(StudentBuilder builder) {
            this.sort = builder.sort;
            this.brandId = builder.brandId;
            this.type = builder.type;
            this.specification = builder.specification;
            this.attribute1 = builder.attribute1;
            this.attribute2 = builder.attribute2;
            this.attribute3 = builder.attribute3;
            this.price = builder.price;
            this.publishTime = builder.publishTime;
            this.page = builder.page;
            this.limit = builder.limit;

        }

        /**
         * Example: new StudentBuilder().setPage("1").setLimit("20").build() gives page "1", limit
         * "20" and "" in the other nine fields.
         */
        public static class StudentBuilder {

            String sort = "";//排序
            String brandId = "";
            String type="";
            String specification = "";
            String attribute1 = "";
            String attribute2= "";
            String attribute3= "";
            String price = "";
            String publishTime = "";//大出版时间段
            String page = "";
            String limit = "";

            public StudentBuilder setBrandId(String brandId) {
                this.brandId = brandId;
                return this;
            }

            public StudentBuilder setPublishTime(String publishTime) {
                this.publishTime = publishTime;
                return this;
            }

            public StudentBuilder setPage(String page) {
                this.page = page;
                return this;
            }

            public StudentBuilder setLimit(String limit) {
                this.limit = limit;
                return this;
            }

            /**
             * Writes the sort field, the only sort value the query carries.
             */
            public StudentBuilder setSortPrice(String sortPrice) {
                this.sort = sortPrice;
                return this;
            }

            /**
             * Sets type. Each setter overwrites its field, so calling one twice keeps only the
             * last value.
             */
            public StudentBuilder seType(String type) {
                this.type = type;
                return this;
            }

            public StudentBuilder setSpecification(String specification) {
                this.specification = specification;
                return this;
            }

            public StudentBuilder setAttribute1(String attribute1) {
                this.attribute1 = attribute1;
                return this;
            }

            public StudentBuilder setAttribute2(String attribute2) {
                this.attribute2 = attribute2;
                return this;
            }

            public StudentBuilder setAttribute3(String attribute3) {
                this.attribute3 = attribute3;
                return this;
            }

            public StudentBuilder setPrice(String price) {
                this.price = price;
                return this;
            }


            /**
             * Each call makes a new SearchQuety, so one builder can yield several queries. For
             * example, build() gives page "1", then after setPage("2") the next build() gives page
             * "2".
             */
            public SearchQuety build() {
                return new SearchQuety(this);
            }
        }
        public void asdasda(){

        }
    }
}
