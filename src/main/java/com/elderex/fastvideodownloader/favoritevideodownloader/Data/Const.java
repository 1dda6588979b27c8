package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

public class Const {

    public static String wp_Url ="http://203.0.113.11:1545/";

}
