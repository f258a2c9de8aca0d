/*
 * Shows a list of music tags, loaded either from a JSON string cached in SettingsCache or from a
 * background POST to the tag-list endpoint. The worker thread stores the response body in
 * responseJson and posts a message code to messageHandler on the main thread: 10 parses the JSON
 * and fills the adapter, and 2 reports failure and decides whether the no-data layout is shown.
 * The reload button and pull-to-refresh both set loadMode to 0 and restart the same request, so a
 * successful body is cached for the next visit. Picking a tag runs a share task, and its result
 * intent is returned to the caller with result code 1 before the activity finishes. Results of 1
 * from child activities are passed up the same way.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.funcamerastudio.videomaker.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.VsCommunity.Api.VSCommunityUtils;
import com.obsavel.videoeditor.SettingsCache;
import com.obsavel.videoeditor.control.AppConfig;
import com.obsavel.videoeditor.control.ServerApi;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.gsonentity.MaterialMusicTagResult;
import com.obsavel.videoeditor.gsonentity.MusicAllTag;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ProgressDialog;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.obsavel.videoeditor.util.MaterialShareTask;
import com.obsavel.videoeditor.util.NetworkUtils;
import com.obsavel.videoeditor.util.superlistviewandgridview.SuperListview;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.adapter.MusicTagAdapter;
import com.midemex.videomaster.adapter.MusicTagAdapterHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Material all tags showing page
 */
public class MaterialMusicAllTagActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MusicTagAdapterHelper.OnItemClickListener {
    public Handler handler = new Handler();
    /** 当前activity */
    private Activity activity;
    /** 来自push通知标记 */
    private boolean isPushOpen;
    /** 素材页可用的所有标签列表 */
    private List<MusicAllTag> musicTags;
    /** 标签列表前面要是否要加上+添加素材的图标 */
    private int showAddIcon = 0;
    private int pageIndex = 0;
    /** 标签列表的pageNumber */
    private int pageNumber = 1;

