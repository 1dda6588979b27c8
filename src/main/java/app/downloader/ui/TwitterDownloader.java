package app.downloader.ui;

import android.app.Activity;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story.RestClient;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story.TwitterResponse;

import java.util.Objects;

public class TwitterDownloader {

    public static TwitterDownloader INSTANCE;
    public static Activity activity;

    /**
     * Uses the static activity field for the client. Completion and errors hide the progress
     * dialog. Each value is handed to callback, which must be a Twitter_DwAct.TwitterCallback.
     */
    public void fetchTwitterVideo(ve.a_2 callback, String bearerToken, String twitterId) {
        ge.d request = RestClient.getInstance(activity).getService().callTwitter(bearerToken, twitterId);
        // Run the request on one scheduler and hand its results to the observer through a worker of the other
        ge.g subscribeScheduler = xe.a_2.a;
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        ge.d scheduledRequest = new re.f<>(request, subscribeScheduler);
        ge.g observeScheduler = he.a_2.a;
        Objects.requireNonNull(observeScheduler, "scheduler == null");
        int bufferSize = ge.b.a;
        ne.b.a(bufferSize, "bufferSize");
        ge.f observer = new ge.f() {
            @Override
            public void a() {
                DownloadHelper.hideProgress();
            }

            @Override
            public void j(Throwable e) {
                DownloadHelper.hideProgress();
                e.printStackTrace();
            }

            @Override
            public void k(Object value) {
                TwitterResponse response = (TwitterResponse) value;
                ((Twitter_DwAct.TwitterCallback) callback).k(response);
            }

            @Override
            public void g(ie.b d) {
            }
        };
        try {
            // For a te.j_2 observe scheduler the observer is subscribed directly, with no worker
            // in between.
            if (observeScheduler instanceof te.j_2) {
                scheduledRequest.a(observer);
            } else {
                ge.g.b worker = observeScheduler.a();
                scheduledRequest.a(new re.c<>(observer, worker, false, bufferSize));
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            cd.e.i0(e);
            we.a_2.C(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

}
