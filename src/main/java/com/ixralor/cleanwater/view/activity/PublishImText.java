/*
 * Lets the user write a post with an optional picture and send it. A pick made through openAlbum
 * comes back in onActivityResult, which previews the first file and starts an asynchronous upload;
 * the upload callback stores the returned file name in imgurl or sets imgstate to 1.
 * SendCirContent, run from the toolbar's send text, reads those two fields, the user id from
 * ACache and the comid and itemid extras of the starting intent, and passes the map to
 * CirSendContentImpl, whose answer arrives in Csuccess or Cerror.
 */
package com.ixralor.cleanwater.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.eventbus.CirBus;
import com.ixralor.cleanwater.presenter.commun.CirSendContent;
import com.ixralor.cleanwater.presenter.commun.CirSendContentImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.Glide4Engine;
import com.ixralor.cleanwater.widget.GlideUtils;
import com.ixralor.cleanwater.widget.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PublishImText extends BaseActivity implements View.OnClickListener , CirSendContent {
    private TextView toobar_text , toobar_right_txt;
    private SmartMediaPicker  builder;
    private ImageView toobar_back , pub_img;
    private EditText pub_txt;
    private CirSendContentImpl impl;
    private ACache aCache;
    /**
     * Name of the uploaded picture as returned by the server; null until an upload since the last
     * pick has succeeded.
     */
    private String imgurl = null;
    /**
     * 0 while no upload failure is known, 1 once the latest upload has failed; set back to 0 on
     * every pick.
     */
    private int imgstate = 0;

    @Override
    public void initView(View view) {
        toobar_text = view.findViewById(R.id.toolbar_text);
        toobar_text.setText("发布");
        toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toobar_right_txt = view.findViewById(R.id.toobar_right_txt);
        toobar_right_txt.setOnClickListener(this);
        // The right-hand toolbar text is shown and becomes the send button.
        toobar_right_txt.setVisibility(View.VISIBLE);
        toobar_right_txt.setText("发送");
        pub_txt = view.findViewById(R.id.pub_txt);
        pub_img = view.findViewById(R.id.pub_img);
        pub_img.setOnClickListener(this);
    }

    @Override
    public void Binevent(Bundle bundle) {
        BindView();
    }

    private void BindView() {
        // aCache is only created here, so SendCirContent must not run before Binevent.
        aCache = ACache.get(this);
        toobar_text.setText("发布新主题");
        // This listener replaces the one set in initView on the same button; both end by finishing
        // the activity.
        toobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.publish;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toobar_right_txt:
                SendCirContent();
                break;
            case R.id.pub_img:
                openAlbum();
                break;
            case R.id.toobar_back:
                finish();
                break;
            default:

                break;
        }
    }

    public void SendCirContent(){
        Map<String,String> map = new HashMap<>();
        map.put("userid",aCache.getAsString("user_id"));
        // Only a text of length zero is refused; text made only of spaces passes.
        if (pub_txt.getText().toString().equals("")){
            ToastUtil.showToast(this,"发布内容不可为空...");
            return;
        }
        map.put("msg",pub_txt.getText().toString());
        // If the upload has not finished yet, imgurl is still null and the post goes out without a
        // picture, with no warning. A failed upload is reported and nothing is sent.
        if (imgurl!=null || imgstate == 1){
            // A successful response sets imgurl without touching imgstate, so reaching here with
            // state 0 means imgurl holds the returned name.
            if (imgstate == 0) {
                map.put("msgimg", imgurl);
            }else{
                ToastUtil.showToast(this,"图片上传失败.请重新选择图片");
                return;
            }
        }
        String comid = getIntent().getStringExtra("comid");
        String itemid = getIntent().getStringExtra("itemid");
        // String concatenation turns a missing extra into the text "null" rather than leaving the
        // key out of the map.
        map.put("comid",""+comid);
        map.put("itemid",""+itemid);
        // A new CirSendContentImpl is made for each send; its answer comes back in Csuccess or
        // Cerror below.
        impl = new CirSendContentImpl(this,this);
        impl.SendContent(map);
    }

    @Override
    public void Csuccess(JSONArray array) {
        ToastUtil.showToast(this,"发送成功");
        // Posts a CirBus event on the default EventBus before the screen closes.
        EventBus.getDefault().post(new CirBus(1,"发送成功",1));
        finish();
    }

    @Override
    public void Cerror(String result) {
        // Failures are logged and shown; the screen stays open.
        LogUtils.getInstance().d("error:"+result);
        ToastUtil.showToast(this,result);
    }

    public void openAlbum(){
        SmartMediaPicker.builder(this)
                .withMaxImageSelectable(1)// 最大图片选择数量
                .withMaxVideoSelectable(1) // 最大视频选择数量
                .withCountable(true) // 显示照片和视频的选择数量
                .withMaxVideoLength(15000)// 视频最大长度，单位毫秒
                .withMaxVideoSize(1)// 视频最大尺寸
                .withMaxHeight(6000)
                .withMaxWidth(6000)
                .withMaxImageSize(10)
                .withImageEngine(new Glide4Engine()) // 图片加载引擎
                .withIsMirror(false) // 拍照是否镜像预览
                .withMediaPickerType(MediaPickerEnum.BOTH)// 设置支持的类型
                .build().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Reset before the result is read, so a new pick, or a cancelled one, drops the earlier
        // upload's name and failure flag.
        imgurl = null;
        imgstate = 0;
        //获取选择的图片或视频地址
        List<String> mSelectPaths = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
        if (mSelectPaths != null && mSelectPaths.size() > 0) {
            // Only the first picked file is shown and uploaded; the post carries one picture.
            final String subpath = mSelectPaths.get(0);
            // Removes the background drawable before Glide loads the picked file into the same
            // view.
            pub_img.setBackgroundResource(0);
            GlideUtils.load(this,subpath,pub_img);
            uploadImg(subpath);
        } else {
            LogUtils.getInstance().d("requset:无数据");
        }

    }

    /**
     * Posts the file as the multipart form field "file" to API.base_url + "/upload/img/" on a
     * fresh OkHttpClient. enqueue returns at once and the callback runs later on an OkHttp thread,
     * where it only writes imgurl and imgstate.
     */
    private void uploadImg(String path){
        OkHttpClient client = new OkHttpClient();
        File file = new File(path);
        String fileName = file.getName();
        String partName = null;
        // The part's file name comes from the extension, checked in order with the last match
        // winning: "a.png" gives "aa.png", "a.jpeg" gives "aa.jpeg" because it contains no ".jpg",
        // and a name matching none of them leaves partName null.
        if (fileName.indexOf(".png")!=-1){
            partName = "aa.png";
        }
        if (fileName.indexOf(".jpg")!=-1){
            partName = "aa.jpg";
        }
        if (fileName.indexOf(".jpeg")!=-1){
            partName = "aa.jpeg";
        }
        // The body goes out as raw bytes under application/octet-stream, whatever the image type.
        MediaType mediaType = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(mediaType , file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file" , partName , fileBody);
        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(API.base_url+"/upload/img/").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.getInstance().d("result:"+e);
                imgurl = null;
                // A network failure marks the upload as failed, so later sends are refused until
                // another picture is picked.
                imgstate = 1;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Expects a JSON object whose "message" is "success" and whose "filename" names
                // the stored file; any other answer, an error page among them, is a failed upload.
                JSONObject object;
                try {
                    // A body that is not JSON throws JSONException, which is caught here and
                    // handled like a non-success answer.
                    object = JSONObject.parseObject(response.body().string());
                } catch (JSONException e) {
                    object = null;
                }
                if (object != null && "success".equals(object.getString("message"))){
                    imgurl = object.getString("filename");
                }else{
                    imgstate = 1;
                }
            }
        });
    }
}
