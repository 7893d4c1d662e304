/*
 * Collects a feedback text, an optional phone number and up to four photos, then submits them.
 * Each photo comes from the camera, which writes into a timestamped jpg under the app directory,
 * or from the content picker. It is shown in the grid at once, then compressed with Luban and
 * uploaded on its own. The string each upload returns goes into imageResults, and the photo's grid
 * path goes into imageResultPaths at the same index. The grid list images holds photo paths plus
 * an empty string used as the add tile. On submit, the results are joined with commas and sent
 * with the text, the phone number and the stored username.
 */
package com.privazo.wisdomsanitation.client.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.SuggestionPhotoAdapter;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.PushFeedback;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.FileUtils;
import com.privazo.wisdomsanitation.client.utils.GetImagePath;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.BottomDialog;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registered both as the bottom menu's listener and as the grid adapter's image listener, so menu
 * choices and tile taps arrive at onBottomMenuItemClick, addImage and deleteImage here.
 */
public  class  FeedBackActivity extends BaseActivity implements BottomDialog.OnBottomMenuItemClickListener, SuggestionPhotoAdapter.OnImageClickListener {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.et_content)
    EditText contentEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 头像File
     */
    private File headIconFile = null;
    /**
     * Menu with take-photo, select-photo and cancel items, built in setupView and shown by
     * addImage.
     */
    private BottomDialog bottomDialog;

    //打开相机的requestCode
    private final static int TAKE_PHOTO_REQUEST_CODE = 100;
    //选择相册的requestCode
    private final static int CHOOSE_PHOTO_REQUEST_CODE = 200;
    private static final int USERCARD_REQUEST_SELECT_IMAGE = 2;
    /**
     * Output target handed to the camera; it points at headIconFile, so a captured photo is read
     * back from that file rather than from the result intent.
     */
    private Uri imageUri;
    private String headFileNameStr;
    private final String IMAGE_TYPE = "image/*";
    /**
     * Grid cap: the add tile is appended only while images has fewer than this many entries, so
     * three photos plus the tile make four entries, while four photos leave no tile.
     */
    private final static int MAX_IMAGE = 4;
    private SuggestionPhotoAdapter adapter;
    /**
     * Photo paths in the order they were added, with the empty-string add tile kept last while
     * there is room.
     */
    private List<String> images;
    private String name = "";

    /**
     * Request code for the camera permission prompt; onPermissionsGranted turns it into
     * openCamera.
     */
    private static final int USERCARD_REQUEST_TAKE_PHOTO = 1;
    /**
     * Passed to compgress for every photo, so upLoadFile's result handling only acts on this
     * value.
     */
    private static final int USERCARD_REQUEST_TAKE_EMP_PHOTO = 4;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("意见反馈");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initAdapter();
        bottomDialog = new BottomDialog(this, R.layout.dialog_bottom_layout, new int[]{R.id.tv_take_photo,
                R.id.tv_select_photo, R.id.tv_cancel});
        bottomDialog.setOnBottomMenuItemClickListener(this);

        if (!checkPermissions(mContext, PERMMISSION_WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(FeedBackActivity.this, "是否申请读取SD卡权限", 101, PERMMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            initHeadIconFile();
        }
    }

    /**
     * Creates the app directory if it is missing and points headIconFile at a new name made from
     * System.currentTimeMillis() plus .jpg. Only the path is set here; the camera writes the file.
     */
    private void initHeadIconFile() {
        headIconFile = new File(FileUtils.APP_DIRECTORY);
        headFileNameStr = System.currentTimeMillis() + ".jpg";
        if (!headIconFile.exists()) {
            headIconFile.mkdirs();
        }
        headIconFile = new File(headIconFile, headFileNameStr);
    }

    private List<String> imageResults;
    /**
     * The grid path of each upload result, at the same index as in imageResults.
     */
    private List<String> imageResultPaths;


    /**
     * Starts the grid with only the add tile in four columns; every later change to images is
     * followed by notifyDataSetChanged.
     */
    private void initAdapter() {
        images = new ArrayList<>();
        imageResults=new ArrayList<>();
        imageResultPaths = new ArrayList<>();

        // The empty string is the add tile; deleteImage, onActivityResult and upLoadFile find it
        // by value.
        images.add("");
        adapter = new SuggestionPhotoAdapter(mContext, images, R.layout.item_suggestion_image);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        adapter.setOnImageClickListener(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.bt_conmit})
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        } else {
            if (v.getId() == R.id.bt_conmit) {
                saveProblem();
            }
        }
    }

    @Override
    public void addImage() {
        bottomDialog.show();
    }

    /**
     * Removes the photo from the grid and, if its upload has a result, that result too.
     */
    @Override
    public void deleteImage(int position) {
        // images.remove(int) returns the removed path, which is then looked up in
        // imageResultPaths. An index of -1 means the photo has no stored result, so only the grid
        // changes.
        int index = imageResultPaths.indexOf(images.remove(position));
        if (index >= 0) {
            imageResultPaths.remove(index);
            imageResults.remove(index);
        }
        // Brings the tile back after a delete from a full grid: four photos become three, and the
        // tile becomes the fourth entry.
        if (images.size() < MAX_IMAGE && !images.contains("")) {
            images.add("");
        }
        // The counter shows stored upload results, for example 2/4, not the number of tiles.
        numTv.setText(imageResults.size()+"/"+MAX_IMAGE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_select_photo:
                choosePhoto();
                break;
            case R.id.tv_take_photo:
                // The camera permission request uses USERCARD_REQUEST_TAKE_PHOTO, so
                // onPermissionsGranted opens the camera once the user allows it.
                if (!checkPermissions(mContext, PERMMISSION_CAMERA1)) {
                    requestPermissions(FeedBackActivity.this, "是否申请摄像头权限", USERCARD_REQUEST_TAKE_PHOTO, PERMMISSION_CAMERA1);
                } else {
                    openCamera(TAKE_PHOTO_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case USERCARD_REQUEST_TAKE_PHOTO:
                openCamera(TAKE_PHOTO_REQUEST_CODE);
                break;
            case USERCARD_REQUEST_TAKE_EMP_PHOTO:
                openCamera(TAKE_PHOTO_REQUEST_CODE);
                break;
            case 101:
                initHeadIconFile();
                break;
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Takes out the tile, appends the photo, and adds the tile back last only if
                    // there is room. For example, two photos plus the tile become three photos
                    // plus the tile.
                    images.remove("");
                    images.add(headIconFile.getAbsolutePath());

                    if (images.size() < MAX_IMAGE) {
                        images.add("");
                    }
                    adapter.notifyDataSetChanged();

                    // Selects the USERCARD_REQUEST_TAKE_EMP_PHOTO branch in upLoadFile.
                    compgress(headIconFile, USERCARD_REQUEST_TAKE_EMP_PHOTO);

                }
                break;
            case CHOOSE_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (null != uri) {
                        // The content URI becomes a file path, which serves both as the grid entry
                        // and as the file that is compressed.
                        String filePath = GetImagePath.getPath(this, uri);
                        images.remove("");
                        images.add(filePath);

                        if (images.size() < MAX_IMAGE) {
                            images.add("");
                        }
                      adapter.notifyDataSetChanged();

                        compgress(new File(filePath), USERCARD_REQUEST_TAKE_EMP_PHOTO);
                    }
                }
                break;
        }
    }

    /**
     * 打开相机
     *
     * @param requestCode
     */
    private void openCamera(int requestCode) {
        // Each capture gets a new target file, so a photo already in the grid is not overwritten
        // by the next one.
        initHeadIconFile();
        String sdcardState = Environment.getExternalStorageState();
        // Without mounted external storage no camera is launched and the menu tap does nothing.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Up to API 23 a plain file URI is passed. Newer versions get a content URI from
            // FileProvider with the authority "package name + .fileprovider", which has to match a
            // provider declared for the app, or getUriForFile throws.
            if (android.os.Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(headIconFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, mContext.getPackageName() + ".fileprovider", headIconFile);
            }
            // Grants the receiving camera app read access to the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 指定图片存储位置
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 选择图片
     *
     */
    private void choosePhoto() {
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//"android.intent.action.GET_CONTENT"
            // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型" 所有类型则写 "image/*"
            intent.setType(IMAGE_TYPE);
            startActivityForResult(intent, CHOOSE_PHOTO_REQUEST_CODE);
        }
    }

    /**
     * Compresses into the source file's own folder. ignoreBy(100) sets Luban's threshold in
     * kilobytes below which it skips compression, and the filter returns false for empty paths and
     * .gif files. A compression error is only dropped, so that photo stays in the grid with no
     * result.
     */
    private void compgress(File file, int requestCode) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(file.getParent())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File compressed) {
                        // The original file's absolute path, not the compressed one, is the key
                        // that upLoadFile looks for in images.
                        upLoadFile(compressed, requestCode, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TODO 当压缩过程出现问题时调用

                    }
                }).launch();
    }

    /**
     * Uploads the compressed file of the photo that the grid shows at path.
     */
    private void upLoadFile(File file, int requestCode, final String path) {

        // One form part named file, carrying the compressed file under its own name.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        SubscriberOnNextListener<NetworklResult<String>> mSubscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> stringNetworklResult) {
                // A success code stores the returned data; any other code shows the server message
                // and removes the photo.
                if (stringNetworklResult.getRetCode() == Api.CODE_SUCCESS) {
                    switch (requestCode) {
                        case USERCARD_REQUEST_TAKE_EMP_PHOTO:
                            // The counter reflects the successful uploads, not the number of
                            // photos in the grid. A photo deleted meanwhile keeps no result.
                            if (images.contains(path)) {
                                imageResults.add(stringNetworklResult.getData());
                                imageResultPaths.add(path);
                                numTv.setText(imageResults.size()+"/"+MAX_IMAGE);
                            }
                            break;
                    }
                } else {
                    ToastUtils.showToast(stringNetworklResult.getMessage());
                    switch (requestCode) {
                        case USERCARD_REQUEST_TAKE_EMP_PHOTO:
                            // Removes the refused photo from the grid and puts the add tile back
                            // if there is room.
                            images.remove(path);
                            if (images.size() < MAX_IMAGE && !images.contains("")) {
                                images.add("");
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        };

        // A transport failure is only logged; the photo stays in the grid and gets no result, so
        // it is not sent with the feedback.
        SubscriberOnErrorListener mSubscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };

        ProgressSubscriber<NetworklResult<String>> subscriber =
                new ProgressSubscriber<NetworklResult<String>>(mContext, mSubscriberOnNextListener, mSubscriberOnErrorListener, true, "上传中");
        NetworkManager.getInstance().uploadFile(subscriber, requestBody);
    }

    /**
     * Only results of uploads that have already finished are joined into the submission; a photo
     * still uploading adds nothing.
     */
    private void saveProblem() {

        String content = contentEt.getText().toString();
        String phoneStr=phoneEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入意见描述");
            return;
        }
        // Submission stops with a toast whenever noContainsEmoji returns true for the text.
        if(noContainsEmoji(content)){
            ToastUtils.showToast("不支持表情输入");
            return;
        }


        // Joins with commas and no trailing comma: results a, b and c give "a,b,c". With no
        // results the string stays empty.
        String imageStr="";
        for(int i=0;i<imageResults.size();i++){
            if(i==imageResults.size()-1){
                imageStr=imageStr+imageResults.get(i);
            }else{
                imageStr=imageStr+imageResults.get(i)+",";
            }
        }

        SubscriberOnNextListener<NetworklResult<PushFeedback>> mSubscriberOnNextListener = new SubscriberOnNextListener<NetworklResult<PushFeedback>>() {
            @Override
            public void onNext(NetworklResult<PushFeedback> data) {
                // The screen closes only on a success code with non-null data. Any other reply
                // leaves it open without a message.
                if (data.getRetCode() == Api.CODE_SUCCESS && data.getData() != null) {
                    ToastUtils.showToast("提交成功");
                    finish();
                }
            }
        };

        SubscriberOnErrorListener mSubscriberOnErrorListener = new SubscriberOnErrorListener() {

            @Override
            public void OnError(Throwable e) {
                ToastUtils.showToast("网络不可用");
                LogUtils.e(e.toString());
            }
        };

        ProgressSubscriber<NetworklResult<PushFeedback>> subscriber =
                new ProgressSubscriber<NetworklResult<PushFeedback>>(mContext, mSubscriberOnNextListener, mSubscriberOnErrorListener, true, "");

        // The username comes from SPUtils and defaults to an empty string if none is stored.
        NetworkManager.getInstance().saveFeedBack(subscriber, SPUtils.getString("username", ""), content, imageStr,phoneStr);
    }






}