    private Toolbar toolbar;
    /** 标签列表的ListView */
    private SuperListview musicListView;
    /** 标签列表adapter */
    private MusicTagAdapter adapter;
    /** 加载失败或没有数据时显示的布局 */
    private RelativeLayout noDataLayout;
    /** 重新点击重新加载数据 */
    private Button reloadButton;
    /** 进度弹窗 */
    private ProgressDialog progressDialog;
    /**
     * Raw tag-list JSON, taken from the cache or from the last server body. It is written on the
     * worker thread and read by messageHandler on the main thread, and it is set back to null when
     * a body fails.
     */
    private String responseJson;
    /**
     * Chooses what happens to a successful response: 0 saves it to SettingsCache and posts message
     * 10, and any other value posts message 11.
     */
    private int loadMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterInstallReceivers in onDestroy.
        registerInstallReceivers();
        setContentView(R.layout.activity_material_music_all_tag);
        activity = this;
        // Both extras are read before initViews, because initViews passes them to the
        // MusicTagAdapter constructor.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            isPushOpen = b.getBoolean("pushOpen");
            showAddIcon = b.getInt("is_show_add_icon", 0);
        }
        // The views and the progress dialog must exist before loadTagData, which touches
        // noDataLayout and the adapter and may show the dialog.
        initViews();
        progressDialog = ProgressDialog.create(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        loadTagData();
    }

    /** 加载标签数据*/
    private void loadTagData() {
        // The cache is used only when the stored category equals MUSIC_TAG_ID and the cached JSON
        // is non-empty. That path posts message 10 directly, with no network call and no progress
        // dialog.
        if (AppConfig.MUSIC_TAG_ID == SettingsCache.getMusicTagCategory(activity) && !SettingsCache.getMusicTagJson(activity).isEmpty()) {
            // 从本地取缓存的
            responseJson = SettingsCache.getMusicTagJson(activity);
            messageHandler.sendEmptyMessage(10);
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                noDataLayout.setVisibility(View.GONE);
                // A fetch starts only while the list is empty. If items are already shown, nothing
                // happens.
                if (adapter == null || adapter.getCount() == 0) {
                    pageNumber = 1;
                    progressDialog.show();
                    loadMode = 0;
                    requestMusicTags();
                }
            } else {
                // When offline with an empty list, the no-data layout is shown and the user gets a
                // toast. When offline with items shown, the list is left as it is.
                if (adapter == null || adapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(R.string.network_bad);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_tags));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);

        musicListView = (SuperListview) findViewById(R.id.lv_music_list_material);
        musicListView.setRefreshListener(this);
        musicListView.setRefreshingColor(getResources().getColor(android.support.design.R.dimen.design_snackbar_min_width), getResources().getColor(android.support.design.R.dimen.design_snackbar_min_width), getResources().getColor(android.support.design.R.dimen.design_snackbar_min_width), getResources().getColor(android.support.design.R.dimen.design_snackbar_min_width));
        musicListView.setFooterView(null, 1);
        musicListView.getList().setSelector(R.drawable.listview_select);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata_material);
        reloadButton = (Button) findViewById(R.id.btn_reload_material_list);
        adapter = new MusicTagAdapter(this, isPushOpen, showAddIcon);
        musicListView.setAdapter(adapter);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar's up arrow goes through onBackPressed, which leaves through exitToHome
            // rather than just closing this screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterInstallReceivers();
    }

    @Override
    public void onStart() {
        // The adapter redraws its rows each time the activity becomes visible again, for example
        // on return from the share flow.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onStart();
    }


    /**
     * 请求后台服务器素材标签接口
     */
    private void requestMusicTags() {
        // The offline branch matches the one in loadTagData and also stops the swipe indicator,
        // since this method is also reached from onRefresh.
        if (!NetworkUtils.isNetworkConnected(this)) {
            //没有网络不能获取素材信息 提示用户打开网络
            if (adapter == null || adapter.getCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                if (musicListView != null) musicListView.getSwipeToRefresh().setRefreshing(false);
                ToastUtils.showToast(R.string.network_bad);
            }
        } else {
            // The category is recorded before the request is sent. loadTagData's cache check then
            // depends only on whether JSON was saved for this category.
            SettingsCache.setMusicTagCategory(activity, AppConfig.MUSIC_TAG_ID);
            // The network call runs on a plain thread. Its results reach the UI only through
            // messageHandler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("versionName", VideoEditorApplication.versionName);
                        params.put("versionCode", VideoEditorApplication.versionCode);
                        params.put("lang", VideoEditorApplication.lang);
                        params.put("pkgName", VideoEditorApplication.pkgName);
                        params.put("requestId", VSCommunityUtils.getRequestID());
                        String targetServerUrl = "/musicClient/getMusicTagList.htm?";
                        String responseString = ServerApi.postRequest(targetServerUrl, params.toString());
                        // A null or empty body leaves responseJson as it was. If cached JSON from
                        // earlier is still held, case 2 therefore hides the no-data layout.
                        if (responseString == null || responseString.equals("")) {
                            LogUtils.info("MaterialMusicAllTagActivity", "获取失败,没有更新......");
                            messageHandler.sendEmptyMessage(2);
                        } else {
                            try {
                                // Stored before retCode is checked, and cleared again when the
                                // body is a failure, so case 2 shows the no-data layout while the
                                // adapter is empty.
                                responseJson = responseString;
                                JSONObject jsonObj = new JSONObject(responseString);
                                int retCode = jsonObj.getInt("retCode");
                                // A retCode of 1 marks success. Any other value, or a body that is
                                // not a JSON object with retCode, is treated as a failure.
                                if (retCode == 1) {
                                    // 成功获取...
                                    if (loadMode == 0) {
                                        //cache data
                                        SettingsCache.saveMusicTagJson(activity, responseJson);
                                        messageHandler.sendEmptyMessage(10);
                                    } else {
                                        messageHandler.sendEmptyMessage(11);
                                    }
                                } else {
                                    LogUtils.info("MaterialMusicAllTagActivity", "获取失败,没有更新......");
                                    responseJson = null;
                                    messageHandler.sendEmptyMessage(2);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                responseJson = null;
                                messageHandler.sendEmptyMessage(2);
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception, such as one thrown inside ServerApi.postRequest, is
                        // only printed, and no message is posted to messageHandler.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The dialog is dismissed only while it is showing and the activity is neither finishing nor
     * reported invalid by VideoEditorApplication. This avoids dismissing a dialog whose window is
     * going away.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing() && !VideoEditorApplication.isActivityInvalid(activity)) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The handler is built during activity construction on the main thread, so it binds to the
     * main looper, and handleMessage may touch views.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 请求失败
                case 2:
                    // The no-data layout shows only when there is neither a response body nor any
                    // item in the adapter. The toast shows, and the pull indicator ends, in every
                    // case.
                    dismissProgress();
                    musicListView.stopLoading();
                    if (responseJson == null || responseJson.equals("")) {
                        if (adapter == null || adapter.getCount() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    ToastUtils.showToast(R.string.network_bad, -1, Toast.LENGTH_SHORT);
                    break;
                // 请求成功
                case 10:
                    dismissProgress();

                    // For example, if the cache path sent 10 but responseJson is empty and the
                    // list has no items, the no-data layout and a toast are shown, and the method
                    // returns before parsing.
                    if (responseJson == null || responseJson.equals("")) {
                        if (adapter == null || adapter.getCount() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(R.string.network_bad);
                        }
                        return;
                    }
                    noDataLayout.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Gson maps the whole response body onto MaterialMusicTagResult, and the tag
                    // list is taken from its getMusicTaglist.
                    MaterialMusicTagResult materialMusicListResult1 = gson.fromJson(responseJson, MaterialMusicTagResult.class);
                    musicTags = new ArrayList<>();
                    musicTags = materialMusicListResult1.getMusicTaglist();
                    pageNumber = 1;
                    // Clearing before addAll makes a refresh replace the rows instead of appending
                    // duplicates.
                    adapter.clear();
                    adapter.addAll(musicTags, true);
                    musicListView.stopLoading();
                    // The category is recorded again once the list is shown, keeping the cache
                    // check in loadTagData true for this category.
                    SettingsCache.setMusicTagCategory(activity, AppConfig.MUSIC_TAG_ID);
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reload button always fetches from the server, even when cached JSON exists, and
            // shows the progress dialog while it waits.
            case R.id.btn_reload_material_list:
                if (NetworkUtils.isNetworkConnected(this)) {
                    pageNumber = 1;
                    progressDialog.show();
                    this.loadMode = 0;
                    requestMusicTags();
                } else {
                    ToastUtils.showToast(R.string.network_bad, -1, Toast.LENGTH_SHORT);
                }
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh skips the cache and the empty-list check, so it always requests when
        // online. When offline, it stops the indicator and shows a toast.
        if (NetworkUtils.isNetworkConnected(this)) {
            pageNumber = 1;
            this.loadMode = 0;
            requestMusicTags();
        } else {
            if (musicListView != null)
                musicListView.getSwipeToRefresh().setRefreshing(false);
            ToastUtils.showToast(R.string.network_bad, -1, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onItemClick(MusicTagAdapterHelper helper, Material material) {
        // The share task receives the tapped Material. Its callback hands the produced intent back
        // to the caller with result code 1 and closes this page.
        new MaterialShareTask(this, material, new MaterialShareTask.ShareCallback() {
            @Override
            public void onShareResult(Intent result) {
                MaterialMusicAllTagActivity.this.setResult(1, result);
                MaterialMusicAllTagActivity.this.finish();
            }
        }, "").launch();
    }

    @Override
    public void onBackPressed() {
        // Back always leaves through exitToHome instead of returning to the previous activity.
        VideoEditorApplication.exitToHome(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from a child activity is forwarded. The intent is passed up unchanged
        // and this page finishes, matching what onItemClick returns.
        if (resultCode == 1) {
            setResult(1, data);
            finish();
        }
    }
}
