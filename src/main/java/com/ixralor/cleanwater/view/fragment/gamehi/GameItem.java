/*
 * Shows the list of games for the game_id passed in the fragment arguments, and puts a diamond
 * balance and rewarded videos in front of each launch. initData sets up the ad SDK, then asks
 * QueryGameListImpl for the list with a signed parameter map. The list arrives through
 * success(List), which builds the adapter and preloads a reward video. Clicking a type 1 item
 * opens X5WebView. Clicking any other item that has a package URL asks increaseDiamondsImpl to
 * deduct its cost, and the answer comes back through success(int, String). A zero answer shows a
 * reward video whose completion requests a diamond credit; any other answer starts a background
 * poll that opens GameWebView once the game's files exist.
 */
package com.ixralor.cleanwater.view.fragment.gamehi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.GamItemBean;
import com.ixralor.cleanwater.config.PangolinAPI;
import com.ixralor.cleanwater.config.TTAdManagerHolder;
import com.ixralor.cleanwater.eventbus.LoginBus;
import com.ixralor.cleanwater.presenter.gamehi.QueryGameList;
import com.ixralor.cleanwater.presenter.gamehi.QueryGameListImpl;
import com.ixralor.cleanwater.presenter.gamehi.increaseDiamonds;
import com.ixralor.cleanwater.presenter.gamehi.increaseDiamondsImpl;
import com.ixralor.cleanwater.utlis.Doonload;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.utlis.RewardAdvancedInfo;
import com.ixralor.cleanwater.utlis.RewardBundleModel;
import com.ixralor.cleanwater.utlis.SecretKey;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.view.adapter.GameItemAdapter;
import com.ixralor.cleanwater.view.base.BaseFragment;
import com.ixralor.cleanwater.view.webview.GameWebView;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.ToastUtil;
import com.ixralor.cleanwater.widget.Unitls;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callback for both presenters: success(List) answers the game list query and
 * success(int, String) answers the diamond requests, and the two are told apart only by their
 * parameter types.
 */
public class GameItem extends BaseFragment implements QueryGameList ,increaseDiamonds{
    private ACache aCache;
    private RecyclerView recyclerView;
    private GameItemAdapter adapter;
    private increaseDiamondsImpl impl;
    /**
     * Counts polling rounds in loadGame. The click handler resets it to 0 before each deduct
     * request, and the poller gives up when it reaches 8.
     */
    private int time=0;
    private QueryGameListImpl gameList;
    private SmartRefreshLayout refreshLayout;
    @Override
    protected void findViewByid(View view) {
        recyclerView= view.findViewById(R.id.recyclerView);
        refreshLayout= view.findViewById(R.id.refreshlayout);
    }

    @Override
    protected void initData() {
        // Must be set before any click, because the click handler reads user_id from this cache to
        // decide whether the user is logged in.
        aCache = ACache.get(getContext());
        // Must run before Getdata, because a successful list response calls loadAd, which uses the
        // mTTAdNative created here.
        Initialize_SDK();
        // Turns off both pull-to-refresh and load-more, so the list is filled once per fragment
        // load.
        BindViewDate();
        Getdata();//获取游戏列表

        // String.valueOf turns a null directory into the text "null", so the path handed to
        // Doonload.retrieval is never a null reference.
        String files = String.valueOf(getContext().getExternalFilesDir(""));
        Doonload.retrieval(getContext(), files + "/NesGame/");
    }


