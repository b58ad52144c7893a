/*
 * Shows an about screen: Binevent fills the toolbar title, the app's version name and a fixed
 * "already latest version" status into views that initView must have looked up first. A tap on the
 * back arrow closes the screen. A tap on the update row only shows a fixed toast; no version check
 * is made.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.utlis.APKVersionInfoUtils;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.widget.ToastUtil;

public class About extends BaseActivity implements View.OnClickListener {
    private TextView toolbar_text;
    private TextView about_version;
    private RelativeLayout setup_about;
    private RelativeLayout about_update;
    private TextView about_update_text;
    @Override
    public int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(View view) {
        toolbar_text=view.findViewById(R.id.toolbar_text);
        ImageView toobar_back=view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        about_version=view.findViewById(R.id.about_version);
        about_update=view.findViewById(R.id.about_update);
        about_update.setOnClickListener(this);
        about_update_text=view.findViewById(R.id.about_update_text);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        SetBindView();
    }

    /**
     * 设置初始化赋值
     */
    private void SetBindView() {
        toolbar_text.setText("设置");
        // Concatenating with the empty string turns the version name into a String for setText,
        // and a null name would appear as the text "null".
        about_version.setText(""+ APKVersionInfoUtils.getVersionName(this));
        about_update_text.setText("当前已是最新版本");
    }

    @Override
    public void onClick(View v) {
                // Only the back arrow and the update row were given this listener in initView, so
                // any other id falls through with no effect.
                switch (v.getId()){
                    case R.id.toobar_back:
                        finish();
                        break;
                    case R.id.about_update:
                        ToastUtil.showToast(this,"当前已是最新版本.");
                        break;
                }
    }


}
