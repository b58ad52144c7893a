/*
 * Binds community posts: each row shows author, time, text, like and comment counts, an optional
 * picture and a nested list of comments, and lets the logged-in user like, comment, or delete
 * their own post or comment. The adapter itself is the callback for three presenters; a new
 * presenter is made on each click and sent a map of string fields. A comment send stores the row
 * position, user name and text in fields before its request, and Csuccess reads them to post a
 * FirstEvent on the EventBus, so the click must run before its success callback. Comment success
 * and delete success both redraw the whole list.
 */
package com.ixralor.cleanwater.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CircleBean;
import com.ixralor.cleanwater.eventbus.FirstEvent;
import com.ixralor.cleanwater.presenter.commun.CirGive;
import com.ixralor.cleanwater.presenter.commun.CirGiveImpl;
import com.ixralor.cleanwater.presenter.commun.CircleSedMsg;
import com.ixralor.cleanwater.presenter.commun.CircleSedMsgImpl;
import com.ixralor.cleanwater.presenter.commun.PostUserDelItem;
import com.ixralor.cleanwater.presenter.commun.PostUserDelItemImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CircleAdapter extends BaseQuickAdapter<CircleBean, BaseViewHolder> implements CircleSedMsg, PostUserDelItem, CirGive {

    //点赞状态

    private int state = 0;

    /**
     * Row position of the last comment send, written by the send click and read by Csuccess; a
     * second send before the first reply replaces it.
     */
    private int postion = 0;

    /**
     * Reassigned on every bind; the click listeners read the cache through this field when they
     * run, not at bind time.
     */
    private ACache aCache;

    /**
     * The presenters are created fresh on each click with this adapter as their callback, and
     * these fields keep only the latest one.
     */
    private CircleSedMsgImpl impl;

    private CirGiveImpl cirGive;

    private PostUserDelItemImpl impls;

    /**
     * Name and text of the last sent comment, copied at click time so Csuccess can put them in its
     * event.
     */
    private String name;
    private String sendtxt;

    public CircleAdapter(int layoutResId, List<CircleBean> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleBean item) {

        // The logged-in user id is read from the cache on every bind. It is null when nobody is
        // logged in, and then matches no post's owner.
        aCache = ACache.get(helper.getConvertView().getContext()); //缓存

        final String userId = aCache.getAsString("user_id");  //当前登陆ID
        LogUtils.getInstance().d("user_id:" + userId);
        // Drops the first dot and everything after it, so a post owner id of "15.0" becomes "15"
        // and can be compared with the cached id string.
        String postUserId = item.getUserid().replaceAll("[.](.*)", "");
        LogUtils.getInstance().d("user_ids:" + postUserId);
        final TextView tvDel = helper.getView(R.id.ciritem_del);
        if ((postUserId + "").equals(userId)) {
            tvDel.setVisibility(View.VISIBLE); //只有自己发的动态才能删除自己的动态
        } else {
            tvDel.setVisibility(View.GONE);   //隐藏删除按钮
        }

        //取消复用
        helper.setIsRecyclable(false);
        helper.setText(R.id.ciritem_name, item.getName());
        helper.setText(R.id.ciritem_time, item.getTime());
        helper.setText(R.id.ciritem_time, item.getTime());
        helper.setText(R.id.ciritem_content, item.getContent());

        helper.setText(R.id.ciritem_give, item.getGive() + "");
        helper.setText(R.id.ciritem_coment, item.getComment() + "");

        //评论点赞
        helper.setText(R.id.cir_give_text, item.getUsergive() + "");
        // Bound again after a send, the row can send another comment.
        helper.setVisible(R.id.circle_sub, true);

        // The default icon is set first so that a row with usergive other than 1 still shows the
        // un-given state. It is the image that the like click swaps.
        helper.setImageResource(R.id.cir_give, R.drawable.ic_give_the);

        // The state field is shared by every row, so it ends up holding the value of whichever row
        // was bound last; the like click reads and flips the clicked row's own usergive.
        if (item.getUsergive() == 1) {
            state = 1;
            helper.setImageResource(R.id.cir_give, R.drawable.ico_give_red);
        } else {
            state = 0;
        }

        // A like click flips the row's usergive between 0 and 1 and swaps the icon at once, then
        // sends the request; the give callbacks are empty, so neither the icon nor the count text
        // changes when the reply arrives.
        helper.setOnClickListener(R.id.cir_give, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.getInstance().i("当前状态:" + item.getUsergive());
                LogUtils.getInstance().i("当前状态:" + state);
                ImageView v = helper.getView(R.id.cir_give);

                //更换背景
                if (item.getUsergive() == 0) {
                    item.setUsergive(1);
                    v.setImageResource(R.drawable.ico_give_red);

                } else {

                    item.setUsergive(0);
                    v.setImageResource(R.drawable.ic_give_the);
                }
                //发起请求

                Map<String, String> map = new HashMap<String, String>();
                String userId = aCache.getAsString("user_id");  //当前登陆ID
                String userName = aCache.getAsString("user_name");  //当前登陆用户名称

                // A missing cache entry is sent as the text "null" because of the concatenation.
                map.put("userid", userId + "");
                map.put("username", userName + "");
                map.put("mesid", 12 + ""); //消息id 此处写死
                // itemid carries the bound post's id; every value in the map is a string.
                map.put("itemid", item.getId() + "");  //item消息卡id
                cirGive = new CirGiveImpl(helper.itemView.getContext(), CircleAdapter.this);
                cirGive.Give(map);

            }
        });

        //添加动态内图片 原图片
        RoundImageView roundImg = helper.getView(R.id.ciritem_content_img);
        RoundImageView roundHead = helper.getView(R.id.ciritem_img);  //头像
        GlideUtils.load(helper.itemView.getContext(), item.getImg(), roundHead);
        // A null content picture or the literal "None" hides the picture view; any other value is
        // loaded through GlideUtils.
        if (item.getContent_img() == null) {
            roundImg.setVisibility(View.GONE);
            //隐藏图片
        } else if (item.getContent_img().equals("None")) {
            //不显示图片
            roundImg.setVisibility(View.GONE);
        } else {
            //加载网络图片
            GlideUtils.load(helper.itemView.getContext(), item.getContent_img(), roundImg);
        }

        helper.setOnClickListener(R.id.circle_pinglun_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setVisible(R.id.circle_liner, true);  //显示评论框
            }
        });

        helper.setOnClickListener(R.id.circle_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it reflects rows removed
                // since this row was bound.
                postion = helper.getPosition(); //获取点击位置


                //执行网络请求 此处每一次点击都要重新发起一次网络请求

                impl = new CircleSedMsgImpl(helper.itemView.getContext(), CircleAdapter.this);

                // The text is read from this row's own edit box when the button is pressed.
                EditText editText = (EditText) helper.getConvertView().findViewById(R.id.circle_edtext);

                Map<String, String> map = new HashMap<String, String>();

                LogUtils.getInstance().d(item.getFrgid() + "");
                String userId = aCache.getAsString("user_id");  //当前登陆ID
                String userName = aCache.getAsString("user_name");  //当前登陆用户名称

                // The comment is keyed by the post's frgid, while the like and delete requests use
                // its id.
                map.put("mesid", item.getFrgid() + "");
                map.put("userid", userId + "");
                map.put("username", userName);
                map.put("usermsg", editText.getText().toString()); //编辑框文字
                impl.SubMsg(map);

                //保存名称和文字内容
                name = userName;
                sendtxt = editText.getText().toString();
                // The send button stays hidden until the row is bound again after Csuccess calls
                // notifyDataSetChanged; Cerror is empty, so a failed send leaves it hidden.
                helper.setVisible(R.id.circle_sub, false);
            }
        });

        // A new nested adapter is built on every bind over the post's own comment list.
        RecyclerView recyclerView = helper.convertView.findViewById(R.id.ciritem_item_item);
        CircleItemAdapter circleItemAdapter = new CircleItemAdapter(R.layout.circleitem_item, item.getList());
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.getConvertView().getContext()));
        recyclerView.setAdapter(circleItemAdapter);

        circleItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.circle_item_del:

                        Map<String, String> map = new HashMap<String, String>();
                        // The comment id is read before the local removal below, while position
                        // still points at that comment.
                        map.put("id", item.getList().get(position).getId() + "");
                        impls = new PostUserDelItemImpl(helper.itemView.getContext(), CircleAdapter.this);
                        impls.del(map);
                        // The comment leaves the nested list right after the request is sent,
                        // without waiting for the reply.
                        adapter.remove(position);
                        break;
                }
            }
        });
        circleItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        helper.setOnClickListener(R.id.ciritem_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("id", item.getId() + "");
                impls = new PostUserDelItemImpl(helper.itemView.getContext(), CircleAdapter.this);
                // Deletes the whole post, whereas del above deletes one comment.
                impls.delusermsg(map);
                //动态删除 刷新数据
                CircleAdapter.this.remove(helper.getPosition());
                CircleAdapter.this.notifyDataSetChanged();

            }
        });


    }


    /**
     * Runs after a comment send; the event carries the position, user name and text saved by the
     * last send click.
     */
    @Override
    public void Csuccess(JSONArray array) {

        //评论添加成功 刷新
        notifyDataSetChanged();

        FirstEvent event = new FirstEvent(postion, name, sendtxt);
        EventBus.getDefault().post(event);


    }

    @Override
    public void Cerror(String data) {

    }

    /**
     * Shared by both delete requests; the rows were already removed locally, so this only redraws.
     */
    @Override
    public void success(JSONArray data) {

        notifyDataSetChanged();  //删除成功
    }

    @Override
    public void error(String data) {

    }

    @Override
    public void giveuccess(JSONArray array) {

    }

    @Override
    public void giveerror(String str) {

    }
}
