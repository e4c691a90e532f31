/*
 * Collects a loan application made of eleven text fields and three single-choice dialogs, for
 * marital status, education and external guarantee. Each dialog writes the chosen option's 0-based
 * index into its m…Id field and shows that option's label. check reads the text fields and stops
 * at the first empty field or unset index with a toast; otherwise it calls submit. submit sends
 * the text as typed and the three indexes as numbers to loan/apply_loan. The indexes start at -1
 * and persist across dialog openings, so reopening a dialog shows the earlier choice as checked.
 */
package com.ixlanix.zhukepai.activity.home;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;

import java.util.WeakHashMap;

/**
 * Loan application form. Every text field and all three pickers must be filled before submit posts
 * the form. The server's message is shown; only code 200 closes the screen, so a refused form
 * stays filled in.
 */
public class LoanReviewActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_monthly_income)
    EditText et_monthly_income;
    @BindView(R.id.et_loan_amount)
    EditText et_loan_amount;
    @BindView(R.id.et_estate)
    EditText et_estate;
    @BindView(R.id.et_loan_num)
    EditText et_loan_num;
    @BindView(R.id.et_car_loan_num)
    EditText et_car_loan_num;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_wx)
    EditText et_wx;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.tv_marital_status)
    TextView tv_marital_status;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_external_guarantee)
    TextView tv_external_guarantee;

    /**
     * Index into maritalStatus and also a child position in rg_option. -1 means nothing has been
     * chosen yet, and check refuses to submit.
     */
    private int mSelectedMaritalStatusId = -1;
    /**
     * Index into educations, from 0 to 7 once chosen; -1 blocks submit.
     */
    private int mSelectedEducationId = -1;
    /**
     * Index into externalGuarantees, from 0 to 2 once chosen; -1 blocks submit.
     */
    private int mSelectedExternalGuaranteeId = -1;

    @Override
    public Object setLayout() {
        return R.layout.activity_loan_review;
    }

    @Override
    public void init() {
        setStatusBarTextColorBlack(false);
        initTitleBar("贷款申请", "说明", new OnRightClickListener() {
            @Override
            public void OnRightClick() {
            }
        });

        // Focuses the name field, which is also the first field check validates.
        et_name.requestFocus();
    }

    @OnClick(R.id.tv_marital_status)
    void maritalStatus() {
        // The label order must match rb_1 to rb_3, because the chosen index picks the label and is
        // sent as marital_status; rb_2 gives index 1 and so the second label.
        String[] maritalStatus = {"其他", "已婚", "未婚"};
        // A new dialog is built on every tap; only the selected index outlives it.
        Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_marital_status, null);
        RadioGroup rg_option = dialogView.findViewById(R.id.rg_option);
        // The stored index is used as a child position, so the radio buttons must be rg_option's
        // direct children in rb_1 to rb_3 order. Checking happens before the listener is attached,
        // so restoring the choice does not rewrite the field or the label.
        if (mSelectedMaritalStatusId != -1) {
            ((RadioButton) rg_option.getChildAt(mSelectedMaritalStatusId)).setChecked(true);
        }
        dialogView.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A choice updates the field and the label at once. The listener does not close the
        // dialog; only the dismiss icon does that here.
        rg_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mSelectedMaritalStatusId = 0;
                        break;
                    case R.id.rb_2:
                        mSelectedMaritalStatusId = 1;
                        break;
                    case R.id.rb_3:
                        mSelectedMaritalStatusId = 2;
                        break;
                }
                tv_marital_status.setText(maritalStatus[mSelectedMaritalStatusId]);
            }
        });
        // The content view must be set before its layout params are read, because a view inflated
        // with a null parent has none until it is added.
        dialog.setContentView(dialogView);
        //调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // Makes the dialog 40dp narrower than the screen.
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 40);
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    @OnClick(R.id.tv_education)
    void education() {
        // Eight labels, indexed 0 to 7 to match rb_1 to rb_8. The index is what is sent as
        // education.
        String[] educations = {"小学", "初中", "高中", "专科", "本科 ", "硕士", "博士", "博士后"};
        Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_education, null);
        RadioGroup rg_option = dialogView.findViewById(R.id.rg_option);
        // Restores the choice the same way as maritalStatus, so rg_option's children must run in
        // rb_1 to rb_8 order.
        if (mSelectedEducationId != -1) {
            ((RadioButton) rg_option.getChildAt(mSelectedEducationId)).setChecked(true);
        }
        dialogView.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rg_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mSelectedEducationId = 0;
                        break;
                    case R.id.rb_2:
                        mSelectedEducationId = 1;
                        break;
                    case R.id.rb_3:
                        mSelectedEducationId = 2;
                        break;
                    case R.id.rb_4:
                        mSelectedEducationId = 3;
                        break;
                    case R.id.rb_5:
                        mSelectedEducationId = 4;
                        break;
                    case R.id.rb_6:
                        mSelectedEducationId = 5;
                        break;
                    case R.id.rb_7:
                        mSelectedEducationId = 6;
                        break;
                    case R.id.rb_8:
                        mSelectedEducationId = 7;
                        break;
                }
                // For example, rb_5 sets index 4 and shows the fifth label.
                tv_education.setText(educations[mSelectedEducationId]);
            }
        });

        dialog.setContentView(dialogView);
        //调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 40);
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    @OnClick(R.id.tv_external_guarantee)
    void externalGuarantee() {
        // Three labels for rb_1 to rb_3. The index is what is sent as guarantee.
        String[] externalGuarantees = {"保证", "抵押", "质押"};
        Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_external_guarantee, null);
        RadioGroup rg_option = dialogView.findViewById(R.id.rg_option);
        // Restores the choice before the listener is attached, with children in rb_1 to rb_3
        // order, as in the other two dialogs.
        if (mSelectedExternalGuaranteeId != -1) {
            ((RadioButton) rg_option.getChildAt(mSelectedExternalGuaranteeId)).setChecked(true);
        }
        dialogView.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rg_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mSelectedExternalGuaranteeId = 0;
                        break;
                    case R.id.rb_2:
                        mSelectedExternalGuaranteeId = 1;
                        break;
                    case R.id.rb_3:
                        mSelectedExternalGuaranteeId = 2;
                        break;
                }
                tv_external_guarantee.setText(externalGuarantees[mSelectedExternalGuaranteeId]);
            }
        });
        dialog.setContentView(dialogView);
        //调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 40);
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    @OnClick(R.id.tv_check)
    void check() {
        // Each field's text is read before any check, and checks run in a fixed order that mixes
        // text fields and pickers, so the toast names only the first gap.
        String name = et_name.getText().toString();
        String id_card = et_id_card.getText().toString();
        String company = et_company.getText().toString();
        String monthly_income = et_monthly_income.getText().toString();
        String loan_amount = et_loan_amount.getText().toString();
        String estate = et_estate.getText().toString();
        String loan_num = et_loan_num.getText().toString();
        String car_loan_num = et_car_loan_num.getText().toString();
        String phone = et_phone.getText().toString();
        String wx = et_wx.getText().toString();
        String mail = et_mail.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so text made of spaces passes
        // every check here.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (mSelectedMaritalStatusId == -1) {
            ToastUtil.show("请选择婚姻状况");
            return;
        }
        if (mSelectedEducationId == -1) {
            ToastUtil.show("请选择学历");
            return;
        }
        if (TextUtils.isEmpty(id_card)) {
            ToastUtil.show("请输入身份证");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtil.show("请输入工作单位");
            return;
        }
        if (TextUtils.isEmpty(monthly_income)) {
            ToastUtil.show("请输入月收入");
            return;
        }
        if (TextUtils.isEmpty(loan_amount)) {
            ToastUtil.show("请输入意向贷款金额");
            return;
        }
        if (TextUtils.isEmpty(estate)) {
            ToastUtil.show("请输入房产套数");
            return;
        }
        if (TextUtils.isEmpty(loan_num)) {
            ToastUtil.show("请输入未还清房贷金额");
            return;
        }
        if (TextUtils.isEmpty(car_loan_num)) {
            ToastUtil.show("请输入未还清车贷金额");
            return;
        }
        if (mSelectedExternalGuaranteeId == -1) {
            ToastUtil.show("请选择对外担保");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(wx)) {
            ToastUtil.show("请输入微信号");
            return;
        }
        if (TextUtils.isEmpty(mail)) {
            ToastUtil.show("请输入邮箱号");
            return;
        }
        // Reached only when every text is non-empty and all three indexes are 0 or above.
        submit(name, id_card, company, monthly_income, loan_amount, estate, loan_num, car_loan_num, phone, wx, mail);
    }

    /**
     * Parameters are named after the server keys, and check passes its values in matching order,
     * so estate arrives as house_num and loan_num as housing_loan_info. The three picker indexes
     * are read from the fields rather than passed in.
     */
    private void submit(String true_name, String id_card, String work_unit, String monthly_income,
                        String loan_amount, String house_num, String housing_loan_info, String car_surplus_loan_info,
                        String mobile, String wechat, String email) {
        // The picker values go as ints and everything else as the typed strings.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("id_card", id_card);
        map.put("true_name", true_name);
        map.put("education", mSelectedEducationId);
        map.put("monthly_income", monthly_income);
        map.put("work_unit", work_unit);
        map.put("loan_amount", loan_amount);
        map.put("house_num", house_num);
        map.put("housing_loan_info", housing_loan_info);
        map.put("car_surplus_loan_info", car_surplus_loan_info);
        map.put("guarantee", mSelectedExternalGuaranteeId);
        map.put("marital_status", mSelectedMaritalStatusId);
        map.put("mobile", mobile);
        map.put("wechat", wechat);
        map.put("email", email);

        RestClient.builder()
                .url("loan/apply_loan")
                .params(map)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // The server's message is shown whatever the code, so a refusal explains
                        // itself while the form stays filled in.
                        BaseResponse res = JSON.parseObject(response, BaseResponse.class);
                        ToastUtil.show(res.getMessage());
                        if (res.getCode() == 200) {
                            finish();
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Only 403 and 415 reach the user as toasts. Other error codes and transport
                // failures are only logged, and the form is left as it was for another try.
                switch (code) {
                    case 403:
                        ToastUtil.show("账户或密码错误！");
                        break;
                    case 415:
                        ToastUtil.show("账户未注册！");
                        break;
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }

}
