/*
 * Builds a settings screen: initView looks up the header and row views, and initData fills in the
 * title and avatar, wires the rows to onClick and shows the current cache size from
 * DataCleanManager. onClick dispatches on the clicked view's id. Depending on the row it shows a
 * toast, starts an activity, clears the cache and re-reads its size, or opens a bottom-sheet
 * region picker that writes the chosen entry into areaTv. The suggestion row goes through
 * conversationWrapper, which starts the MQIntentBuilder chat only once WRITE_EXTERNAL_STORAGE is
 * granted; otherwise it requests that permission, and onRequestPermissionsResult resumes the same
 * path on a grant.
 */
package com.welvito.palmlol.ui.fragment.meFragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.welvito.palmlol.R;
import com.welvito.palmlol.ui.activity.DictationActivity;
import com.welvito.palmlol.ui.activity.SpeechComposeActivity;
import com.welvito.palmlol.ui.adapter.BottomSheetLvAdapter;
import com.welvito.palmlol.ui.fragment.AbsFragment;
import com.welvito.palmlol.utils.DataCleanManager;

import java.util.Arrays;
import java.util.List;

public class MeFragment extends AbsFragment implements View.OnClickListener {

    private TextView titlesTv;//标题栏
    private ImageView iconImg;//头像
    private ImageView rightImg;//右边图标
    private RelativeLayout bindingLayout;//绑定大区Layout
    private RelativeLayout messageLayout;//消息Layout
    /**
     * Replaced with a new adapter each time the region row is clicked; the sheet's item listener
     * reads it through this field at tap time, so it uses the most recently built adapter.
     */
    private BottomSheetLvAdapter bottomSheetLvAdapter;
    private RelativeLayout flowLayout;//流量节省Layout
    private RelativeLayout speechLayout;//语音设置Layout
    private RelativeLayout concealLayout;//聊天隐私Layout
    private RelativeLayout bindingSinaLayout;//绑定新浪微博Layout
    private RelativeLayout aboutLolLayout;//关于Layout
    private RelativeLayout suggestionLayout;//建议他们Layout
    private RelativeLayout cacheLayout;//清除缓存
    /**
     * Shows the region picked in the bottom sheet; only the sheet's item listener writes it after
     * initView.
     */
    private TextView areaTv;//大区划分
    /**
     * Shows the cache size, set in initData and refreshed after the cache row clears the cache.
     */
    private TextView memoryTv;//存储大小
    /**
     * Links the storage request made in conversationWrapper to its result in
     * onRequestPermissionsResult; any other request code falls to the default case there.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;


    public static MeFragment newInstance(String url) {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        titlesTv = (TextView) byView(R.id.titles_tv);
        iconImg = (ImageView) byView(R.id.user_icon_img);
        rightImg = (ImageView) byView(R.id.titles_right_img);
        bindingLayout = (RelativeLayout) byView(R.id.me_binding_layout);
        areaTv = (TextView) byView(R.id.me_area_tv);
        messageLayout = (RelativeLayout) byView(R.id.me_message_layout);
        flowLayout = (RelativeLayout) byView(R.id.me_flow_layout);
        speechLayout = (RelativeLayout) byView(R.id.me_speech_layout);
        cacheLayout = (RelativeLayout) byView(R.id.me_cache_layout);
        concealLayout = (RelativeLayout) byView(R.id.me_conceal_layout);
        bindingSinaLayout = (RelativeLayout) byView(R.id.me_binding_sina_layout);
        aboutLolLayout = (RelativeLayout) byView(R.id.me_about_lol_layout);
        suggestionLayout = (RelativeLayout) byView(R.id.me_suggestion_layout);
        memoryTv = (TextView) byView(R.id.memory_tv);

    }

    @Override
    protected void initData() {
        iconImg.setImageResource(R.mipmap.common_loading_teemo_0);
        titlesTv.setText("设置");
        //监听
        bindingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        flowLayout.setOnClickListener(this);
        speechLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        concealLayout.setOnClickListener(this);
        bindingSinaLayout.setOnClickListener(this);
        aboutLolLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        // The method reference fits View.OnClickListener because leaveMessageForm takes a single
        // View, so this row never reaches onClick.
        byView(R.id.me_leave_message_layout).setOnClickListener(this::leaveMessageForm);

        //展示缓存文件大小
        try {
            // Any exception from getTotalCacheSize is caught and printed, and memoryTv then keeps
            // whatever text it already had.
            memoryTv.setText(DataCleanManager.getTotalCacheSize(context) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Dispatch is by view id, so a view that has this fragment as its listener but whose id is not
     * listed here falls to the default case and does nothing.
     */
    @Override
    public void onClick(View v) {
        View bottomSheet ;
        ListView listView ;
        switch (v.getId()) {
            case R.id.me_binding_layout:
                // A fresh adapter, sheet view and dialog are built on every click, so each opening
                // lists the lol_area entries anew and nothing carries over from the previous
                // sheet.
                bottomSheetLvAdapter = new BottomSheetLvAdapter(context);
                bottomSheet  = LayoutInflater.from(context).inflate(R.layout.bottom_sheet, null);
                listView = (ListView) bottomSheet.findViewById(R.id.bottom_sheet_lv);
                String[] name = getResources().getStringArray(R.array.lol_area);
                // Arrays.asList wraps the array in a fixed-size list, so the adapter shows the
                // entries in resource order.
                List<String> data = Arrays.asList(name);
                bottomSheetLvAdapter.setDatas(data);
                listView.setAdapter(bottomSheetLvAdapter);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                bottomSheetDialog.setContentView(bottomSheet);
                bottomSheetDialog.show();
                // The dialog is captured as a final local, so each sheet's tap copies the picked
                // entry into areaTv and closes that same sheet.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This name shadows the outer array; position indexes the adapter's list,
                        // so tapping the third row yields the third lol_area entry.
                        String name = bottomSheetLvAdapter.getItem(position).toString();
                        areaTv.setText(name);
                        bottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.me_message_layout://消息
                Toast.makeText(context, "此功能暂未开放", Toast.LENGTH_SHORT).show();

                break;
            case R.id.me_flow_layout://流量
                Toast.makeText(context, "想省流量啊,.....哈哈哈哈哈", Toast.LENGTH_SHORT).show();
                break;
            case R.id.me_speech_layout://语音
                Intent intent = new Intent(context, DictationActivity.class);
                startActivity(intent);
                break;
            case R.id.me_cache_layout://缓存
                // Clears first and only then re-reads the size, so memoryTv shows what is left
                // after clearing; the toast appears whatever the clear removed.
                DataCleanManager.clearAllCache(context);
                Toast.makeText(context, "已清理", Toast.LENGTH_SHORT).show();
                try {
                    memoryTv.setText(DataCleanManager.getTotalCacheSize(context) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.me_conceal_layout://隐私
                Toast.makeText(context, "想看隐私,没门", Toast.LENGTH_SHORT).show();
                break;
            case R.id.me_binding_sina_layout://新浪微博
                Toast.makeText(context, "建议不绑定", Toast.LENGTH_SHORT).show();

                break;
            case R.id.me_about_lol_layout://关于
                Intent intent1 = new Intent(context,SpeechComposeActivity.class);
                startActivity(intent1);
                break;
            case R.id.me_suggestion_layout://建议
                conversationWrapper();
                break;

            default:
                break;
        }
    }

    /**
     * grantResults can be empty when the request is interrupted, so the length check comes before
     * reading index 0; on a grant, conversationWrapper checks again and this time opens the chat.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    MQUtils.show(context, R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                break;
        }
    }
    private void conversationWrapper() {
        // This is the fragment's own requestPermissions, so the result comes back to this
        // fragment's onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {
        // The chat intent uses the builder's defaults only; nothing is set on it before starting.
        Intent intent = new MQIntentBuilder(context).build();
        startActivity(intent);
    }


    public void leaveMessageForm(View view) {
        startActivity(new Intent(context, MQMessageFormActivity.class));
    }
}
