/*
 * A screen where the user enters or scans a code, may attach one photo, and submits a trace record
 * of one of two types. A scanned code is decrypted and stripped before it fills the code field. A
 * camera or gallery photo goes into the grid list images, is compressed with Luban and then
 * uploaded. Each server result is kept in imageResults, paired by index with its grid path in
 * imageResultPaths. addTrace later sends the first stored result together with the code, the
 * remarks and the saved username. The adapter shares images, so each change to that list is
 * followed by notifyDataSetChanged.
 */
package com.privazo.wisdomsanitation.client.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.privazo.wisdomsanitation.client.R;
import com.privazo.wisdomsanitation.client.adapter.SuggestionPhotoAdapter;
import com.privazo.wisdomsanitation.client.base.BaseActivity;
import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.network.Api;
import com.privazo.wisdomsanitation.client.network.bean.TraceRecord;
import com.privazo.wisdomsanitation.client.network.http.NetworkManager;
import com.privazo.wisdomsanitation.client.network.http.NetworklResult;
import com.privazo.wisdomsanitation.client.network.subscribers.ProgressSubscriber;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnErrorListener;
import com.privazo.wisdomsanitation.client.network.subscribers.SubscriberOnNextListener;
import com.privazo.wisdomsanitation.client.utils.AESUtil;
import com.privazo.wisdomsanitation.client.utils.FileUtils;
import com.privazo.wisdomsanitation.client.utils.GetImagePath;
import com.privazo.wisdomsanitation.client.utils.SPUtils;
import com.privazo.wisdomsanitation.client.utils.ToastUtils;
import com.privazo.wisdomsanitation.client.view.BottomDialog;
import com.privazo.wisdomsanitation.client.view.CustomToolBar;
import com.privazo.wisdomsanitation.client.zxing.ZXingScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TraceCheckActivity extends BaseActivity implements BottomDialog.OnBottomMenuItemClickListener,
        SuggestionPhotoAdapter.OnImageClickListener {
    @BindView(R.id.custom_toolbar)
    CustomToolBar customToolBar;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.et_remarks)
    EditText remarksEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Target file for the next camera capture. initHeadIconFile sets it, and onActivityResult
     * reads its path after the camera writes to it through EXTRA_OUTPUT.
     */
    private File headIconFile = null;
    private Uri imageUri;
    private String headFileNameStr;
    /**
     * Permission request code for the camera; onPermissionsGranted opens the camera when it comes
     * back.
     */
    private final static int USERCARD_REQUEST_TAKE_PHOTO = 0x001;
    /**
     * Tag passed through compgress to upLoadFile so that the upload callbacks update the grid;
     * onPermissionsGranted also accepts it.
     */
    private static final int USERCARD_REQUEST_TAKE_EMP_PHOTO = 0X004;
    /**
     * Grid capacity. With 1, adding a photo brings images to size 1, which is not below 1, so no
     * empty entry is added back.
     */
    private final static int MAX_IMAGE = 1;
    private BottomDialog bottomDialog;
    private SuggestionPhotoAdapter adapter;
    /**
     * Grid contents shared with the adapter: photo paths, plus one empty entry while there are
     * fewer than MAX_IMAGE photos.
     */
    private List<String> images;
    /**
     * Upload results in the order they arrive; addTrace sends only index 0.
     */
    private List<String> imageResults;
    /**
     * The grid path of each upload result, at the same index as in imageResults.
     */
    private List<String> imageResultPaths;
    /**
     * Result codes that tell a camera capture apart from a gallery pick in onActivityResult.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 100;
    private final String IMAGE_TYPE = "image/*";
    private static final int CHOOSE_PHOTO_REQUEST_CODE = 200;
    private String deviceSn;

    @Override
    protected int setLayout() {
        return R.layout.activity_trace_check;
    }

    @Override
    protected void setupView() {
        customToolBar.setTitle("开始检验");
        customToolBar.setBackIcon(R.drawable.toolbar_back);
        customToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initAdapter();

        bottomDialog = new BottomDialog(this, R.layout.dialog_bottom_layout,
                new int[]{R.id.tv_take_photo, R.id.tv_select_photo, R.id.tv_cancel});
        bottomDialog.setOnBottomMenuItemClickListener(this);

        // The storage request uses code 101, which onPermissionsGranted matches to create the
        // capture file. If the permission is already held, the file is prepared at once.
        if (!checkPermissions(mContext, PERMMISSION_WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(this, "是否申请读取SD卡权限", 101, PERMMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            initHeadIconFile();
        }
    }

    /**
     * Creates the app directory if it is missing, then points headIconFile at a new name built
     * from the current milliseconds, so each capture gets its own file. It does not create the
     * file itself.
     */
    private void initHeadIconFile() {
        headIconFile = new File(FileUtils.APP_DIRECTORY);
        headFileNameStr = System.currentTimeMillis() + ".jpg";
        if (!headIconFile.exists()) {
            headIconFile.mkdirs();
        }
        headIconFile = new File(headIconFile, headFileNameStr);
    }

    /**
     * Starts the grid with one empty entry, so with no photos the four-column grid still shows one
     * cell.
     */
    private void initAdapter() {
        images = new ArrayList<>();
        imageResults = new ArrayList<>();
        imageResultPaths = new ArrayList<>();
        images.add("");
        adapter = new SuggestionPhotoAdapter(mContext, images, R.layout.item_suggestion_image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        adapter.setOnImageClickListener(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter callback. It opens the bottom dialog, and the user's choice arrives in
     * onBottomMenuItemClick.
     */
    @Override
    public void addImage() {
        bottomDialog.show();
    }

    @Override
    public void deleteImage(int pos) {
        // The photo's upload result, if it has one, goes with it.
        int index = imageResultPaths.indexOf(images.remove(pos));
        if (index >= 0) {
            imageResultPaths.remove(index);
            imageResults.remove(index);
        }
        // With MAX_IMAGE 1, deleting the only photo leaves size 0, so one empty entry comes back.
        // The contains check stops a second empty entry from being added.
        if (images.size() < MAX_IMAGE && !images.contains("")) {
            images.add("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Taking a photo needs the camera permission first; once it is granted, onPermissionsGranted
     * opens the camera under USERCARD_REQUEST_TAKE_PHOTO. Cancel only closes the dialog choice
     * with no further action.
     */
    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                if (!checkPermissions(mContext, PERMMISSION_CAMERA1)) {
                    requestPermissions(this, "是否申请摄像头权限", USERCARD_REQUEST_TAKE_PHOTO, PERMMISSION_CAMERA1);
                } else {
                    openCamera(TAKE_PHOTO_REQUEST_CODE);
                }
                break;
            case R.id.tv_select_photo:
                choosePhoto();
                break;
            case R.id.tv_cancel:
                break;
        }
    }


    /**
     * Resumes the action that waited on a permission: both camera codes open the camera, and 101
     * prepares the capture file.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case USERCARD_REQUEST_TAKE_PHOTO:
                //拍照
                openCamera(TAKE_PHOTO_REQUEST_CODE);
                break;
            case USERCARD_REQUEST_TAKE_EMP_PHOTO:
                openCamera(TAKE_PHOTO_REQUEST_CODE);
                break;
            case 101:
                initHeadIconFile();
                break;
            default:
                break;
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * isFastClick drops rapid repeats, and the code text is read once before the switch. tv_untest
     * submits type "2" and tv_test submits type "1"; each submits only when the code is not empty.
     */
    @OnClick({R.id.iv_scan, R.id.tv_untest, R.id.tv_test})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        String code = codeEt.getText().toString();
        switch (view.getId()) {
            case R.id.iv_scan:
                // Starts a ZXing scan with ZXingScanActivity as the capture screen and rotation
                // unlocked. The result comes back through onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.setOrientationLocked(false).setCaptureActivity(ZXingScanActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.tv_untest:
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入编码");
                    return;
                }
                addTrace(code, "2");
                break;
            case R.id.tv_test:
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入编码");
                    return;
                }
                addTrace(code, "1");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for any request other than its own scan, so this branch
        // and the photo switch below never handle the same result.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String scannedCode = result.getContents();
                String decryptedCode = AESUtil.decrypt(scannedCode, "YOUR_AES_KEY");
                // A failed decrypt is recognised by the exact text "error". Otherwise the
                // substrings "wx2" and "wx3" are removed, and the rest fills the code field.
                if (decryptedCode.equals("error")) {
                    ToastUtils.showToast("无法识别二维码");
                    return;
                }
                deviceSn = decryptedCode.replace("wx2", "");
                deviceSn = deviceSn.replace("wx3", "");
                codeEt.setText(deviceSn);
            }
        }
        switch (requestCode) {
            // The camera wrote to headIconFile, so its path replaces the empty entry. With
            // MAX_IMAGE 1 the grid ends at size 1 with no empty entry. Compression and upload
            // start right away.
            case TAKE_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    images.remove("");
                    images.add(headIconFile.getAbsolutePath());
                    if (images.size() < MAX_IMAGE) {
                        images.add("");
                    }
                    adapter.notifyDataSetChanged();
                    compgress(headIconFile, USERCARD_REQUEST_TAKE_EMP_PHOTO);
                }
                break;
            case CHOOSE_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The gallery content URI is turned into a file path by GetImagePath, and from
                    // there it is handled like a camera photo.
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        String pathFile = GetImagePath.getPath(this, selectedImage);
                        images.remove("");
                        images.add(pathFile);
                        if (images.size() < MAX_IMAGE) {
                            images.add("");
                        }
                        adapter.notifyDataSetChanged();
                        compgress(new File(pathFile), USERCARD_REQUEST_TAKE_EMP_PHOTO);
                    }
                }
                break;
        }
    }


    private void openCamera(int code) {
        // A fresh file name on each call keeps an earlier capture from being overwritten. Nothing
        // happens if external storage is not mounted.
        initHeadIconFile();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent careraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Up to API 23 a plain file URI is passed. From API 24, handing a file URI to another
            // app throws FileUriExposedException, so a FileProvider URI is used, with the package
            // name plus ".fileprovider" as authority.
            if (Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(headIconFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, mContext.getPackageName() + ".fileprovider", headIconFile);
            }
            careraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            careraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(careraIntent, code);
        }
    }

    private void choosePhoto() {
        // Opens any app that can pick an image, and the result returns under
        // CHOOSE_PHOTO_REQUEST_CODE. Nothing opens if storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            albumIntent.setType(IMAGE_TYPE);
            startActivityForResult(albumIntent, CHOOSE_PHOTO_REQUEST_CODE);
        }
    }

    private void compgress(final File file, final int requestCode) {
        // Luban writes its output next to the original file. It leaves files under 100 KB
        // uncompressed, as well as GIFs and empty paths, which the filter rejects. On success the
        // original path goes on to the upload, because that path is the key that images and
        // imageResultPaths use. A compression error leads to no upload.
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
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        upLoadFile(compressedFile, requestCode, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * Uploads the file as the multipart field "file", for the photo that the grid shows at path.
     */
    private void upLoadFile(File compressedFile, final int requestCode, final String path) {
        // A single form part named "file", carrying the compressed file's name and bytes.
        final MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", compressedFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile))
                .build();
        SubscriberOnNextListener<NetworklResult<String>> onNextListener = new SubscriberOnNextListener<NetworklResult<String>>() {
            @Override
            public void onNext(NetworklResult<String> stringNetworklResult) {
                int code = stringNetworklResult.getRetCode();
                // A result code of 600 is treated as success: the returned data is appended to
                // imageResults, unless the photo was deleted meanwhile. On any other code the
                // message is shown and the photo is removed from the grid.
                if (code == Api.CODE_SUCCESS) {
                    switch (requestCode) {
                        case USERCARD_REQUEST_TAKE_EMP_PHOTO:
                            if (images.contains(path)) {
                                imageResults.add(stringNetworklResult.getData());
                                imageResultPaths.add(path);
                            }
                            break;
                    }
                } else {
                    ToastUtils.showToast(stringNetworklResult.getMessage());
                    switch (requestCode) {
                        case USERCARD_REQUEST_TAKE_EMP_PHOTO:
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
        // Transport errors are only logged, so the photo stays in the grid with no entry in
        // imageResults.
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<String>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener,
                true, "上传中");
        NetworkManager.getInstance().uploadFile(subscriber, multipartBody);
    }

    /**
     * Submits one trace record for the given code and type. The photo sent is imageResults' first
     * entry, or an empty string when none has arrived yet, so submitting before an upload finishes
     * sends no photo. On success the server message is shown, and the screen closes only if a
     * record came back. Other result codes show nothing.
     */
    private void addTrace(String recordCodeStr, String traceType) {
        SubscriberOnNextListener<NetworklResult<TraceRecord>> onNextListener = new SubscriberOnNextListener<NetworklResult<TraceRecord>>() {
            @Override
            public void onNext(NetworklResult<TraceRecord> traceRecordNetworklResult) {
                int code = traceRecordNetworklResult.getRetCode();
                if (code == Api.CODE_SUCCESS) {
                    ToastUtils.showToast(traceRecordNetworklResult.getMessage());
                    if (traceRecordNetworklResult.getData() != null) {
                        finish();
                    }
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void OnError(Throwable e) {
                LogUtils.e(e.toString());
            }
        };
        ProgressSubscriber<NetworklResult<TraceRecord>> subscriber = new ProgressSubscriber<>(mContext, onNextListener, onErrorListener,
                true, "");

        String headImageStr = "";
        if (imageResults.size() > 0) {
            headImageStr = imageResults.get(0);
        }

        // The username comes from SPUtils, with an empty default.
        NetworkManager.getInstance().addTrace(subscriber, SPUtils.getString("username", ""), recordCodeStr,
                headImageStr, remarksEt.getText().toString(), traceType);
    }
}
