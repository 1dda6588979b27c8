/*
 * Runs a four-page how-to-download introduction in a ViewPager with next, previous and skip
 * controls. onCreate collects the page indicator dots, preloads an interstitial and wires the
 * controls to move the pager or finish. It also installs an IntroPagerAdapter whose four
 * IntroFragments each show one image and title passed through arguments. Two page listeners are
 * attached: OnboardingPageListener, and an inline one that hides the previous control on the first
 * page. Back also preloads an interstitial before closing, and an analytics event marks each
 * creation.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialAds;

import app.text.StringHelper;

import app.browser.actions.OnboardingPageListener;

public class HowToDow_Act extends AppCompatActivity {

    public Button nextButton;
    public TextView skipView;
    public ViewPager viewPager;
    public LinearLayout prevLayout;
    /**
     * Filled in order with the four indicator images, one per intro page.
     */
    public List<ImageView> dots = new ArrayList<>();
    public FirebaseAnalytics analytics;
    public IntroPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // Back preloads an interstitial, then closes the intro as usual.
        InterstitialAds.load(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htdown);
        ImageView imgDot1 = (ImageView) findViewById(R.id.imgIcDot1AppIntro);
        ImageView imgDot2 = (ImageView) findViewById(R.id.imgIcDot2AppIntro);
        ImageView imgDot3 = (ImageView) findViewById(R.id.imgIcDot3AppIntro);
        ImageView imgDot4 = (ImageView) findViewById(R.id.imgIcDot4AppIntro);
        dots.add(imgDot1);
        dots.add(imgDot2);
        dots.add(imgDot3);
        dots.add(imgDot4);
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder traceLine;
        // Logs stack frames from index 2 while the index stays below 5; the next index is whatever
        // logStackElementAndSum returns, using the line prefix the body just built.
        for (int i = 2; i < 5; i = StringHelper.logStackElementAndSum(stackTraceElements[i], traceLine, ">>>>>>>>>>>....thread..", i, 1)) {
            traceLine = StringHelper.buildIntString(i, " : ");
        }
        InterstitialAds.load(this);
        prevLayout = (LinearLayout) findViewById(R.id.prev);
        nextButton = (Button) findViewById(R.id.btnNextAppIntro);
        nextButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Press feedback: fades to half opacity over 200 ms on down.
                    case MotionEvent.ACTION_DOWN:
                        v.animate().alpha(0.5f).setDuration(200).start();
                        break;
                    // No break here, so up also falls into default and sets full opacity at once,
                    // on top of the fade.
                    case MotionEvent.ACTION_UP:
                        v.animate().alpha(1.0f).setDuration(200).start();
                    default:
                        v.setAlpha(1.0f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        skipView = (TextView) findViewById(R.id.skip);
        viewPager = (ViewPager) findViewById(R.id.viewPagerAppIntro);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("llll...llll....", ".............if........ :: " + viewPager.getCurrentItem());
                // Advances only while the label reads next, ignoring case, and the page index is
                // below 4; any other label finishes the screen. With pages 0 to 3 the index check
                // always passes, so the label decides.
                if ((nextButton.getText().toString().equalsIgnoreCase("next")) && (viewPager.getCurrentItem() < 4)) {
                    Log.e("llll...llll....", ".............if........ :: ");
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    finish();
                }
            }
        });
        prevLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 this control is hidden, so it normally runs from page 1 or later.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new OnboardingPageListener(this));
        nextButton.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        // The pager was just set to page 0, so this hides the previous control at start; the
        // listener below keeps it in step afterwards.
        if (viewPager.getCurrentItem() == 0) prevLayout.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    prevLayout.setVisibility(View.GONE);
                } else {
                    prevLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Log.d("event---", "VD_HowToDow_Act");
        analytics = FirebaseAnalytics.getInstance(HowToDow_Act.this);
        Bundle params = new Bundle();
        analytics.logEvent("VD_HowToDow_Act", params);
    }

    /**
     * getItem(i) returns the prebuilt fragment at index i; getCount() returns the page count, 4.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();

            // Order here is page order: index 0 shows hs1 with titleIntro1, up to index 3 with hs4
            // and titleIntro4.
            fragments.add(IntroFragment.newInstance(R.drawable.hs1, getResources().getString(R.string.titleIntro1)));
            fragments.add(IntroFragment.newInstance(R.drawable.hs2, getResources().getString(R.string.titleIntro2)));
            fragments.add(IntroFragment.newInstance(R.drawable.hs3, getResources().getString(R.string.titleIntro3)));
            fragments.add(IntroFragment.newInstance(R.drawable.hs4, getResources().getString(R.string.titleIntro4)));
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * One intro page: an image and a title carried in its argument bundle.
     */
    public static class IntroFragment extends Fragment {
        public TextView titleView;
        public ImageView thumbnail;

        /**
         * The keys stored here are the ones onCreateView reads back, so the two must match or
         * pages show nothing.
         */
        public static Fragment newInstance(Integer resid, String title) {
            Bundle bundle = new Bundle();
            bundle.putInt("args_res_id", resid);
            bundle.putString("args_title", title);
            Fragment introFragment = new IntroFragment();
            introFragment.setArguments(bundle);
            return introFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.frg_howtodownload, container, false);
            thumbnail = (ImageView) view.findViewById(R.id.imgHelpScreenThumbnailAppIntro);
            titleView = (TextView) view.findViewById(R.id.tvTitleAppIntroFragment);
            // Without arguments the inflated layout is returned with its default image and text.
            if (getArguments() != null) {
                int resid = getArguments().getInt("args_res_id");
                String title = getArguments().getString("args_title");
                titleView.setText(title);
                thumbnail.setImageResource(resid);
            }

            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

        }
    }
}
