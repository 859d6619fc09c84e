/*
 * Binds a phone number to a third-party login. initView reads the third-party identity and the
 * login type from Intent extras. Picking a country opens SelectCountryActy, whose choice returns
 * as a CountryBean event and sets sGlobalRoaming. The user then requests an SMS code (request 0)
 * and submits phone plus code (request 1). OkhttpUtils reports each reply to success or error with
 * that request code, and a successful request 1 hands the reply to Utils.loginSuccess.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.CountryBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.ixsario.lcgk.weight.view.CountdownView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneActy extends MyActivity implements OkhttpUtils.OkHttpListener {
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.countryCode)
    TextView countryCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    CountdownView tvGetCode;
    /**
     * Dial prefix without the plus sign; selectCountry replaces it, and both requests send it as
     * "sGlobalRoaming".
     */
    private String sGlobalRoaming = "86";

    private String sOpenID;
    private String sNickname;
    private String sImageSrc;
    private String sUnionID;
    /**
     * Holds -1 when the extra is absent; getCode refuses to request a code in that state.
     */
    private int iType;
    private String sPhone;
    private String sValidate;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_bind_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Needed for selectCountry to receive the chosen country; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        sOpenID = getIntent().getStringExtra("sOpenID");
        sNickname = getIntent().getStringExtra("sNickname");
        sImageSrc = getIntent().getStringExtra("sImageSrc");
        sUnionID = getIntent().getStringExtra("sUnionID");
        iType = getIntent().getIntExtra("iType", -1);

        // Both request methods send through this instance, with this activity as the listener for
        // replies.
        okhttpUtils = new OkhttpUtils(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus delivering CountryBean events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.countryCode, R.id.tvGetCode, R.id.ivBack, R.id.btnAction,R.id.tvCountry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.countryCode:
            case R.id.tvCountry:
                // The picked country comes back as a CountryBean event to selectCountry, not as an
                // activity result.
                startActivity(SelectCountryActy.class);
                break;

            case R.id.tvGetCode:
                sPhone = etPhone.getText().toString();
                if (StringUtils.isEmpty(sPhone)) {
                    toast("请输入您的手机号");
                    return;
                }
                if (iType == -1) {
                    toast("请选择登录方式");
                    return;
                }
                getCode(sPhone, iType);
                break;

            case R.id.ivBack:
                finish();
                break;

            // Only phone and code are checked here; the third-party fields and iType are sent as
            // they were read.
            case R.id.btnAction:
                sPhone = etPhone.getText().toString();
                sValidate = etCode.getText().toString();

                if (StringUtils.isEmpty(sPhone)) {
                    toast("请输入您的手机号");
                    return;
                }
                if (StringUtils.isEmpty(sValidate)) {
                    toast("请输入验证码");
                    return;
                }

                bindPhone();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCountry(CountryBean countryBean) {
        // For sNumber "852" the label reads "+852" and sGlobalRoaming becomes "852".
        countryCode.setText("+" + countryBean.sNumber);
        sGlobalRoaming = countryBean.sNumber;
        tvCountry.setText(countryBean.sChineseName);
    }

    /**
     * The login type is sent under key "iType". Request code 0 routes the reply to the
     * countdown branch of success.
     */
    private void getCode(String phone, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sPhone", phone);
            jsonObject.put("iType", type);
            jsonObject.put("sGlobalRoaming", sGlobalRoaming);
            // The dialog stays up until success or error hides it.
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_SMS_BIND, jsonObject.toString(), 0);

        } catch (Exception e) {

        }
    }

    /**
     * Sends the phone, the SMS code, all third-party identity fields, the type and the dial
     * prefix; request code 1 routes the reply to the login branch of success.
     */
    private void bindPhone() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sPhone", sPhone);
            jsonObject.put("sValidate", sValidate);
            jsonObject.put("sOpenID", sOpenID);
            jsonObject.put("sNickname", sNickname);
            jsonObject.put("sImageSrc", sImageSrc);
            jsonObject.put("sUnionID", sUnionID);
            jsonObject.put("iType", iType);
            jsonObject.put("sGlobalRoaming", sGlobalRoaming);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_MEMBER_AUTHORIZE, jsonObject.toString(), 1);
        } catch (Exception e) {
        }

    }

    @Override
    public void success(int requestType, String value) {
        try {
            // Hides the dialog before parsing, so it closes even if the reply is not valid JSON.
            hideDialog();
            JSONObject jsonObject = new JSONObject(value);
            boolean success = jsonObject.getBoolean("success");
            // Every reply must carry a boolean "success". When it is false, the server's "message"
            // is shown and neither branch runs.
            if (!success) {
                toast(jsonObject.getString("message"));
                return;
            }

            switch (requestType) {
                case 0:
                    toast(jsonObject.getString("message"));
                    // The countdown starts only after the server accepts the SMS request, so a
                    // failed request leaves the button ready to tap again.
                    tvGetCode.start();
                    break;
                case 1:
                    // The whole reply object is handed over, not just its data part.
                    Utils.loginSuccess(this, jsonObject);
                    break;
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void error(int requestType, String msg) {
        // Transport failures for both request codes end the same way: the dialog is hidden and the
        // message is shown.
        hideDialog();
        toast(msg);
    }
}
