/*
 * Feeds the intro ViewPager two IntroPage fragments, each told its index through an argument
 * bundle. Each page reads its text from the intro_pages string array at that index and decides
 * from the array's length whether to show its Start button.
 */
package com.meltevex.photovideo.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevex.photovideo.Activity.SplashActivity;
import com.meltevex.photovideo.R;

/**
 * The first run's two intro pages, texts from R.array.intro_pages; the last has the Start
 * button, which opens SplashActivity and closes the pager screen.
 */
public class pageradpter extends FragmentPagerAdapter {

    public pageradpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        IntroPage page = new IntroPage();
        Bundle bundle = new Bundle();
        // The index travels in the arguments bundle, which the framework restores if it recreates
        // the fragment.
        bundle.putInt("Position", position);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so intro_pages needs at least two entries. Start appears only
        // on the page whose index equals the array's last index, which for these two pages means
        // the array holds exactly two entries.
        return 2;
    }

    public static class IntroPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.intro_page, container, false);
            String[] pages = getResources().getStringArray(R.array.intro_pages);
            int position = getArguments().getInt("Position");
            ((TextView) rootView.findViewById(R.id.txtIntro)).setText(pages[position]);
            View btnStart = rootView.findViewById(R.id.btnStart);
            btnStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SplashActivity.class));
                    // Finishing the pager's activity takes the intro off the back stack, so
                    // pressing back in SplashActivity does not return to it.
                    getActivity().finish();
                }
            });
            return rootView;
        }
    }
}
