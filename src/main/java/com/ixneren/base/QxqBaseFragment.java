package com.ixneren.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.R;
import com.ixneren.photopick.MyLoadingDialog;
import com.ixneren.utils.ActivityAnimator;

import java.lang.reflect.Method;

public abstract class QxqBaseFragment extends Fragment implements View.OnClickListener {

    public MyLoadingDialog dlg = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root element of the layout are not
        // applied.
        View view = inflater.inflate(setContentView(), null);
        // Data is prepared before the views are set up; initLayout and initListener receive the
        // new root because getView() is still null at this point.
        initData();
        initLayout(view);
        initListener(view);
        return view;
    }

    protected abstract int setContentView();

    public abstract void initLayout(View view);

    public abstract void initListener(View view);

    protected abstract void initData();

    /**
     * 显示进度条
     */
    public void showLoadingDialog(Context context, String message) {
        try {
            // The root of R.layout.loading must be a LinearLayout; otherwise the cast fails and
            // the exception is swallowed, so no dialog shows.
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading, null);
            dlg = new MyLoadingDialog(getActivity(), view, R.style.MyDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            TextView message_text = (TextView) view.findViewById(R.id.message);
            message_text.setText(message);
        } catch (Exception e) {
        }
    }

    public void startAnimActivity(Class<?> cla, String[] keys, String[] values) {
        // getActivity() is null when the fragment is detached, so this should only be called while
        // attached.
        Intent in = new Intent(getActivity(), cla);
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length; i++) {
                in.putExtra(keys[i], values[i]);
            }
        }
        startActivity(in);
        ActivityAnimator activityAnim = new ActivityAnimator();
        try {
            Method mt = activityAnim.getClass().getMethod("stackAnimation",
                    Activity.class);
            // The animation runs on the host activity; failures are only printed, and the new
            // activity has already been started.
            mt.invoke(activityAnim, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
