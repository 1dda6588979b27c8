/*
 * Screen where a Facebook link is pasted or typed and its page is then fetched. onCreate inflates
 * the layout and hands this activity to listener objects for the paste, back, open-app, progress
 * and login views. When the device is online, onCreate also shows an interstitial and a
 * medium-rectangle banner, and it logs an analytics event. onResume re-reads the clipboard into
 * the URL field on every return to the foreground. onLoginClick checks the input, rewrites the
 * link and sends a GET to FacebookResponseHandler, while errors come back through
 * showPrivateVideoError. The lateinit views, clipboardManager and activity must be assigned in
 * onCreate before any of this runs.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob
import com.elderex.fastvideodownloader.favoritevideodownloader.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.loopj.android.http.AsyncHttpClient

import app.ads.AdConfig
import app.ads.AdHelper
import app.ads.InterstitialAds
import app.downloader.ui.DownloadCallback
import app.downloader.ui.DownloadHelper
import app.downloader.ui.FacebookAdListener
import app.downloader.ui.FacebookDownloader
import app.downloader.ui.FacebookResponseHandler
import app.downloader.ui.FacebookBackClickListener
import app.downloader.ui.FacebookLoginClickListener
import app.downloader.ui.OpenFacebookClickListener
import app.downloader.ui.OpenProgressClickListener
import app.downloader.ui.PasteClickListener
import app.text.StringHelper
import app.base.BaseActivity

import kotlin.jvm.internal.Ref

/**
 * Implements DownloadCallback so that a FacebookDownloader built with this activity can report
 * errors back to it through showPrivateVideoError.
 */
class FB_DwActivity : BaseActivity(), DownloadCallback {
    companion object {
        const val defaultCode = 0
    }

    /**
     * These lateinit fields are assigned in onCreate, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imgTitle: ImageView
    lateinit var clipboardManager: ClipboardManager
    lateinit var backButton: ImageView

    lateinit var urlEditText: EditText
    lateinit var loginButton: TextView
    lateinit var appNameText: TextView
    lateinit var pasteText: TextView
    /**
     * pasteFromClipboard matches these keywords case-sensitively against the clip text, so any
     * text holding the letters fb, such as a path like /fbpage, passes too.
     */
    var facebookKeyword: String = "facebook"
    var fbKeyword: String = "fb"
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var bannerLayout: LinearLayout
    /**
     * Holds this activity as the Context for toasts and resources; it is set in onCreate and again
     * in onResume.
     */
    lateinit var activity: FB_DwActivity
    /**
     * Hides the progress and shows the error text in a toast.
     */
    override fun showPrivateVideoError(error: String) {
        // Hiding pairs with showProgress in onLoginClick, which is called before the host check
        // that can end in this error.
        DownloadHelper.hideProgress()
        Toast.makeText(
            activity, error, Toast.LENGTH_SHORT
        ).show()
    }

