/*
 * Lets the user pick an audio material and hands its path back to the calling screen. Each
 * onResume starts a background thread that asks the material manager for a list. The result is
 * posted to the main thread through handler, which either fills the adapter or shows a toast.
 * Tapping a material, or a child screen that returns result code 1, ends the activity with result
 * code 1 and the path under "extra_data". Every other exit keeps the RESULT_CANCELED set in
 * onCreate, and the adapter is released on each pause.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.funcamerastudio.videomaker.R;
import com.obsavel.videoeditor.control.DataControl;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.ProgressDialog;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.adapter.MaterialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐选择界面
 */

public class AudioPickerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MaterialAdapter.OnMaterialClickListener {

    /**
     * Set to this in onCreate; the load callbacks use it to check isFinishing before touching the
     * dialog.
     */
    private Activity activity;
    private Toolbar toolbar;
    private View openOtherAppView;
    private ListView listView;
    private MaterialAdapter adapter;
    /**
     * Starts empty and is replaced by the loaded list on each successful load.
     */
    private List<Material> materials = new ArrayList<>();
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_audio_picker);
        // Backing out or pressing Up leaves this canceled result in place; only returnResult
        // overwrites it.
        setResult(RESULT_CANCELED);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getText(R.string.material_category_audio));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        openOtherAppView = findViewById(R.id.ll_OpenOtherApp_music);
        openOtherAppView.setOnClickListener(this);

        listView = findViewById(R.id.audio_picker_listview);
        listView.setOnItemClickListener(this);
        // The adapter starts with no data; the setData call after a load fills it.
        adapter = new MaterialAdapter(this, null);
        adapter.setOnMaterialClickListener(this);
        listView.setAdapter(adapter);

        // The dialog can be dismissed with Back but not by touching outside it; the load callbacks
        // dismiss it only while it is showing.
        progressDialog = ProgressDialog.create(activity);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes without setting a new result, so the caller sees RESULT_CANCELED
        // unless returnResult ran first.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow goes through onBackPressed, so both exits behave the same.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, not only after creation, so returning from another
        // screen refreshes it.
        loadAudioList(new DataControl.DataLoadListener() {
            @Override
            public void onSuccess(Object object) {
                // The listener runs on the loader thread, so all UI work is posted to handler and
                // runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Unchecked cast; loadAudioList only passes the non-null List<Material>
                        // returned by the manager.
                        materials = (List<Material>) object;
                        if (materials != null && adapter != null) {
                            adapter.setData(materials);
                        }
                    }
                });
            }
            @Override
            public void onFailed(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On failure the toast shows the message, and the adapter keeps whatever
                        // it showed before.
                        ToastUtils.show(msg, -1, 1);
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Released on every pause; the reload in the next onResume gives the adapter data
            // again.
            adapter.release();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and posted Runnables run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;

            }
        }
    };

    /**
     * Each call starts a new thread. A null list from the manager is reported through onFailed as
     * "error", while an empty list counts as success.
     */
    private void loadAudioList(final DataControl.DataLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Material> list = VideoEditorApplication.getInstance().getDataManager().materialManager
                        .getMaterials(4);
                if (list != null) {
                    listener.onSuccess(list);
                } else {
                    listener.onFailed("error");
                }
            }
        }).start();
    }


    @Override
    public void onMaterialClick(MaterialAdapter adapter, Material m) {
         // Selecting a material returns its audio path at once.
         returnResult(m.getAudioPath());
    }

    private void returnResult(String path) {
        Intent intent = new Intent();
        // The caller reads the path from "extra_data". The result code is 1, not RESULT_OK (-1),
        // so callers must compare against 1.
        intent.putExtra("extra_data", path);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_OpenOtherApp_music:
                Bundle bundle = new Bundle();
                bundle.putInt("categoryIndex", 6);
                bundle.putString("categoryTitle", getString(R.string.material_category_audio));
                bundle.putInt("category_type", 1);
                // Opens the other-app picker with request code 0; its answer comes back through
                // onActivityResult.
                OtherAppLauncher.open(this, bundle, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child result with code 1 forwards its "extra_data"
        // string through returnResult in the same format.
        if (resultCode == 1) {
            returnResult(data.getStringExtra("extra_data"));
        }
    }

}
