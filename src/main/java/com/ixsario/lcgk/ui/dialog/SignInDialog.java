/*
 * Shows a centered sign-in calendar built from a SignBean and lets the user sign in for the day
 * through an HTTP call. builder inflates and sizes the panel and wires the sign-in button.
 * initData then fills a seven-column grid, the button label, the streak count and the month title.
 * Tapping the button posts the stored user id to AppConfig.API_SIGN_ADD. This same object receives
 * the reply as OkHttpListener: it toasts the server message, posts an event on success and closes
 * the dialog whether the call succeeds or fails. If the bean shows today as already signed, the
 * tap only yields a toast.
 */
package com.ixsario.lcgk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.SignBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.ixsario.lcgk.ui.adapter.SignInAdapter;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.luck.picture.lib.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 签到
 */
public class SignInDialog implements OkhttpUtils.OkHttpListener {
    private Activity context;
    private TextView tvSignInNum,tvSignMonth;
    private Button btnSignInAction;
    private Display display;
    private LinearLayout lLayout_bg;
    private Dialog dialog;
     private SignBean signBean;
    private SignInAdapter adapter;
    private RecyclerView rvData;
    /**
     * Created lazily on the first sign-in tap and reused afterwards, with this dialog as its
     * listener.
     */
    private OkhttpUtils  okhttpUtils;

    public SignInDialog(Activity context , SignBean signBean) {
        this.context  = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.signBean =  signBean;
    }

    public SignInDialog builder(){
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in,     null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tvSignInNum  = view.findViewById(R.id.tvSignInNum);
        btnSignInAction = view.findViewById(R.id.btnSignInAction);
        tvSignMonth = view .findViewById(R.id.tvSignMonth);
        rvData= view .findViewById(R.id.rvData);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Width is the display width minus 20dp, and height is a fixed 600dp; AppUtils.dip2px
        // converts both dp values to pixels.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth()-AppUtils.dip2px(context ,  20.0F) , AppUtils.dip2px(context ,  600.0F)));

        btnSignInAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bIsSignInToday == 0 means not yet signed in today. This matches the "签到" button
                // label set in initData(), which the layout's label also reads without sign-in info.
                if(  signBean == null || signBean.SignInInfo == null || signBean.SignInInfo.bIsSignInToday == 0)
                      signIn();
                else
                    ToastUtils.s( context   , "今日已签过到了！");
            }
        });
        //设置数据
        initData();
        return this;
    }

    /**
     * Any exception, such as a null SignInInfo or rows, silently stops the remaining steps. Views
     * set before it keep their new values, and later ones keep the layout defaults. A null
     * signBean returns before the grid is set up.
     */
    private void  initData(){
        try {
            //设置数据
            if(signBean == null)
                return;

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context , 7  ,RecyclerView.VERTICAL
                    ,false);
            rvData.setLayoutManager(gridLayoutManager);

            adapter = new SignInAdapter(context);
            rvData.setAdapter(adapter);
            adapter.setData(signBean.rows);

            if(  signBean.SignInInfo.bIsSignInToday == 0)
                btnSignInAction.setText("签到");
            else
                btnSignInAction.setText("已签到");

            tvSignInNum.setText("本月已连续签到"  + signBean.SignInInfo.iContinuousSignInDays  + "天");

            //显示xx月签到日历
            for(int i = 0 ;i < signBean.rows.size() ; i++){
                if(!StringUtils.isEmpty(signBean.rows.get(i).sDate)){
                    // Takes the month from the first row with a non-empty sDate, using its second
                    // dash-separated part: "03" parses to 3, dropping the leading zero, and gives
                    // 3月签到日历.
                    String months  = signBean.rows.get(i).sDate.split("-")[1];
                    tvSignMonth.setText(Integer.parseInt (months )  + "月签到日历");
                    break;
                }
            }
        }catch (Exception ignored){
        }
    }

    public SignInDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void   signIn(){
        try {
             if(okhttpUtils==null)
                 okhttpUtils = new OkhttpUtils(context ,   this);
            String userID =  SharedUtils.getString("USER_ID" , "");
            // With no stored USER_ID, the tap does nothing, and the dialog stays open.
            if(StringUtils.isEmpty(userID))
                return;
             JSONObject  jsonObject = new JSONObject();
            jsonObject.put("iMemberID" ,userID);
            // Request code 0 is the only one used, and success and error ignore it.
            okhttpUtils.postAsync(  AppConfig.API_SIGN_ADD ,
                    jsonObject.toString() , 0);
        }catch (Exception ignored){}
    }

    @Override
    public void success(int requestCode, String returnValue) {
        try {
            JSONObject jsonObject = new JSONObject(returnValue);
              // Both branches show the server message; only success also posts a LoginActy
              // instance on the default EventBus for its subscribers.
              if(!jsonObject.getBoolean("success")){
                ToastUtils.s( context   ,jsonObject.getString("message"));
              }else{
                  ToastUtils.s( context   ,jsonObject.getString("message"));
                  EventBus.getDefault().post(new LoginActy());
              }
        }catch (Exception ignored){
         }finally {
            // The finally block closes the dialog even when the reply cannot be parsed.
            dismiss();
        }
    }

    @Override
    public void error(int requestCode, String errorMessage) {
        ToastUtils.s( context   ,   errorMessage);
        dismiss();
    }
 }
