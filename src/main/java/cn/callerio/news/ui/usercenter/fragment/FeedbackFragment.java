package cn.callerio.news.ui.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.model.FeedBackMessage;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.adapter.FeedBackAdapter;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Feedback: the conversation with support (v1/index/feedback/get.json, the user's messages and
 * the answers, oldest first) and a box to send a new message (v1/index/feedback/put.json, which
 * answers with the updated conversation).
 */
public class FeedbackFragment extends TitleBarFragment {

    private ListView mListView;
    private EditText mInput;
    private Button mSend;
    private FeedBackAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(context);
        mInput.setHint("请输入您的问题或建议");
        inputRow.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mSend = new Button(context);
        mSend.setText("发送");
        inputRow.addView(mSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("意见反馈");
        mAdapter = new FeedBackAdapter(getActivity(), new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mSend.setOnClickListener(v -> send());
        load();
    }

    private void load() {
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .getFeedback(1)
                .compose(RxSchedulers.io_main())
                .subscribe(model -> show(model.getItems()), throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.toast("加载失败，请稍后重试");
                }));
    }

    private void send() {
        String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast("请输入反馈内容");
            return;
        }
        mSend.setEnabled(false);
        MediaType text = MediaType.parse("text/plain");
        mCompositeDisposable.add(ApiService.Companion.getInstance()
                .feedback(null, RequestBody.create(text, "1"), RequestBody.create(text, content))
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    mSend.setEnabled(true);
                    mInput.setText("");
                    ToastUtils.toast("反馈已提交");
                    if (model.getItems() != null) {
                        show(model.getItems());
                    } else {
                        load();
                    }
                }, throwable -> {
                    mSend.setEnabled(true);
                    ToastUtils.toast("提交失败，请稍后重试");
                }));
    }

    private void show(List<FeedBackMessage> messages) {
        if (getActivity() == null || messages == null) {
            return;
        }
        mAdapter.swrpDatas(messages);
        mListView.setSelection(Math.max(0, mAdapter.getCount() - 1));
    }
}
