/*
 * Hosts the task and audit mission fragments in one container and switches between them with hide
 * and show rather than replace, so each child keeps its own pager state. onViewCreated must run
 * before switchFragment, because switchFragment needs both fields set and relies on
 * currentFragment tracking the visible child. A commit after the state is saved throws
 * IllegalStateException.
 */
package com.alnelix.dysourcedata.sourcedata.fragment.mission;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;

public class SourceMissionFragment extends BaseFragment {

    /**
     * Tags let onViewCreated find children the child manager has restored, instead of adding
     * duplicates.
     */
    private static final String TAG_TASK = "task_mission";
    private static final String TAG_AUDIT = "audit_mission";

    private TaskMissionFragment taskMissionFragment;
    private AuditMissionFragment auditMissionFragment;
    private Fragment currentFragment;
    private RelativeLayout rl_fragment;

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_source_mission;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_fragment= view.findViewById(R.id.rl_fragment);
        FragmentManager fm = getChildFragmentManager();
        // After recreation the child manager may already hold restored children. Reusing them by
        // tag avoids a second copy in the container.
        if(taskMissionFragment==null){
            taskMissionFragment=(TaskMissionFragment) fm.findFragmentByTag(TAG_TASK);
        }
        if(taskMissionFragment==null){
            taskMissionFragment=new TaskMissionFragment();
        }
        if(auditMissionFragment==null){
            auditMissionFragment=(AuditMissionFragment) fm.findFragmentByTag(TAG_AUDIT);
        }
        if(auditMissionFragment==null){
            auditMissionFragment=new AuditMissionFragment();
        }
        // Children go into this fragment's child manager.
        FragmentTransaction transaction = fm.beginTransaction();
        // On first creation the task page is shown. When the task child is already added,
        // currentFragment is recovered only if it was lost: the audit child counts as current when
        // it is added and not hidden, otherwise the task child does.
        if(!taskMissionFragment.isAdded()) {
            transaction.add(R.id.rl_fragment, taskMissionFragment, TAG_TASK).commit();
            currentFragment=taskMissionFragment;
        } else if (currentFragment==null) {
            currentFragment=(auditMissionFragment.isAdded() && !auditMissionFragment.isHidden())
                    ? auditMissionFragment : taskMissionFragment;
        }
    }

    /**
     * True selects the task child and false the audit child. The target is added on first use and
     * shown afterwards, and this happens in one committed transaction together with hiding the
     * previous child.
     */
    public void switchFragment(boolean isClickTask){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isClickTask){
            //切换到任务页，未添加过则添加
            if (currentFragment!= null){
                transaction.hide(currentFragment);
            }
            if (!taskMissionFragment.isAdded()){
                transaction.add(R.id.rl_fragment,taskMissionFragment,TAG_TASK).commit();
            }else {
                transaction.show(taskMissionFragment).commit();
            }
            currentFragment=taskMissionFragment;
        }else {
            //切换到审核页，未添加过则添加
            if (currentFragment!=null){
                transaction.hide(currentFragment);
            }
            if (!auditMissionFragment.isAdded()){
                transaction.add(R.id.rl_fragment,auditMissionFragment,TAG_AUDIT).commit();
            }else {
                transaction.show(auditMissionFragment).commit();
            }
            currentFragment=auditMissionFragment;
        }
    }
}
