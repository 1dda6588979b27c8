/*
 * Requests Twitter video data through RestClient's service and routes the result back to the
 * screen. Each TwitterResponse goes to the caller's callback, which must be a
 * Twitter_DwAct.TwitterCallback. Both completion and error hide the shared DownloadHelper progress
 * dialog, so a showProgress call made before fetchTwitterVideo is closed when the request ends.
 */
package app.downloader.ui;

import android.app.Activity;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story.RestClient;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story.TwitterResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TwitterDownloader {

    public static TwitterDownloader INSTANCE;
    /**
     * Static, and read on each fetchTwitterVideo call to obtain the RestClient, so it must be set
     * before the first request.
     */
    public static Activity activity;

    public void fetchTwitterVideo(DisposableObserver<TwitterResponse> callback, String bearerToken, String twitterId) {
        // The Observable is cold, so no network call happens until the subscribe at the end of
        // this method.
        Observable<TwitterResponse> request = RestClient.getInstance(activity).getService().callTwitter(bearerToken, twitterId);
        // Run the request on the io scheduler and hand its results to the observer on the main thread
        Observer<TwitterResponse> observer = new Observer<TwitterResponse>() {
            @Override
            public void onComplete() {
                DownloadHelper.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, with nothing passed to the callback, so the screen sees
                // the dialog close but receives no data.
                DownloadHelper.hideProgress();
                e.printStackTrace();
            }

            @Override
            public void onNext(TwitterResponse value) {
                TwitterResponse response = value;
                ((Twitter_DwAct.TwitterCallback) callback).k(response);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