    private void BindViewDate() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }


    /**
     * Reads the game_id argument, signs the request and sends it; the answer comes back through
     * success(List) or error(String).
     */
    private void Getdata() {
        Bundle bundle=getArguments();
        String game_id=bundle.getString("game_id");
        // An empty id stops here with a toast, so no list request is sent and, since loadAd is
        // only called from GetDate, no ad is preloaded either.
        if (game_id.equals("")){
            ToastUtil.showToast(getContext(),"game_id获取失败");
            return;
        }
        // The stamp comes from SecretKey.time, the same value Increase uses, and is both sent as a
        // field and included in the signature.
        String timestamp = SecretKey.time;
        Map<String, String> map = new HashMap<>();
        map.put("id", game_id);
        map.put("name", "vivo");
        // The secret is SecretKey.encryption of a query string that repeats the id, name and stamp
        // in that order and ends with SecretKey.ykey, so any change to these values must be made
        // in both the map and this string.
        map.put("secret",SecretKey.encryption("&id=" + game_id + "&name=vivo&stamp=" + timestamp + SecretKey.ykey));
        map.put("stamp", timestamp);
        gameList = new QueryGameListImpl(getContext(), this);
        gameList.Getrelease(map);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_game_item;
    }

    /**
     * Hands the list straight to GetDate, whose click handler keeps using this same list to look
     * items up by position.
     */
    @Override
    public void success(List<GamItemBean> list) {
        GetDate(list);
    }

    /**
     * Only closes the loading dialog; the list stays empty and the error text is not shown to the
     * user.
     */
    @Override
    public void error(String error) {
        Unitls.closeLoadingDialog();
    }

    /**
     * Builds the list and preloads a reward video, so that one may already be loaded when a deduct
     * request comes back with zero.
     */
    private void GetDate(List<GamItemBean> gamItemBeans) {
        loadAd(PangolinAPI.excitationID);//预加载广告
        adapter = new GameItemAdapter(R.layout.game_item, gamItemBeans);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing user_id means the user is not logged in: they are sent to Login and
                // nothing else happens for this click.
                if (aCache.getAsString("user_id") == null) {
                    ToastUtil.showToast(getContext(), "您必须登录才能继续浏览");
                    startActivity(new Intent(getContext(),Login.class));
                } else {
                    // Type 1 items open in X5WebView at a page built from the game id, and no
                    // diamond request is made for them.
                    if (gamItemBeans.get(position).getTypes()==1){
                        Intent intent = new Intent(getContext(), X5WebView.class);
                        intent.putExtra("url", "http://www.games.example/Reptiles/hall/"+gamItemBeans.get(position).getGame_id()+".html");
                        startActivity(intent);
                    }else {
                        // Resets the shared poll counter so loadGame gets its full seven checks
                        // for this launch.
                        time=0;
                        // Items with a null package URL do nothing on click.
                        if (gamItemBeans.get(position).getPackage_url() != null) {
                            Unitls.showLoadingDialog(getContext(), "", true);
                            // Deducts the item's game_goldconis value, passed as text; for
                            // example, 10 becomes "10".
                            Increase(2,gamItemBeans.get(position).getPackage_url(),gamItemBeans.get(position).getGame_goldconis()+"");//扣除钻石
                        }
                    }
                }
            }
        });
    }

    /**
     * Polls on a new thread until Doonload.dirExists reports the package, then opens GameWebView
     * with the name from Doonload.packageFileName. Each round increments time, sleeps at random
     * and checks once. Starting from 0, rounds 1 to 7 each check and round 8 shows a retry toast
     * and stops, so the total wait stays under seven seconds.
     */
    private void loadGame(final String package_url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // Math.random returns a value in [0, 1), so after the cast each pause is 0 to
                    // 999 ms.
                    long sleep = (long) (Math.random() * 1000);
                    try {
                        //之后判断资源是否下载完
                        time = time + 1;
                        if (time == 8) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(getContext(), "资源异常.请重试.");
                                }
                            });
                            // Closes the loading dialog opened by the click handler before giving
                            // up.
                            Unitls.closeLoadingDialog();
                            return;
                        }
                        Thread.sleep(sleep);
                        //判断资源是否存在,存在则可以启动
                        if (Doonload.dirExists(getContext(), package_url)) {
                            Unitls.closeLoadingDialog();
                            Intent intent = new Intent(getContext(), GameWebView.class);
                            // The game is named by Doonload.packageFileName of the same URL that
                            // was polled for.
                            intent.putExtra("game_name", Doonload.packageFileName(package_url));
                            startActivity(intent);
                            return;
                        }
                        //进行资源循环去获取
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips that round's check but the round still
                        // counts, and the loop carries on.
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    //1 增加钻石, 2 扣除钻石
    private void Increase(int todo, String game_url,String diamonds) {
        // Posts LoginBus(777) on the default EventBus before every diamond request, whether it
        // adds or deducts.
        EventBus.getDefault().post(new LoginBus(777));
        String timestamp = SecretKey.time;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", aCache.getAsString("user_id"));
        map.put("stamp", timestamp);
        impl = new increaseDiamondsImpl(getContext(), this);
        // The add branch does not use the diamonds argument, so the "5" passed by the ad callbacks
        // is never sent.
        if (todo == 1) {
            map.put("secret", SecretKey.encryption("&user_id=" + aCache.getAsString("user_id") +"&stamp=" + timestamp + SecretKey.ykey));
            impl.Increase(map, game_url);
        }
        if (todo==2){
            map.put("diamonds",diamonds);
            map.put("secret",SecretKey.encryption("&user_id=" + aCache.getAsString("user_id") +"&diamonds="+diamonds+"&stamp=" + timestamp + SecretKey.ykey));
            impl.reduce(map,game_url);//扣除钻石（开始游戏）
        }
    }

    //钻石增减回调
    @Override
    public void success(int isnull, String url) {
        Unitls.closeLoadingDialog();//关闭弹窗
        // A zero result leads to a reward video. If none is loaded yet, mShowOnLoad is set and a
        // load is started; loadADS, called right after, then finds no ad and does nothing, so the
        // video is shown from onRewardVideoAdLoad instead.
        if (isnull == 0) {
            if (mttRewardVideoAd == null) {
                mShowOnLoad = true;//加载完成后再展示
                loadAd(PangolinAPI.excitationID);
            }
            loadADS();//加载激励视频
        }else {
            //等待游戏资源就绪后跳转
            LogUtils.getInstance().d("url:"+url);
            // url + "" turns a null url into the text "null" before it reaches loadGame.
            loadGame(url+"");
        }
    }

    private TTAdNative mTTAdNative;
    /**
     * Holds a loaded video that has not been shown yet. loadADS clears it after showing, so each
     * loaded ad plays at most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private FrameLayout mExpressContainer;
    private String mVerticalCodeId, mHorizontalCodeId;
    private final boolean isEnableAdvancedReward = false;
    /**
     * Set when the ad's download first reports progress and cleared when the download goes idle.
     */
    private boolean mHasShowDownloadActive = false;
    private RewardAdvancedInfo mRewardAdvancedInfo;
    /**
     * mNextPlayAgainCount is set when the SDK asks for a play-again condition, and is copied into
     * mNowPlayAgainCount when that play-again video shows, so the logs report which round is being
     * watched.
     */
    private int mNowPlayAgainCount = 0;
    private int mNextPlayAgainCount = 0;
    /** Set when a video is wanted before one has loaded: it is shown as soon as it loads. */
    private boolean mShowOnLoad = false;

    /**
     * Gets the shared ad manager, asks it to request any permissions it needs, and creates the
     * TTAdNative that every loadAd call uses.
     */
    private void Initialize_SDK() {
        // 创建TTAdNative对象,用于调用广告请求接口
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mTTAdNative = ttAdManager.createAdNative(getContext());
    }
    //加载广告id
    private void loadAd(String codeId) {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Results arrive through this listener: an error requests a diamond credit at once, and a
        // successful load stores the ad and shows it if mShowOnLoad is set.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load goes straight to the add-diamonds request, the same request a
                // finished video makes.
                Increase(1,"null","5");//广告加载失败时直接增加钻石
            }

            //视频广告加载后,视频资源缓存成功的回调
            @Override
            public void onRewardVideoCached() {
                LogUtils.getInstance().d("Callback --> onRewardVideoCached");
            }

            //视频广告加载后,视频资源缓存成功的回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.getInstance().d("Callback --> onRewardVideoCached");

            }

            //视频广告的素材加载完毕,比如相关视频或图片等
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.getInstance().d("Callback --> onRewardVideoAdLoad:" + getAdType(ad.getRewardVideoAdType()));
                // Storing the ad here overwrites any earlier ad that was loaded but never shown.
                mttRewardVideoAd = ad;
                mRewardAdvancedInfo = new RewardAdvancedInfo();
               mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.getInstance().d("Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.getInstance().d("Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.getInstance().d("Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.getInstance().d("Callback --> rewardVideoAd complete");
                        // Completion of the main video is the only event in this listener that
                        // requests the diamond credit; skipping, closing and the reward callbacks
                        // only log or toast.
                        Increase(1,"null","5");//视频播放完成后增加钻石
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.getInstance().d("Callback --> rewardVideoAd error");
                    }

                    /**
                     * @param rewardVerify 是否有效
                     * @param rewardAmount 奖励的数量
                     * @param rewardName  奖励的名称
                     * @param errorCode 错误码
                     * @param errorMsg  错误码描述
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        LogUtils.getInstance().d("Callback --> " + logString);

                    }

                    /**
                     * 激励视频按需奖励回调
                     * @param rewardFlag 发放奖励是否成功标志
                     * @param rewordType 奖励类型
                     * @param extraInfo  从bundle获取额外信息
                     */
                    @Override
                    public void onRewardArrived(boolean rewardFlag, int rewordType, Bundle extraInfo) {

                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        // This toast appears on every reward arrival, before the success flag is
                        // checked.
                        ToastUtil.longToast(getContext(),"您必须等视频播放完成才能开始游戏.");
                        LogUtils.getInstance().d("Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + rewardFlag +
                                "\n奖励类型：" + rewordType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                        // A failed reward only logs the server error code and message, then
                        // returns.
                        if (!rewardFlag) {
                            LogUtils.getInstance().d("发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() +
                                    "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        if (rewordType == 0)
                            LogUtils.getInstance().d("普通奖励发放，name:" + rewardBundleModel.getRewardName()
                                    + "\namount:" + rewardBundleModel.getRewardAmount());
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.getInstance().d("Callback --> rewardVideoAd has onSkippedVideo");
                    }

                });

                //再看一个的监听
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        mNowPlayAgainCount = mNextPlayAgainCount;
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 " + logString);

                    }

                    @Override
                    public void onRewardArrived(boolean rewardFlag, int rewordType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                                "\n奖励是否有效：" + rewardFlag +
                                "\n奖励类型：" + rewordType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                        if (rewordType == 0)
                            LogUtils.getInstance().d("再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName()
                                    + "\namount:" + rewardBundleModel.getRewardAmount());

                    }

                    /**
                     * 再看一个的跳过回调
                     */
                    @Override
                    public void onSkippedVideo() {
                        LogUtils.getInstance().d("Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });
                //动态注册获取再看一个条件的回调
                mttRewardVideoAd.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int conditionPlayAgainId, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("play_again_allow", true);
                        bundle.putString("play_again_reward_name", "金币");
                        bundle.putString("play_again_reward_amount", conditionPlayAgainId + "个");
                        // Stores the condition id so that the play-again onAdShow can log it as
                        // the round number. Every request is allowed, and the id is echoed back as
                        // the reward amount; for example, id 2 gives "2个".
                        mNextPlayAgainCount = conditionPlayAgainId;
                        callback.onConditionReturn(bundle);
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);

                    }
                });
                // Shows the ad only when a show was requested before it finished loading. The flag
                // is cleared first, so the ad is shown once.
                if (mShowOnLoad) {
                    mShowOnLoad = false;
                    loadADS();
                }

                }
        });
    }

    /**
     * Does nothing when no ad is loaded. After a show the field is cleared, so the next show needs
     * a fresh loadAd; GetDate and success(int, String) are the only places that start one.
     */
    private void loadADS() {
        if (mttRewardVideoAd != null) {
            //展示广告，并传入广告展示的场景
            mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        }
    }
    /**
     * Turns the SDK's reward ad type code into a log label: codes 0 to 3 have their own names, and
     * any other value is labelled unknown along with its number.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

}
