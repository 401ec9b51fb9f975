/*
 * Shows a bottom-anchored, full-screen dialog that walks a DataSource through successive lists.
 * onViewCreated wires an adapter and listeners, shows a spinner and asks loadData for the first
 * TitledList. Each row tap shows the spinner again and asks selectItem for the next list. Every
 * response goes through onDataLoaded, which fills the list and title. When a response is failed,
 * missing or empty, onDataLoaded instead calls onCancel on the source and closes the dialog.
 */
package com.solnorix.plugin.admin.commons.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.response.Response;
import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.admin.commons.result.OnListItemClickListener;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.plugin.admin.commons.PluginResources.Layout;
import com.solnorix.plugin.admin.commons.bean.SelectableItem;
import com.solnorix.plugin.admin.commons.bean.TitledList;
import com.solnorix.plugin.admin.commons.select.PluginEnvironment;
import com.solnorix.plugin.admin.commons.source.DataSource;
import com.solnorix.plugin.admin.commons.widget.WrapHeightListView;
import com.solnorix.utils.collections.CollectionUtils;

/**
 * Description:选择列表适配
 */
@SuppressLint("ValidFragment")
public class ListSelectDialog<T extends SelectableItem> extends DialogFragment {

    /**
     * Set only through the one-argument constructor; null marks a dialog the system re-created.
     */
    private DataSource<T> dataSource;
    /**
     * Created in onViewCreated, so the listeners and onDataLoaded can use it only after that.
     */
    private PluginEnvironment<T> adapter;

    private View spaceView;
    private ImageView loadingView;
    private TextView titleView;
    private WrapHeightListView listView;
    private ImageView cancelView;

    /**
     * The one the system calls when it re-creates a shown dialog, after a rotation or a restore;
     * such a dialog has no data source and closes.
     */
    public ListSelectDialog() {
    }

    @SuppressLint("ValidFragment")
    public ListSelectDialog(DataSource<T> dataSource) {
        setDataSource(dataSource);
    }

    private void setDataSource(DataSource<T> dataSource) {
        // The dialog stays non-cancelable from construction until onCreateView makes it
        // cancelable.
        setCancelable(false);
        this.dataSource = dataSource;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart because the dialog window exists by then; the transparent background
        // leaves the layout itself, including the space view, as the visible surface.
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.layout_list_select_fragment, container, false);
        spaceView = view.findViewById(Id.view_space);
        loadingView = view.findViewById(Id.iv_loading);
        titleView = view.findViewById(Id.tv_title);
        listView = view.findViewById(Id.lv_list);
        cancelView = view.findViewById(Id.iv_cancle);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-created dialog has no source, so it closes before any listener is wired or data
        // requested.
        if (dataSource == null) {
            dismissAllowingStateLoss();
            return;
        }
        listView.setAdapter(adapter = new PluginEnvironment<>(getActivity()));

        bindListeners();

        // The spinner stays until onDataLoaded hides it, however late the response arrives.
        showLoading();
        dataSource.loadData(new ResponseCallback<TitledList<T>>() {
            @Override
            public void onResponse(Response<TitledList<T>> result) {
                onDataLoaded(result);
            }
        });
    }

    private void bindListeners() {
        // A tap on the space area closes the dialog only while it is cancelable; the close button
        // below ignores that flag.
        spaceView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                if (isCancelable()) {
                    ListSelectDialog.this.dismiss();
                }
            }
        });

        listView.setOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting loads the next list into the same dialog; the row id, cast to int, is
                // the index into getData().
                showLoading();
                dataSource.selectItem(adapter.getData().get((int) id), new ResponseCallback<TitledList<T>>() {
                    @Override
                    public void onResponse(Response<TitledList<T>> result) {
                        onDataLoaded(result);
                    }
                });
            }
        });

        cancelView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                ListSelectDialog.this.dismiss();
            }
        });
    }

    private void showLoading() {
        // INVISIBLE keeps the list's space in the layout, so the dialog keeps its size while
        // loading.
        listView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // One turn around its own centre every 500 ms, repeated until hideLoading clears it.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        loadingView.setAnimation(rotateAnimation);
    }

    private void hideLoading() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.clearAnimation();
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework dismiss, such as one raised after the state is saved, are
        // printed and dropped instead of reaching the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDataLoaded(Response<TitledList<T>> result) {
        // Responses can arrive after the dialog is detached; its views and activity must not be
        // touched then.
        if (!isAdded()) {
            return;
        }

        hideLoading();

        final TitledList<T> data;
        // Example: a successful response whose list is empty takes the else branch, so the
        // source's onCancel runs and the dialog closes; a null result does the same.
        if (result != null && result.success && (data = result.data) != null && !CollectionUtils.isEmpty(data.list)) {
            adapter.setData(data.list);
            titleView.setText(data.title);
        } else {
            dataSource.onCancel();
            dismiss();
        }
    }
}
