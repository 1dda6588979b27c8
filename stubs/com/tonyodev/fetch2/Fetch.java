// Stand-in for Fetch2 (not served here): the download manager. Its calls return at once; the work
// and every callback follow, callbacks on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public interface Fetch {
    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    Fetch setGlobalNetworkType(NetworkType networkType);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch pause(int id);

    Fetch resume(int id);

    Fetch retry(int id);

    Fetch cancel(int id);

    /** Stops the download and forgets it; the file stays. */
    Fetch remove(int id);

    /** Stops the download, forgets it and deletes its file. */
    Fetch delete(int id);

    Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func);

    class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
