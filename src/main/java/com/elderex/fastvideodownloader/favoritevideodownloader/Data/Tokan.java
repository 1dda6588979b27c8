/*
 * Gson target for the token call; the JSON "token" key fills the single string field.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import com.google.gson.annotations.SerializedName;

public class Tokan {
    @SerializedName("token")
    public String token;

}