    fun pasteFromClipboard() {
        Log.e("vvvvv....", "pasteText.............")
        try {
            // The field is cleared first, so after a resume it stays empty unless the clip
            // contains one of the keywords.
            urlEditText.setText("")
            Log.d("event---", "VD_FB_pasteText")
            // A fresh analytics instance is fetched on every paste, and the event is logged with
            // an empty bundle.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            firebaseAnalytics.logEvent("VD_FB_pasteText", bundle)
            // Both MIME branches read the text of item 0 and apply the same keyword filter before
            // filling the field.
            if (clipboardManager.hasPrimaryClip()) {
                if (!clipboardManager.primaryClipDescription!!.hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN
                    )
                ) {
                    if (clipboardManager.primaryClip!!.getItemAt(0).text.toString().contains(
                            facebookKeyword
                        ) || clipboardManager.primaryClip!!.getItemAt(0).text.toString().contains(
                            fbKeyword
                        )
                    ) {
                        Log.e(
                            "vvvvv....",
                            "pasteText......iff.......copyIntent ::::: " + clipboardManager.primaryClip!!
                                .getItemAt(0).text
                        )
                        urlEditText.setText(
                            clipboardManager.primaryClip!!.getItemAt(0).text.toString()
                        )
                    }
                } else {
                    val pasteCopyIntent = clipboardManager.primaryClip!!.getItemAt(0)
                    Log.e("vvvvv....", "pasteText.............copyIntent ::::: ${pasteCopyIntent.text}")
                    if (pasteCopyIntent.text.toString().contains(
                            facebookKeyword
                        ) || pasteCopyIntent.text.toString().contains(
                            fbKeyword
                        )
                    ) {
                        urlEditText.setText(pasteCopyIntent.text.toString())
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a NullPointerException from a !! on a missing clip
            // description, is only logged, and the field keeps its cleared state.
            Log.e("vvvvv....", "pasteText.............e ::::: $e")
            e.printStackTrace()
        }
    }

    fun onBackClick(view: View?) {
        onBackPressed()
    }

    fun onLoginClick(view: View?) {

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no network, so the safe call compares null to
        // true and falls through to the connection toast.
        if (activeNetwork?.isConnected == true) {
            val facebookUrl = urlEditText.text.toString()
            if (facebookUrl == "") {
                DownloadHelper.showToast(
                    activity, resources.getString(R.string.enter_url)
                )
            } else if (!Patterns.WEB_URL.matcher(facebookUrl).matches()) {
                DownloadHelper.showToast(
                    activity, resources.getString(R.string.enter_valid_url)
                )
            } else {
                val facebookUrl = urlEditText.text.toString()
                DownloadHelper.showProgress(activity)
                val facebookDownloader = FacebookDownloader(this, this)
                // A mutable holder lets FacebookResponseHandler share the URL that the next steps
                // rewrite.
                val urlRef = Ref.ObjectRef<String>()
                urlRef.element = facebookUrl
                if (!urlRef.element!!.lowercase().contains("fb")) {
                    if (!urlRef.element!!.lowercase().contains("facebook")) {
                        facebookDownloader.callback?.showPrivateVideoError(
                            facebookDownloader
                                .context.getString(R.string.enter_validurl)
                        )
                        return
                    }
                }

                // Point facebook links to the mobile site
                if (urlRef.element!!.contains("facebook")) urlRef.element = StringHelper.newBuilderOf(
                    "https://m.facebook."
                ).append(facebookDownloader.matchGroup(urlRef.element!!, "(((?!.com).)+$)"))
                    .toString()

                // The pattern picks out an http or https URL with an optional subdomain, a host
                // label, a dot, a suffix of 1 to 9 characters that are not spaces or slashes, and
                // an optional path, so surrounding text is dropped.
                urlRef.element = facebookDownloader.matchGroup(urlRef.element!!,
                                                    "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)")
                val asyncHttpClient = AsyncHttpClient()
                val str =
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36"
                // The request is sent with a desktop browser user agent instead of the library
                // default.
                asyncHttpClient.setUserAgent(str)
                // The bracket operator calls AsyncHttpClient.get(url, handler), which runs the GET
                // asynchronously; the handler receives the shared URL holder and the downloader.
                asyncHttpClient[urlRef.element!!, FacebookResponseHandler(urlRef, facebookDownloader)]
            }
        } else {
            Toast.makeText(this, "Check your internet connection..", Toast.LENGTH_SHORT).show()
        }
    }

    fun onOpenFacebookClick(view: View?) {
        // This returns null when no launchable activity exists for that package, which leads to
        // the not-available toast.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.facebook.katana")
        if (launchIntent != null) {
            activity.startActivity(launchIntent)
        } else {
            DownloadHelper.showToast(
                activity, activity.resources.getString(R.string.app_not_available)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != 100 || resultCode != RESULT_OK) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {

        // super.onBackPressed is not called here, so whether the screen closes depends on
        // AdHelper.handleBackPress; the interstitial is attempted only when online.
        if (VD_Glob.isInternetConnection(this)) InterstitialAds.show(this)

        AdHelper.handleBackPress()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before any findViewById call below, or the lookups find nothing.
        setContentView(R.layout.activity_fb)
        if (VD_Glob.isInternetConnection(this)) InterstitialAds.show(this)
        // activity must be assigned before the clipboard lookup and the resource reads below use
        // it.
        activity = this
        DownloadHelper.getDownloadFolder(this)
        clipboardManager = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        findViewById<RelativeLayout>(R.id.RLEdittextLayout)
        findViewById<RelativeLayout>(R.id.toolbar)
        findViewById<LinearLayout>(R.id.RLDownloadLayout)
        findViewById<LinearLayout>(R.id.lnr_main)
        backButton = findViewById(R.id.imBack)
        urlEditText = findViewById(R.id.et_text)
        loginButton = findViewById(R.id.login_btn1)
        appNameText = findViewById(R.id.tvAppName)
        imgTitle = findViewById(R.id.imgTitle)
        pasteText = findViewById(R.id.tv_paste)
        findViewById<ProgressBar>(R.id.pr_loading_bar)
        imgTitle.setImageResource(R.drawable.ic_fb)
        appNameText.text = activity.resources.getString(R.string.facebook_app)
        findViewById<View>(R.id.dow).setOnClickListener(OpenProgressClickListener(this))
        findViewById<View>(R.id.ll_fb).setOnClickListener(OpenFacebookClickListener(this))
        backButton.setOnClickListener(FacebookBackClickListener(this))
        pasteText.setOnClickListener(PasteClickListener(this))
        appNameText.text = activity.resources.getString(R.string.facebook_app)
        loginButton.setOnClickListener(FacebookLoginClickListener(this))
        if (VD_Glob.isInternetConnection(this)) {

            // ll_banner is looked up only when online, so offline bannerLayout stays unassigned.
            bannerLayout = findViewById(R.id.ll_banner)
            Log.e("LOG_TAG", "Google_inlne_banner::oncreate::: ")
            val adView = AdView(this)
            adView.adUnitId = AdConfig.fbRectangleBanner
            bannerLayout.addView(adView)

            val extras = Bundle()
            extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating)
            val adRequest =
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

            // Size and unit id are both set before loadAd, as AdView needs them to load.
            adView.adSize = AdSize.MEDIUM_RECTANGLE
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            adView.loadAd(adRequest)
            // The listener is attached only after loadAd has been called.
            adView.adListener = FacebookAdListener(this)
        }
        // Walks stack frames 2 to 4 of the current thread
        val stackTrace = Thread.currentThread().stackTrace
        // The loop ends only through the value that logStackElementAndSum returns, which gets the
        // current index and a step of 1.
        var i = 2
        while (i < 5) {
            val builder = StringHelper.buildIntString(i, " : ")
            i = StringHelper.logStackElementAndSum(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1)
        }
        Log.d("event---", "VD_FB_DwActivity")
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        firebaseAnalytics.logEvent("VD_FB_DwActivity", bundle)
    }

    override fun onResume() {
        super.onResume()

        activity = this
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Because this runs on every resume, clipboard text containing a keyword replaces whatever
        // was typed each time the screen returns to the foreground.
        pasteFromClipboard()
    }
}
