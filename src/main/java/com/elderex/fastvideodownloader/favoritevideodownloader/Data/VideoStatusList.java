/*
 * Gson model for a paged video list response, mapping keys with spaces and slashes, such as
 * "Records/Page", onto Java fields; each entry under "Data" becomes a Datum.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoStatusList {

    @SerializedName("Records/Page")
    public Integer perPage;
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Total Records")
    public Integer total;
    @SerializedName("Current Page")
    public Integer page;
    @SerializedName("Data")
    public List<VideoStatusList.Datum> data = new ArrayList<VideoStatusList.Datum>();

    public static class Datum {

        @SerializedName("ID")
        public Integer id;
        @SerializedName("Category")
        public String category;
        @SerializedName("Title")
        public String title;
        @SerializedName("VideoBy")
        public String videoBy;
        /**
         * Kept as a string, unlike the numeric ID.
         */
        @SerializedName("Index Number")
        public String index_no;

        @SerializedName("Thumb")
        public String thumb;

        @SerializedName("Video")
        public String video;
    }
}
