/*
 * Supplies the pages of a ViewPager for audit tasks, one per TaskMissionChannel, with each channel
 * giving its page title and the status string passed to its fragment. Page 1 becomes an
 * AuditMissionTodoListFragment and every other page becomes an AuditMissionListFragment. When a
 * page reports a refresh, the adapter calls autoRefresh on the refreshLayout of every other live
 * page. This depends on getItem adding each fragment to fragmentList and on destroyItem dropping
 * it.
 */
package com.alnelix.dysourcedata.sourcedata.adapter.mission;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alnelix.dysourcedata.sourcedata.fragment.mission.AuditMissionListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.mission.AuditMissionTodoListFragment;
import com.alnelix.dysourcedata.sourcedata.model.TaskMissionChannel;

import java.util.ArrayList;
import java.util.List;

public class AuditMissionAdapter extends FragmentStatePagerAdapter {
    /**
     * Collects the fragments handed out by getItem that are still live, so a refresh in one page can trigger the
     * others.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private Context mContext;

    /**
     * Shared with the caller by reference; getCount, getPageTitle and getItem all index it, so its
     * size sets the page count.
     */
    private ArrayList<TaskMissionChannel> channels;

    public AuditMissionAdapter(Context mContext, FragmentManager fm, ArrayList<TaskMissionChannel> channels) {
        super(fm);
        this.channels = channels;

        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {

        // Only index 1 gets the to-do fragment; for example, with three channels, pages 0 and 2
        // are list fragments.
        if (position == 1) {
            final AuditMissionTodoListFragment fragment = new AuditMissionTodoListFragment();
            Bundle bundle = new Bundle();
            // Passes the channel's status under the key "status"; the arguments are set before the
            // fragment is returned, because the fragment manager does not accept them once the
            // fragment is added.
            bundle.putString("status", channels.get(position).getStatus());
            fragment.setArguments(bundle);

            fragmentList.add(fragment);

            fragment.setOnRefreshListener(new AuditMissionTodoListFragment.OnOtherFragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    // Skips the fragment that raised the refresh so it is not refreshed a second
                    // time; both fragment types are checked because the list holds a mix of them.
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (fragmentList.get(i) != fragment) {
                            if (fragmentList.get(i) instanceof AuditMissionTodoListFragment) {
                                ((AuditMissionTodoListFragment) fragmentList.get(i)).refreshLayout.autoRefresh();
                            } else if (fragmentList.get(i) instanceof AuditMissionListFragment) {
                                ((AuditMissionListFragment) fragmentList.get(i)).refreshLayout.autoRefresh();
                            }
                        }
                    }
                }
            });
            return fragment;
        } else {
            final AuditMissionListFragment fragment = new AuditMissionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", channels.get(position).getStatus());
            fragment.setArguments(bundle);

            fragmentList.add(fragment);

            fragment.setOnRefreshListener(new AuditMissionListFragment.OnOtherFragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (fragmentList.get(i) != fragment) {

                            if (fragmentList.get(i) instanceof AuditMissionTodoListFragment) {
                                ((AuditMissionTodoListFragment) fragmentList.get(i)).refreshLayout.autoRefresh();
                            } else if (fragmentList.get(i) instanceof AuditMissionListFragment) {
                                ((AuditMissionListFragment) fragmentList.get(i)).refreshLayout.autoRefresh();
                            }
                        }
                    }
                }
            });
            return fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the fragment here keeps the refresh loop from reaching a page that has been
        // torn down; FragmentStatePagerAdapter may later recreate that page through getItem, which
        // adds a new instance.
        fragmentList.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return channels.size();
    }
}
