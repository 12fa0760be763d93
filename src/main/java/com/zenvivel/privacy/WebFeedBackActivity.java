/*
 * Shows a feedback web page in a WebView and links the page's file-upload inputs to the system
 * content picker. The page is loaded by POSTing the OS level, device model and app version to a
 * URL chosen by the running app's package name. When the page asks for a file, FileChooserClient
 * stores the WebView callback and chooser params in fields, then either hands off for storage
 * permission or opens the picker at once. The picked content Uri becomes a file path and goes back
 * to the page as a file Uri, and the stored callback is cleared once answered. Navigation stays
 * inside the WebView except weixin: links, which are sent to another app.
 */
package com.zenvivel.privacy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.procommon.R;
import com.zenvivel.umlibrary.UMPostUtils;
import com.tools.permissions.library.DOPermissions;
import pub.devrel.easypermissions.EasyPermissions;

import util.FileUtils;
import util.NetworkUtils;

import java.io.File;
import java.util.List;

public class WebFeedBackActivity extends AppCompatActivity implements DOPermissions.DOPermissionsCallbacks {
    public ImageView backButton;
    public WebView webView;
    public RelativeLayout titleLayout;

    /**
     * Callback from the page's current file request, set in FileChooserClient and answered in
     * onActivityResult or onPermissionsDenied. It is set to null after a reply, so a non-null
     * value means a request is still open.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Params of the current file request, kept so openImagePicker can read the page's accepted
     * types after a permission round trip.
     */
    public WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Tags the picker launch so onActivityResult can tell its result apart. It is separate from
     * the code 11 passed in the permission hand-off.
     */
    public int requestCode = 23;

