/*
 * Runs downloads as a started service that dispatches on intent actions to start, resume, pause,
 * delete and bulk-clear download tasks. Each task arrives as a serializable "download_task" extra.
 * Tasks are stored in the "download" table through DownloadDatabase and looked up by url.
 * runningWorkers maps each live task to the DownloadWorker AsyncTask running it on the shared
 * thread pool. Pausing only sets a worker flag, while deletion drops the worker and the row and
 * calls onTaskRemoved on the task's listeners. The static listener map and database helper are
 * assigned in onCreate, so the static query methods need the service to have been created first.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.download.DownloadDatabase;
import app.download.DownloadTaskListener;
import app.download.DownloadState;
import app.download.DownloadTask;

import app.download.worker.DownloadWorker;

public class Service_Downloader extends Service  {
    /**
     * Fallback directory for tasks that arrive without one; it already ends in a slash.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath()+"/Download/";
    /**
     * Keys are DownloadTask objects, so finding the worker for a task taken from a later intent
     * depends on how DownloadTask defines equals and hashCode.
     */
    public  HashMap<DownloadTask, DownloadWorker> runningWorkers;
    /**
     * Copy-on-write sets let deleteTask iterate over a task's listeners while the set may change
     * under it.
     */
    public static HashMap<DownloadTask,CopyOnWriteArraySet<DownloadTaskListener>> listenersByTask;
    public static DownloadDatabase databaseHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        runningWorkers = new HashMap<>();
        listenersByTask = new HashMap<>();
        databaseHelper = new DownloadDatabase(Service_Downloader.this,"download_yo.db");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {try{
        int i;
        if(intent!=null) {
            if (intent.getAction()!=null && intent.getAction().equals("com.yo.browser.DOWNLOAD_START")) {
                DownloadTask task = (DownloadTask) intent.getSerializableExtra("download_task");
                // A "type" extra of 1 clears the existing row and listeners first, so startTask
                // treats the task as new and inserts a fresh row.
                if(intent.getIntExtra("type",0) == 1) {
                    deleteTask(task);
                }
                startTask(task);

            }else if(intent.getAction().equals("com.yo.browser.DOWNLOAD_RESUME")){
                DownloadTask task = (DownloadTask) intent.getSerializableExtra("download_task");

                resumeTask(task);
            }else if(intent.getAction().equals("com.yo.browser.DOWNLOAD_PAUSE")){
                DownloadTask task = (DownloadTask) intent.getSerializableExtra("download_task");
                pauseTask(task);
            }else if(intent.getAction().equals("com.yo.browser.DOWNLOAD_DELETE_TASK")){
                DownloadTask task = (DownloadTask) intent.getSerializableExtra("download_task");
                // The worker is flagged as paused before deleteTask removes it from
                // runningWorkers, because after removal this service can no longer reach it.
                pauseTask(task);
                deleteTask(task);

                sendBroadcast(new Intent("com.yo.browser.UPDATE_LIST_DOWNLOAD_TASK"));
            }else if(intent.getAction().equals("com.yo.browser.DOWNLOAD_DELETE_TASK_FILE")){
                DownloadTask task = (DownloadTask) intent.getSerializableExtra("download_task");

                pauseTask(task);
                deleteTask(task);
                // Builds the path as directory + "/" + filename and passes it to the overridden
                // deleteFile below, which takes a full path.
                deleteFile(task.directory+"/"+task.filename);
                sendBroadcast(new Intent("com.yo.browser.UPDATE_LIST_DOWNLOAD_TASK"));
            }else if(intent.getAction().equals("com.yo.browser.DOWNLOAD_DELETE_ALL_TASK")) {
               // Only finished rows are cleared here; unlike deleteTask, no listener is notified
               // and the listener map is left as is.
               List<DownloadTask> finishedTasks = queryFinishedTasks();
                i=0;
                while (i<finishedTasks.size()){

                    runningWorkers.remove(finishedTasks.get(i));
                    databaseHelper.removeTask(finishedTasks.get(i));
                    i++;
                }


                sendBroadcast(new Intent("com.yo.browser.UPDATE_LIST_DOWNLOAD_TASK"));
            }else if(intent.getAction().equals("com.yo.browser.DOWNLOAD_STOP_SERVICE")){
                // Every unfinished task is paused and then deleted, so stopping the service leaves
                // no unfinished rows in the database to resume later.
                if(databaseHelper!=null) {
                    List<DownloadTask> downloadTasks = queryUnfinishedTasks();
                    i = 0;
                    while (i < downloadTasks.size()) {
                        pauseTask(downloadTasks.get(i));
                        deleteTask(downloadTasks.get(i));
                        i++;
                    }
                }
                stopForeground(true);
                stopSelf();

            }
            else if(intent.getAction().equals("com.yo.browser.SAVE_FILE_DOWNLOAED")){
                if(databaseHelper!=null) {
                    DownloadTask task = (DownloadTask) intent.getSerializableExtra("download_task");
                    // Inserts the row directly, without the url lookup that startTask and
                    // resumeTask do first.
                    databaseHelper.getWritableDatabase().insert("download",null,databaseHelper.toContentValues(task));
                }
            }
        }

    }catch (Exception e){}
        return START_STICKY;
    }

    public DownloadTask findTaskByUrl(String url) {

        // The projection order fixes the column indexes 0 to 7 read below; only the first matching
        // row is used, and null is returned when no row matches.
        Cursor cursor = databaseHelper.getReadableDatabase().query("download",new String[]{"url", "downloadState", "filepath", "filename", "title", "thumbnail", "finishedSize","totalSize"},"url=?",new String[]{url},null,null,null);


        DownloadTask task=null;
        if(cursor != null){
            if (cursor.moveToNext()){
                // The constructor takes columns 0, 2, 3, 4 and 5. State comes from column 1
                // through DownloadState.valueOf, which throws if the stored text names no
                // constant.
                task = new DownloadTask(cursor.getString(0),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
                task.state = DownloadState.valueOf(cursor.getString(1));
                task.finishedSize = cursor.getInt(6);
                task.totalSize = cursor.getInt(7);
            }
            cursor.close();
        }
        return task;
    }
    public void startTask(DownloadTask task) {

        // A null, empty or whitespace-only directory falls back to DOWNLOAD_DIR.
        if(task.directory == null || task.directory.trim().length()==0){
            task.directory = DOWNLOAD_DIR;
        }
        if(listenersByTask.get(task) == null){
            listenersByTask.put(task,new CopyOnWriteArraySet<DownloadTaskListener>());
        }
        // The state is reset before the database check, so any row inserted below stores
        // INITIALIZE.
        task.state = DownloadState.INITIALIZE;
        //store the task to db
        DownloadTask taskSame = findTaskByUrl(task.url);
        // Example: on the first start findTaskByUrl returns null, equals fails and a row is
        // inserted; a later start of an equal task finds that row and skips the insert.
        if(!task.equals(taskSame)) {
            databaseHelper.getWritableDatabase().insert("download",null,databaseHelper.toContentValues(task));
        }
        DownloadWorker worker = new DownloadWorker(task, Service_Downloader.this);
        //hold the worker
        runningWorkers.put(task, worker);
        worker.paused = false;
        // Setting restartFromBeginning is the only difference from resumeTask, which leaves that
        // flag untouched.
        worker.restartFromBeginning = true;
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public CopyOnWriteArraySet<DownloadTaskListener> getListeners(DownloadTask task) {
        // When no set is registered, a new empty set is returned without being stored, so callers
        // can iterate without a null check but listeners added to it are not kept.
        if(listenersByTask.get(task) != null){
            return listenersByTask.get(task);
        }
        return new CopyOnWriteArraySet<>();
    }
    public void deleteTask(DownloadTask task) {
        runningWorkers.remove(task);
        databaseHelper.removeTask(task);
        //notify the listeners of the task that it was removed
        Collection<DownloadTaskListener> listeners = getListeners(task);
        Iterator<DownloadTaskListener> iterL = listeners.iterator();
        while (iterL.hasNext()){
            DownloadTaskListener listener = iterL.next();
            listener.onTaskRemoved();
        }
        getListeners(task).clear();
        listenersByTask.remove(task);
    }
    public void resumeTask(DownloadTask task) {
        if(task.directory == null || task.directory.trim().length()==0){
            task.directory = DOWNLOAD_DIR;
        }
        if(listenersByTask.get(task) == null){
            listenersByTask.put(task,new CopyOnWriteArraySet<DownloadTaskListener>());
        }
        task.state = DownloadState.INITIALIZE;
        //store the task to db
        DownloadTask taskSame = findTaskByUrl(task.url);
        if(!task.equals(taskSame)) {
            databaseHelper.getWritableDatabase().insert("download",null,databaseHelper.toContentValues(task));
        }
        DownloadWorker worker = new DownloadWorker(task, Service_Downloader.this);
        //hold the worker
        runningWorkers.put(task, worker);
        worker.paused = false;
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public void pauseTask(DownloadTask task){
        // Tasks with no running worker are ignored, and the worker stays in the map with the
        // database row unchanged.
        if(runningWorkers.containsKey(task))
            runningWorkers.get(task).paused = true;

    }
    public void updateTask(DownloadTask task){
        // Rewrites every row whose url equals the task's url with the task's current values.
        databaseHelper.getWritableDatabase().update("download",databaseHelper.toContentValues(task),"url=?",new String[]{task.url});
    }
    public static List<DownloadTask> queryUnfinishedTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        // States are stored as enum names, so this keeps every row not named FINISHED, newest
        // first by _id.
        Cursor cursor = databaseHelper.getReadableDatabase().query("download",new String[]{"url", "downloadState", "filepath", "filename", "title", "thumbnail", "finishedSize","totalSize"},"downloadState<> 'FINISHED'",null,null,null,"_id desc");
        if(cursor != null){
            while (cursor.moveToNext()){
                DownloadTask task = new DownloadTask(cursor.getString(0),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
                task.state = DownloadState.valueOf(cursor.getString(1));
                task.finishedSize = cursor.getInt(6);
                task.totalSize = cursor.getInt(7);
                tasks.add(task);
            }
            cursor.close();
        }
        return tasks;
    }

    public static List<DownloadTask>  queryFinishedTasks(){
        List<DownloadTask> tasks = new ArrayList<>();
        Cursor cursor = databaseHelper.getReadableDatabase().query("download",new String[]{"url", "downloadState", "filepath", "filename", "title", "thumbnail", "finishedSize","totalSize"},"downloadState='FINISHED'",null,null,null,"_id desc");
        if(cursor != null){
            while (cursor.moveToNext()){
                DownloadTask task = new DownloadTask(cursor.getString(0),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
                task.state = DownloadState.valueOf(cursor.getString(1));
                task.finishedSize = cursor.getInt(6);
                task.totalSize = cursor.getInt(7);
                tasks.add(task);
            }
            cursor.close();
        }
        return tasks;
    }
    @Override
    public boolean deleteFile(String path){
        File file = new File(path);
        if(file.exists()){
            return file.delete();
        }else return false;
    }
}
