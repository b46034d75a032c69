package cn.callerio.news.ui.usercenter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.event.InitUserDataEvent;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.BothTextView;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.TitleBar;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The signed-in user's profile (Mine tab and Settings): avatar, nickname, sex, bound phone and
 * Alipay account, level. The avatar is picked from the gallery and uploaded
 * (v3/user/upload/photo.json); nickname and sex are changed through v3/user/update/put.json; an
 * unbound phone opens the bind-phone screen, the Alipay row the withdraw page where the account
 * is bound, and "reset password" the password screen.
 */
public class UserInfoActivity extends MyActivity {

    private static final int REQUEST_PICK_AVATAR = 101;

    @BindView(R.id.titlebar_container)
    public TitleBar mTitleBar;
    @BindView(R.id.ll_user_cover)
    public View mLayout;
    @BindView(R.id.iv_user_cover)
    public ImageView mCover;
    @BindView(R.id.bv_user_name)
    public BothTextView mUserName;
    @BindView(R.id.bv_user_sex)
    public BothTextView mUserSex;
    @BindView(R.id.fv_bind_phone)
    public BothTextView mBindPhone;
    @BindView(R.id.bv_user_alipay)
    public BothTextView mBindAlipay;
    @BindView(R.id.tv_reset_pwd)
    public TextView mResetPassWrod;
    @BindView(R.id.bv_level)
    public DivideRelativeLayout bvLevel;
    @BindView(R.id.tv_level_name)
    public TextView leveName;
    @BindView(R.id.tv_level_value)
    public TextView leveValue;

    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mUnbinder = ButterKnife.bind(this);
        mTitleBar.setTitle("个人信息");
        mTitleBar.setBackListener(v -> finish());
        mResetPassWrod.setOnClickListener(v -> {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("enterType", 3);
            intent.putExtra("mobile", MyApp.getUser().mobile);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser(MyApp.getUser());
    }

    private void showUser(UserInfo user) {
        ImageLoaderHelper.get().loadCircle(mCover, user.avatar);
        mUserName.setRightText(user.nickname);
        mUserSex.setRightText(user.gender == 1 ? "男" : user.gender == 2 ? "女" : "未设置");
        mBindPhone.setRightText(user.isBindPhone() && !TextUtils.isEmpty(user.mobile) ? maskMobile(user.mobile) : "未绑定");
        mBindAlipay.setRightText(user.alipayinfo != null && !TextUtils.isEmpty(user.alipayinfo.account)
                ? user.alipayinfo.account : "未绑定");
        leveName.setText("用户等级");
        leveValue.setText(user.level == 1 ? "新手" : "普通用户");
        mResetPassWrod.setVisibility(user.isBindPhone() ? View.VISIBLE : View.GONE);
    }

    private static String maskMobile(String mobile) {
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    @OnClick({R.id.ll_user_cover, R.id.bv_user_name, R.id.bv_user_sex, R.id.bv_user_alipay,
            R.id.bv_user_address, R.id.dl_bind_phone})
    public void onClick(View view) {
        int id = view.getId();
        UserInfo user = MyApp.getUser();
        if (id == R.id.ll_user_cover) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_AVATAR);
        } else if (id == R.id.bv_user_name) {
            final EditText editText = new EditText(this);
            editText.setText(user.nickname);
            editText.setSelection(editText.getText().length());
            new AlertDialog.Builder(this)
                    .setTitle("修改昵称")
                    .setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.toast("昵称不能为空");
                        } else if (!name.equals(user.nickname)) {
                            updateUser(name, null);
                        }
                    })
                    .show();
        } else if (id == R.id.bv_user_sex) {
            new AlertDialog.Builder(this)
                    .setTitle("选择性别")
                    .setSingleChoiceItems(new String[]{"男", "女"}, user.gender - 1, (dialog, which) -> {
                        dialog.dismiss();
                        if (which + 1 != user.gender) {
                            updateUser(null, which + 1);
                        }
                    })
                    .show();
        } else if (id == R.id.bv_user_alipay) {
            MoreActivity.toWithDraw(this, null);
        } else if (id == R.id.dl_bind_phone) {
            if (user.isBindPhone()) {
                ToastUtils.toast("已绑定手机 " + maskMobile(user.mobile == null ? "" : user.mobile));
            } else {
                BindPhone1Activity.newIntent(this);
            }
        } else if (id == R.id.bv_user_address) {
            ToastUtils.toast("暂不支持修改地址");
        }
    }

    /** Sends the changed nickname or sex; the answer is the updated user. */
    private void updateUser(String nickname, Integer sex) {
        mTitleBar.showIndeterminate(true);
        mDisposables.add(ApiService.Companion.getInstance()
                .updateUserInfo(nickname, sex)
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mTitleBar.showIndeterminate(false);
                    UserInfo user = MyApp.getUser();
                    if (nickname != null) {
                        user.nickname = nickname;
                    }
                    if (sex != null) {
                        user.gender = sex;
                    }
                    saveAndShow(user);
                }, throwable -> {
                    mTitleBar.showIndeterminate(false);
                    ToastUtils.toast("修改失败，请稍后重试");
                }));
    }

    private void saveAndShow(UserInfo user) {
        MyApp.setUserInfo(user);
        showUser(user);
        BusProvider.post(new InitUserDataEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadAvatar(data.getData());
        }
    }

    private void uploadAvatar(Uri uri) {
        File file = new File(getCacheDir(), "avatar_upload.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastUtils.toast("图片读取失败");
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        mTitleBar.showIndeterminate(true);
        mDisposables.add(ApiService.Companion.getInstance()
                .uploadAvatar(part)
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mTitleBar.showIndeterminate(false);
                    UserInfo answer = model.getItems();
                    UserInfo user = MyApp.getUser();
                    if (answer != null && !TextUtils.isEmpty(answer.avatar)) {
                        user.avatar = answer.avatar;
                    }
                    saveAndShow(user);
                }, throwable -> {
                    mTitleBar.showIndeterminate(false);
                    ToastUtils.toast("头像上传失败");
                }));
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