    /**
     * Storage permissions checked before the picker opens; every one of them must be held to skip
     * the hand-off.
     */
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * The requestCode and perms arguments are ignored, so any grant reported here opens the picker
     * for the stored request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        openImagePicker();
    }

    /**
     * Builds a GET_CONTENT chooser limited to openable content. The result comes back through
     * onActivityResult under this.requestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openImagePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            i.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            i.setType("*/*");
        }
        startActivityForResult(Intent.createChooser(i, "选择图片"), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker answers the page with null so its file input is released.
        if (resultCode != RESULT_OK && requestCode == this.requestCode) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
        try {
            Uri uri = null;
            // A Uri is taken only from an OK result with data. Any other case falls to the else
            // branch, which answers null.
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            if (uri != null) {
                // FileUtils turns the content Uri into a file-system path. An empty result means
                // no usable path, and the page gets null rather than a broken file.
                String path = FileUtils.getFilePath(this, uri);
                if (TextUtils.isEmpty(path)) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                File f = new File(path);
                Uri imUri = Uri.fromFile(f);
                filePathCallback.onReceiveValue(new Uri[]{imUri});
                // Clearing the callback marks the request as finished. The next onShowFileChooser
                // stores a fresh one.
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On denial no picker opens and the stored callback is answered with null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The null check covers a denial that arrives after the request was already answered and
        // cleared.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * WebChromeClient that takes the page's file-input requests. It writes into the activity's
     * fields, so one open request at a time is tracked.
     */
    public class FileChooserClient extends WebChromeClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Both values are stored before any permission step, because the picker may open later
            // from onPermissionsGranted instead of from here.
            WebFeedBackActivity.this.fileChooserParams = fileChooserParams;
            WebFeedBackActivity.this.filePathCallback = filePathCallback;

            DOPermissions.getInstance();
            // If any storage permission is missing, control passes to DOPermissions with a
            // message, code 11 and the permission list. Otherwise the picker opens straight away.
            if (!EasyPermissions.hasPermissions(WebFeedBackActivity.this, storagePermissions)) {
                DOPermissions.getInstance().b(WebFeedBackActivity.this, "意见反馈的图片上传功能需要存储权限", 11, storagePermissions);
            } else {
                openImagePicker();
            }
            // Returning true tells the WebView this activity will answer filePathCallback itself.
            // Until that happens, the page cannot start another file choice.
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_feed_back);
        // 返回按钮
        backButton = findViewById(R.id.web_ido_feed_back);
        // webView
        webView = findViewById(R.id.web_feed_webview);
        titleLayout = findViewById(R.id.web_feed_title_layout);

        Intent intent = getIntent();
        // The title bar is hidden only when the launching intent carries isShowTitle=false. A
        // missing extra defaults to true and keeps it visible.
        if (intent != null && !getIntent().getBooleanExtra("isShowTitle", true)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button just closes this activity; it does not step back through WebView
                // history.
                finish();
            }
        });

        // Without a network connection, the WebView is neither configured nor loaded, and only a
        // toast is shown.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            // JavaScript and DOM storage are enabled so the page can run. Password saving and file
            // access are turned off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSavePassword(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setDomStorageEnabled(true);

            String baseProductId = "https://support.qq.com/product/";
            String productId;
            // Picks the product id by exact match on the running app's package name; each listed
            // package maps to its own id.
            switch (getPackageName()) {
                case "com.bratalia.subtitlesadded":
                    productId = "YOUR_PRODUCT_ID_0";
                    break;
                case "com.idostudy.chengyu":
                    productId = "YOUR_PRODUCT_ID_1";
                    break;
                case "com.idostudy.chinese":
                    productId = "YOUR_PRODUCT_ID_2";
                    break;
                case "com.vallelia.ruler":
                    productId = "YOUR_PRODUCT_ID_3";
                    break;
                case "com.vallelia.projection":
                    productId = "YOUR_PRODUCT_ID_12";
                    break;
                case "com.almighty.calculators":
                    productId = "YOUR_PRODUCT_ID_35";
                    break;
                case "com.zenvivel.weather":
                    productId = "YOUR_PRODUCT_ID_62";
                    break;
                case "com.syido.extractword":
                    productId = "YOUR_PRODUCT_ID_68";
                    break;
                case "com.study.dizigui":
                    productId = "YOUR_PRODUCT_ID_44";
                    break;
                case "com.zenvivel.clock":
                    productId = "YOUR_PRODUCT_ID_30";
                    break;
                case "com.idostudy.enword":
                    productId = "YOUR_PRODUCT_ID_29";
                    break;
                case "com.bratalia.idphoto":
                    productId = "YOUR_PRODUCT_ID_22";
                    break;
                case "com.neihan.clock":
                    productId = "YOUR_PRODUCT_ID_45";
                    break;
                case "com.zenvivel.note":
                    productId = "YOUR_PRODUCT_ID_27";
                    break;
                case "com.iboxltt.flashlight":
                    productId = "YOUR_PRODUCT_ID_23";
                    break;
                case "com.bratalia.onekeygif":
                    productId = "YOUR_PRODUCT_ID_71";
                    break;
                case "com.syido.express":
                    productId = "YOUR_PRODUCT_ID_21";
                    break;
                case "com.qiongyou.compass":
                    productId = "YOUR_PRODUCT_ID_24";
                    break;
                case "com.syido.changeicon":
                    productId = "YOUR_PRODUCT_ID_49";
                    break;
                case "com.bratalia.privatedomain":
                    productId = "YOUR_PRODUCT_ID_75";
                    break;
                case "com.vallelia.oneclick.screenshotHelper":
                    productId = "YOUR_PRODUCT_ID_10";
                    break;
                case "com.ralrotro.qrcode":
                    productId = "YOUR_PRODUCT_ID_11";
                    break;
                case "com.syid.measure":
                    productId = "YOUR_PRODUCT_ID_39";
                    break;
                case "com.second.stepcount":
                    productId = "YOUR_PRODUCT_ID_52";
                    break;
                case "com.study.privatestudy":
                    productId = "YOUR_PRODUCT_ID_32";
                    break;
                case "com.bookstory.renge":
                    productId = "YOUR_PRODUCT_ID_41";
                    break;
                case "com.diantai.youer":
                    productId = "YOUR_PRODUCT_ID_48";
                    break;
                case "com.syd.stepcount":
                    productId = "YOUR_PRODUCT_ID_37";
                    break;
                case "com.rongyao.clock":
                    productId = "YOUR_PRODUCT_ID_69";
                    break;
                case "com.study.hanzi":
                    productId = "YOUR_PRODUCT_ID_26";
                    break;
                case "com.syido.voicerecorder":
                    productId = "YOUR_PRODUCT_ID_53";
                    break;
                case "com.fk.decibel":
                    productId = "YOUR_PRODUCT_ID_47";
                    break;
                case "com.projection.browser":
                    productId = "YOUR_PRODUCT_ID_60";
                    break;
                case "com.bratalia.perpetual.calendar":
                    productId = "YOUR_PRODUCT_ID_46";
                    break;
                case "com.idoconstellation":
                    productId = "YOUR_PRODUCT_ID_38";
                    break;
                case "com.syido.timer":
                    productId = "YOUR_PRODUCT_ID_14";
                    break;
                case "com.vallelia.oneclick.screenCutImg":
                    productId = "YOUR_PRODUCT_ID_67";
                    break;
                case "com.bratalia.audioextraction":
                    productId = "YOUR_PRODUCT_ID_40";
                    break;
                case "com.ralrotro.magnifier":
                    productId = "YOUR_PRODUCT_ID_13";
                    break;
                case "com.ibox.calculators":
                    productId = "YOUR_PRODUCT_ID_20";
                    break;
                case "com.idostudy.enstory":
                    productId = "YOUR_PRODUCT_ID_34";
                    break;
                case "com.syido.decibel":
                    productId = "YOUR_PRODUCT_ID_77";
                    break;
                case "com.quna.compass":
                    productId = "YOUR_PRODUCT_ID_17";
                    break;
                case "com.syido.rhythm":
                    productId = "YOUR_PRODUCT_ID_82";
                    break;
                case "com.readily.calculators":
                    productId = "YOUR_PRODUCT_ID_25";
                    break;
                case "com.idostudy.picturebook":
                    productId = "YOUR_PRODUCT_ID_65";
                    break;
                case "com.syido.weightpad":
                    productId = "YOUR_PRODUCT_ID_70";
                    break;
                case "com.vallelia.barrage":
                    productId = "YOUR_PRODUCT_ID_36";
                    break;
                case "com.idostudy.shici":
                    productId = "YOUR_PRODUCT_ID_7";
                    break;
                case "com.bratalia.puzzle":
                    productId = "YOUR_PRODUCT_ID_58";
                    break;
                case "com.bratalia.longscreenshot":
                    productId = "YOUR_PRODUCT_ID_8";
                    break;
                case "com.parental.controler":
                    productId = "YOUR_PRODUCT_ID_55";
                    break;
                case "com.erciyuan.clock":
                    productId = "YOUR_PRODUCT_ID_56";
                    break;
                case "com.vallelia.shadow":
                    productId = "YOUR_PRODUCT_ID_61";
                    break;
                case "com.ac.pbook":
                    productId = "YOUR_PRODUCT_ID_66";
                    break;
                case "com.idostudy.mathematicss":
                    productId = "YOUR_PRODUCT_ID_78";
                    break;
                case "com.syido.marquee":
                    productId = "YOUR_PRODUCT_ID_63";
                    break;
                case "com.idostudy.errorbook":
                    productId = "YOUR_PRODUCT_ID_42";
                    break;
                case "com.vallelia.eye.protection":
                    productId = "YOUR_PRODUCT_ID_73";
                    break;
                case "com.qimeng.math":
                    productId = "YOUR_PRODUCT_ID_43";
                    break;
                case "com.vallelia.compass":
                    productId = "YOUR_PRODUCT_ID_64";
                    break;
                case "com.qimeng.naoli":
                    productId = "YOUR_PRODUCT_ID_79";
                    break;
                case "com.syido.tips":
                    productId = "YOUR_PRODUCT_ID_16";
                    break;
                case "com.one.click.ido.screenshot":
                    productId = "YOUR_PRODUCT_ID_74";
                    break;
                case "com.koudai.qrcode":
                    productId = "YOUR_PRODUCT_ID_76";
                    break;
                case "com.syido.idotask":
                    productId = "YOUR_PRODUCT_ID_80";
                    break;
                case "com.vallelia.screen.record.expert":
                    productId = "YOUR_PRODUCT_ID_50";
                    break;
                case "com.bratalia.re.watermark":
                    productId = "YOUR_PRODUCT_ID_31";
                    break;
                case "com.idostudy.gushi":
                    productId = "YOUR_PRODUCT_ID_6";
                    break;
                case "com.chacha.qrcode":
                    productId = "YOUR_PRODUCT_ID_33";
                    break;
                case "com.syido.netradio":
                    productId = "YOUR_PRODUCT_ID_4";
                    break;
                case "com.ralrotro.rings":
                    productId = "YOUR_PRODUCT_ID_28";
                    break;
                case "com.idostudy.babyw":
                    productId = "YOUR_PRODUCT_ID_5";
                    break;
                case "com.syido.idoreplaceicon":
                    productId = "YOUR_PRODUCT_ID_19";
                    break;
                case "com.vallelia.screen.record":
                    productId = "YOUR_PRODUCT_ID_51";
                    break;
                case "com.story.chengyu":
                    productId = "YOUR_PRODUCT_ID_18";
                    break;
                case "com.ibox.flashlight":
                    productId = "YOUR_PRODUCT_ID_81";
                    break;
                case "com.calralix.easysoftkey":
                    productId = "YOUR_PRODUCT_ID_83";
                    break;
                case "com.vallelia.watermark.camera":
                    productId = "YOUR_PRODUCT_ID_9";
                    break;
                case "com.syido.fmod":
                    productId = "YOUR_PRODUCT_ID_15";
                    break;
                case "com.pocket.calculators":
                    productId = "YOUR_PRODUCT_ID_54";
                    break;
                case "com.ltt.compass":
                    productId = "YOUR_PRODUCT_ID_57";
                    break;
                case "com.idostudy.picture":
                    productId = "YOUR_PRODUCT_ID_59";
                    break;
                case "com.zenvivel.nightcamera":
                    productId = "YOUR_PRODUCT_ID_72";
                    break;
                default:
                    // An unknown package closes this screen and opens FeedBackActivity instead.
                    // productId still becomes "0" and the code below still runs.
                    finish();
                    startActivity(new Intent(WebFeedBackActivity.this, FeedBackActivity.class));
                    productId = "0";
                    break;
            }
            // The URL is the fixed base followed directly by the id, with no separator added.
            String url = baseProductId + productId;
            PackageManager packageManager = getApplicationContext().getPackageManager();
            String versionName = "";
            try {
                versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                // version stays empty when it cannot be read
            }
            // Form-style body sent with the POST. For example, SDK 30, model "ABC-1" and version
            // "1.2.0" give "osVersion=30&clientInfo=ABC-1&clientVersion=1.2.0". If the version
            // could not be read, clientVersion is left empty.
            String postData = "osVersion=" + Build.VERSION.SDK_INT + "&clientInfo=" + Build.MODEL + "&clientVersion=" + versionName;
            WebViewClient webViewClient = new WebViewClient() {
                // 跳转到微信,拦截请求,处理打开微信请求,其他情况加载网页
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The super result is discarded; the return value is decided below.
                    super.shouldOverrideUrlLoading(view, url);
                    // A null URL is left for the WebView to handle as it would by default.
                    if (url == null) return false;
                    try {
                        // weixin: links cannot load in a WebView, so they go to whatever app
                        // handles ACTION_VIEW for that Uri, and true stops the WebView from trying
                        // to load them.
                        if (url.startsWith("weixin://")) {//如果是微信协议
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            view.getContext().startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        // If starting the activity throws, for example because no app handles the
                        // scheme, false lets the WebView handle the URL itself.
                        return false;
                    }

                    // All other URLs load inside the same WebView, and returning true keeps the
                    // WebView from loading them a second time.
                    view.loadUrl(url);
                    return true;
                }
            };
            webView.setWebViewClient(webViewClient);
            // Installs the chooser client so file inputs on the page reach FileChooserClient.
            webView.setWebChromeClient(new FileChooserClient());

            // postUrl loads the page with a POST request whose body is the postData bytes.
            webView.postUrl(url, postData.getBytes());
        } else {
            Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to UMPostUtils after the framework's own handling.
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to UMPostUtils, matching the call in onPause.
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DOPermissions.getInstance();
        // Hands the system's permission result to EasyPermissions with this activity as the
        // receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
