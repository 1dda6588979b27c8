package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import kg.d;

import ng.a_2;
import ng.i;
import ng.o_2;

import rf.k0_2;
import rf.m0_2;

public interface API_Interface {

    @o_2("get.php")
    public d<m0_2> doGetAppList(@a_2 k0_2 requestBody);
    @o_2("token")
    d<Tokan> doGetTokan();
    @o_2("wallpapers")
    d<WallPaper_List> Wallpaper(@i("Authorization") String authorization,
                                       @i("currentpage") String currentpage,
                                       @i("indexnumber") String indexnumber);
    @o_2("catlist")
    d<Wallpaper_Cate_List> doGetWallpaper_Cat(@i("Authorization") String authorization);


}
