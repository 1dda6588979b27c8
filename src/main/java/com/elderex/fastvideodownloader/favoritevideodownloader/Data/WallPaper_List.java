/*
 * Gson model for the response of the wallpapers call: page counts and a message at the top level,
 * and one Datum per wallpaper under "Data". The fields are public and also wrapped in getters and
 * setters that read and write them directly. The count fields are boxed Integers, so a key missing
 * from the JSON leaves null rather than 0, and data also starts as null.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallPaper_List {
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Total Pages")
    @Expose
    public Integer totalPages;
    @SerializedName("Total Records")
    @Expose
    public Integer totalRecords;
    /**
     * Filled from "Current Page"; the wallpapers call sends the page it asks for as a currentpage
     * header string, not as a number.
     */
    @SerializedName("Current Page")
    @Expose
    public Integer currentPage;
    /**
     * "Records/Page" lands here as recordsPage; the same key maps to perPage in VideoStatusList.
     */
    @SerializedName("Records/Page")
    @Expose
    public Integer recordsPage;
    @SerializedName("Data")
    @Expose
    public List<WallPaper_List.Datum> data = null;

    /**
     * Returns the raw "Message" text from the response, or null when the key was absent.
     */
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
     * The totalPages
     */
    public Integer getTotalPages() {
        return totalPages;
    }

    /**
     *
     * @param totalPages
     * The Total Pages
     */
    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    /**
     *
     * @return
     * The totalRecords
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    /**
     *
     * @param totalRecords
     * The Total Records
     */
    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     *
     * @return
     * The currentPage
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     *
     * @param currentPage
     * The Current Page
     */
    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     *
     * @return
     * The recordsPage
     */
    public Integer getRecordsPage() {
        return recordsPage;
    }

    /**
     *
     * @param recordsPage
     * The Records/Page
     */
    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    /**
     *
     * @return
     * The data
     */
    public List<WallPaper_List.Datum> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The Data
     */
    public void setData(List<WallPaper_List.Datum> data) {
        this.data = data;
    }


    /**
     * An inner, non-static class, so each Datum belongs to an enclosing WallPaper_List instance;
     * it carries a wallpaper's category, ID, title and the "Small" and "Large" strings.
     */
    public class Datum {
        @SerializedName("Category")
        @Expose
        public String category;
        @SerializedName("ID")
        @Expose
        public Integer iD;
        @SerializedName("Small")
        @Expose
        public String small;
        @SerializedName("Title")
        @Expose
        public String title;
        @SerializedName("Large")
        @Expose
        public String large;

        /**
         *
         * @return
         * The category
         */
        public String getCategory() {
            return category;
        }

        /**
         *
         * @param category
         * The Category
         */
        public void setCategory(String category) {
            this.category = category;
        }

        /**
         *
         * @return
         * The iD
         */
        public Integer getID() {
            return iD;
        }

        /**
         *
         * @param iD
         * The ID
         */
        public void setID(Integer iD) {
            this.iD = iD;
        }

        /**
         *
         * @return
         * The small
         */
        public String getSmall() {
            return small;
        }

        /**
         *
         * @param small
         * The Small
         */
        public void setSmall(String small) {
            this.small = small;
        }

        /**
         *
         * @return
         * The title
         */
        public String getTitle() {
            return title;
        }

        /**
         *
         * @param title
         * The Title
         */
        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * Returns the "Large" string as received, or null when the entry lacked that key.
         */
        public String getLarge() {
            return large;
        }

        /**
         *
         * @param large
         * The Large
         */
        public void setLarge(String large) {
            this.large = large;
        }
    }
}
