/*
 * Keeps one process-wide, ordered list of tabs as static state shared by every caller. Methods
 * that change the list lock on the class object. Those that drop or replace an entry first call
 * destroy() on it when it is a BrowserWebView, so that view is torn down before it leaves the
 * list. Reads go through getAlbum, indexOfAlbum and countAlbums without that lock.
 */
package app.browser.client;

import android.util.Log;

import app.lists.BrowserWebView;

import java.util.LinkedList;
import java.util.List;

public class AlbumList {
    public static List<Album> albums = new LinkedList<Album>();

    public static void addAlbum(Album album) {
        synchronized (AlbumList.class) {
            synchronized (AlbumList.class) {
                synchronized (AlbumList.class) {
                    albums.add(album);
                }
            }
        }
    }

    /**
     * Follows List.add(index, element): i may range from 0 to the current size, and later entries
     * shift one place right.
     */
    public static void insertAlbum(Album album, int i) {
        synchronized (AlbumList.class) {
            synchronized (AlbumList.class) {
                synchronized (AlbumList.class) {
                    albums.add(i, album);
                }
            }
        }
    }

    /**
     * Every BrowserWebView is destroyed before the list is emptied; other Album types are simply
     * dropped.
     */
    public static void destroyAll() {
        synchronized (AlbumList.class) {
            synchronized (AlbumList.class) {
                synchronized (AlbumList.class) {
                    for (Album album : albums) {
                        if (album instanceof BrowserWebView) {
                            ((BrowserWebView) album).destroy();
                        }
                    }
                    albums.clear();
                }
            }
        }
    }

    /**
     * An index of -1, or one at or past the end, falls back to the first tab, so with three tabs
     * getAlbum(5) returns the tab at index 0.
     */
    public static Album getAlbum(int i) {
        if (i == -1 || albums.isEmpty() || albums.size() <= i)
            return albums.get(0);
        else
            return albums.get(i);
    }

    /**
     * Returns -1 when the album is not in the list; matching uses equals.
     */
    public static int indexOfAlbum(Album album) {
        return albums.indexOf(album);
    }

    public static void removeAlbum(Album album) {

        synchronized (AlbumList.class) {
            Log.e("vvvv......","BA....remove()........."+"removeAlbum..............."  );

            synchronized (AlbumList.class) {
                synchronized (AlbumList.class) {
                    if (album instanceof BrowserWebView) {
                        Log.e("vvvv......","BA....remove()........."+"removeAlbum........."+"11......"  );

                        ((BrowserWebView) album).destroy();
                    }
                    Log.e("vvvv......","BA....remove()........."+"removeAlbum......."+"22........"  );

                    albums.remove(album);
                }
            }
        }
    }

    /**
     * Replaces the tab at i, destroying the old one if it is a BrowserWebView. An index that is
     * -1, out of range or holding null leaves the list untouched and returns silently.
     */
    public static void setAlbum(Album album, int i) {

        synchronized (AlbumList.class) {
            synchronized (AlbumList.class) {
                synchronized (AlbumList.class) {
                    Log.e("kkkkk.....","set: list.get(i)........................"+"list ::: "+albums);
                    Log.e("kkkkk.....","set: list.get(i)........................"+"size ::: "+albums.size());
                    Log.e("kkkkk.....","set: list.get(i)........................"+"iiii ::: "+i);

                    if (albums.isEmpty() || i == -1 || albums.size() <= i || albums.get(i) == null)
                        return;
                    Log.e("kkkkk.....","set: list.get(i) ::: "+albums.get(i));

                    if (albums.get(i) instanceof BrowserWebView)
                        ((BrowserWebView) albums.get(i)).destroy();
                    albums.set(i, album);
                }
            }
        }
    }

    public static int countAlbums() {
        return albums.size();
    }
}
