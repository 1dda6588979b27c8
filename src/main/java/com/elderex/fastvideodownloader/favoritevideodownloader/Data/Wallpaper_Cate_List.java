/*
 * Gson model for the catlist response: a message, a category count and a list of category entries,
 * each pairing a "Category" name with an "IndexNumber" string. The getters and setters read and
 * write the public fields directly under names that differ from the fields, such as
 * getTotalCategory for totalWallCategory.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Wallpaper_Cate_List {
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Read from "Total Category"; it is separate from the list size, and nothing here checks that
     * the two agree.
     */
    @SerializedName("Total Category")
    @Expose
    public Integer totalWallCategory;
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The totalCategory
     */
    public Integer getTotalCategory() {
        return totalWallCategory;
    }

    /**
     *
     * @param totalCategory
     * The Total Category
     */
    public void setTotalCategory(Integer totalCategory) {
        this.totalWallCategory = totalCategory;
    }


    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
    /**
     * Static, so entries need no enclosing Wallpaper_Cate_List instance.
     */
    public static class Datum {

        @SerializedName("Category")
        @Expose
        public String Wall_category;
        /**
         * IndexNumber stays a string as sent, and getIndexNumber returns it unchanged.
         */
        @SerializedName("IndexNumber")
        @Expose
        public String Wall_indexNumber;
        /**
         *
         * @return
         * The category
         */
        public String getCategory() {
            return Wall_category;
        }

        /**
         *
         * @param category
         * The Category
         */
        public void setCategory(String category) {
            this.Wall_category = category;
        }

        /**
         *
         * @return
         * The indexNumber
         */
        public String getIndexNumber() {
            return Wall_indexNumber;
        }

        /**
         *
         * @param indexNumber
         * The IndexNumber
         */
        public void setIndexNumber(String indexNumber) {
            this.Wall_indexNumber = indexNumber;
        }

    }
}
