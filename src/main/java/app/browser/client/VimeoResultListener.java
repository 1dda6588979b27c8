package app.browser.client;

import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Service.VideoEntityJson;
import com.elderex.fastvideodownloader.favoritevideodownloader.Service.VimeoService;

import java.util.ArrayList;
import java.util.HashMap;

import app.video.VideoItem;
import app.media.util.MediaHelper;

public class VimeoResultListener implements VimeoService.CompleteListener {
    public VimeoResultListener(BrowserWebClient browserWebClient) {
    }

    public void onSuccess(HashMap<String, VideoEntityJson> hashMap, String title) {
        Log.e("kkkk.....", "downloadfromVimeo......onSuccess...hashMap ::: " + hashMap);
        if(hashMap != null && !hashMap.isEmpty()){

        Log.e("TAG.....", "downloadfromVimeo......onSuccess...str ::: " + title);

        ArrayList arrayList = new ArrayList(hashMap.keySet());
        for (int i = 0; i < hashMap.size(); i++) {
            String url = hashMap.get(arrayList.get(i)).url;
            String titleNew = "" + hashMap.get(arrayList.get(i)).quality + "_" + title;
            Log.e("TAG.....", "downloadfromVimeo......onSuccess...URL ::: " + url);
            Log.e("TAG.....", "downloadfromVimeo......onSuccess...Title ::: " + titleNew);
            MediaHelper.sessionStore.add(new VideoItem(titleNew,
                    url, 1, ""));

            if(MediaHelper.sessionStore.getVideos().size()>0){
                Browser_Act.instance.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Browser_Act.instance.updateVideosCount();
                        Browser_Act.instance.updateFabStates();
                    }
                });
            }
        }}
    }

    public void onFailure() {
        Log.e("kkkk.....", "downloadfromVimeo....onFailure.................");
    }

    public void onPreExecute() {
        Log.e("kkkk.....", "downloadfromVimeo......onPreExecute.................");
    }
}
