/*
 * Shows a user agreement page for whichever app bundles this shared screen. onCreate inflates the
 * layout, sets the title from a string resource and wires the back arrow to close the screen. It
 * then restricts the WebView's settings and picks the agreement address by matching the running
 * app's package name in a large switch. The chosen address is loaded last, after the WebView
 * client is installed, so link taps inside the page also stay in this view. Packages with no case
 * get an empty address.
 */
package com.zenvivel.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.procommon.R;

/**
 * Has no lifecycle overrides besides onCreate, so each creation, including after a configuration
 * change, rebuilds the views and reloads the page from scratch.
 */
public class AgreementActivity extends Activity {

    /**
     * Order matters here: the layout must be set before any lookup, and the WebView must be
     * configured and given its client before loadUrl runs at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that must contain the back image, WebView and title ids used below;
        // findViewById returns null for a missing id, and the calls that follow would then throw
        // NullPointerException.
        setContentView(R.layout.activity_agree);
        // The three views are kept as locals, not fields; the anonymous listener and client below
        // get what they need from the enclosing activity or their callback arguments.
        ImageView backBtn = findViewById(R.id.ido_user_project_back);
        WebView webView = findViewById(R.id.privacy_webview);
        TextView title = findViewById(R.id.title);
        // The title comes from this library's resources rather than the app's, so every app that
        // bundles the screen shows the same heading unless it overrides that string resource.
        String titleS = getResources().getString(R.string.activity_user_agreement_title);
        title.setText(titleS);
        // Tapping the back arrow only finishes this activity, returning the user to the screen
        // that started it; it does not step back through pages visited inside the WebView.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(false);
        // Without a custom client a tapped link may be handed to an external browser; this
        // override loads it in the same view and returns true to tell the WebView the app has
        // handled the navigation itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // view is the WebView that received the tap, so the new URL replaces the current
                // page in place and is added to that view's back history.
                view.loadUrl(url);
                return true;
            }
        });
        // getPackageName reports the application that is running, not the library that defines
        // this class, so one compiled class can pick a different agreement for each app that
        // bundles it.
        String myApkPackageName = getPackageName();
        // The empty starting value is always overwritten, since every case and the default assign
        // message before breaking.
        String message = "";
        // A String switch checks the hash and then equals, so a label matches only the exact,
        // case-sensitive package name, and an application id that differs by even one character
        // falls through to the default.
        switch (myApkPackageName){
            // Each case maps one package to one agreement address; labels must be distinct, which
            // the compiler enforces, but addresses may repeat across packages.
            case "com.bratalia.subtitlesadded":
                message = "http://terms.example/xieyi-spjzm";
                break;
            case "com.idostudy.chengyu":
                message = "http://terms.example/用户协议-95";
                break;
            case "com.idostudy.chinese":
                message = "http://terms.example/xieyi-guoxue";
                break;
            case "com.vallelia.ruler":
                message = "http://terms.example/用户协议-41";
                break;
            case "com.syido.netradio":
                message = "http://terms.example/用户协议-6";
                break;
            case "com.idostudy.babyw":
                message = "http://terms.example/用户协议-96";
                break;
            case "com.idostudy.gushi":
                message = "http://terms.example/xieyi-gsczj";
                break;
            case "com.idostudy.shici":
                message = "http://terms.example/用户协议-98";
                break;
            case "com.idofinger.lockscreen":
                message = " http://terms.example/xieyi-jsbsp";
                break;
            case "com.bratalia.longscreenshot":
                message = "http://terms.example/xieyi-gundongchangjieping";
                break;
            case "com.vallelia.watermark.camera":
                message = "http://terms.example/xieyi-sydk";
                break;
            case "com.vallelia.oneclick.screenshotHelper":
                message = "http://terms.example/用户协议-47";
                break;
            case "com.ralrotro.qrcode":
                message = "http://terms.example/用户协议-10";
                break;
            case "com.vallelia.projection":
                message = "http://terms.example/用户协议-18";
                break;
            case "com.ralrotro.magnifier":
                message = "http://terms.example/xieyi-fdj";
                break;
            case "com.syido.timer":
                message = "http://terms.example/用户协议-75";
                break;
            case "com.syido.fmod":
                message = "http://terms.example/用户协议-26";
                break;
            case "com.syido.tips":
                message = "http://terms.example/xieyi-ls";
                break;
            case "com.pdo.habitcheckin":
                message = "http://terms.example/xieyi-xgdk";
                break;
            case "com.quna.compass":
                message = "http://terms.example/用户协议-65";
                break;
            case "com.story.chengyu":
                message = "http://terms.example/xieyi-dhw";
                break;
            // This package and its shorter parent name further down resolve to the same agreement
            // address, so changing one without the other makes the two apps show different terms.
            case "com.ibox.calculators.split":
                message = "http://terms.example/用户协议-3";
                break;
            case "com.orange.onekeylockscreen":
                message = "http://terms.example/用户协议-35";
                break;
            case "com.syido.idoreplaceicon":
                message = "http://terms.example/xieyisyido-idoreplaceicon";
                break;
            // Same address as the split-calculator entry above; check that case before changing
            // either one.
            case "com.ibox.calculators":
                message = "http://terms.example/用户协议-3";
                break;
            case "com.syido.express":
                message = "http://terms.example/用户协议-2";
                break;
            case "com.idopartx.phonelightning":
                message = "http://terms.example/xieyi-ldsg";
                break;
            case "com.pdo.wmcamera":
                message = "http://terms.example/xieyi-sysj";
                break;
            case "com.bratalia.idphoto":
                message = "http://terms.example/用户协议-76";
                break;
            case "com.iboxltt.flashlight":
                message = "http://terms.example/用户协议-37";
                break;
            case "com.qiongyou.compass":
                message = "http://terms.example/用户协议-45";
                break;
            case "com.syido.answer.wiki":
                message = "http://terms.example/用户协议-84";
                break;
            case "com.readily.calculators":
                message = "http://terms.example/用户协议-25";
                break;
            case "com.study.hanzi":
                message = "http://terms.example/xieyi-study-hanzi";
                break;
            case "com.syour.rubbish":
                message = "http://terms.example/用户协议-12";
                break;
            case "com.zenvivel.note":
                message = "http://terms.example/用户协议-29";
                break;
            case "com.iodkols.onekeylockscreen":
                message = "http://terms.example/用户协议-23";
                break;
            case "com.ralrotro.rings":
                message = "http://terms.example/用户协议-9";
                break;
            case "com.idostudy.enword":
                message = "http://terms.example/xieyibbword";
                break;
            case "com.zenvivel.clock":
                message = "http://terms.example/用户协议-28";
                break;
            case "com.pdo.weight":
                message = "http://terms.example/xieyiguanjia";
                break;
            case "com.bratalia.re.watermark":
                message = "http://terms.example/用户协议-79";
                break;
            case "com.pdo.helpsleep":
                message = "http://terms.example/xieyi-bzy";
                break;
            case "com.study.privatestudy":
                message = "http://terms.example/xieyi-syll";
                break;
            case "com.ejnet.weathercamera":
                message = "http://terms.example/用户协议-32";
                break;
            case "com.chacha.qrcode":
                message = "http://terms.example/用户协议-53";
                break;
            case "com.idostudy.enstory":
                message = "http://terms.example/xieyi-yingwenhuiben";
                break;
            case "com.syido.elementcalculators":
                message = "http://terms.example/用户协议-64";
                break;
            case "com.almighty.calculators":
                message = "http://terms.example/用户协议-60";
                break;
            case "com.vallelia.barrage":
                message = "http://terms.example/用户协议-20";
                break;
            case "com.syd.stepcount":
                message = "http://terms.example/用户协议-57";
                break;
            case "com.idoconstellation":
                message = "http://terms.example/用户协议-34";
                break;
            case "com.syid.measure":
                message = "http://terms.example/用户协议-56";
                break;
            case "com.master.onelockscreen":
                message = "http://terms.example/用户协议-59";
                break;
            case "com.bratalia.audioextraction":
                message = "http://terms.example/xieyi-yptq";
                break;
            case "com.bookstory.renge":
                message = "http://terms.example/xieyirenge";
                break;
            case "com.idostudy.errorbook":
                message = "http://terms.example/ctb-xieyi";
                break;
            case "com.qimeng.math":
                message = "http://terms.example/xieyishuxue";
                break;
            case "com.pdo.prompter":
                message = "http://terms.example/xieyi-tcq";
                break;
            case "com.study.dizigui":
                message = "http://terms.example/xieyi-dizigui";
                break;
            case "com.syido.metaphysics":
                message = "http://terms.example/用户协议-15";
                break;
            case "com.neihan.clock":
                message = "http://terms.example/用户协议-61";
                break;
            case "com.bratalia.perpetual.calendar":
                message = "http://terms.example/用户协议-42";
                break;
            // This entry and a second decibel package later in the switch share one address; each
            // still needs its own case because matching is on the whole package name.
            case "com.fk.decibel":
                message = "http://terms.example/用户协议-39";
                break;
            case "com.diantai.youer":
                message = "http://terms.example/xieyidiantai-yourer";
                break;
            case "com.syido.changeicon":
                message = "http://terms.example/xieyi-tubiao";
                break;
            case "com.vallelia.screen.record.expert":
                message = "http://terms.example/用户协议-62";
                break;
            case "com.vallelia.screen.record":
                message = "http://terms.example/用户协议-7";
                break;
            case "com.second.stepcount":
                message = "http://terms.example/用户协议-73";
                break;
            case "com.syido.voicerecorder":
                message = "http://terms.example/用户协议-48";
                break;
            case "com.pocket.calculators":
                message = "http://terms.example/用户协议-4";
                break;
            case "com.parental.controler":
                message = "http://terms.example/用户协议-8";
                break;
            case "com.erciyuan.clock":
                message = "http://terms.example/用户协议-40";
                break;
            case "com.ltt.compass":
                message = "http://terms.example/用户协议-22";
                break;
            case "com.bratalia.puzzle":
                message = "http://terms.example/用户协议-82";
                break;
            case "com.vallelia.ropeskipping":
                message = "http://terms.example/jump_rope";
                break;
            case "com.idostudy.picture":
                message = "http://terms.example/xieyi-kantushiwu";
                break;
            case "com.projection.browser":
                message = "http://terms.example/xieyi-laqtp";
                break;
            // The capital letters in this label must match the package name exactly, since the
            // switch does no case folding.
            case "com.pd.ScreenRecording":
                message = "http://terms.example/用户协议-100";
                break;
            case "com.vallelia.shadow":
                message = "http://terms.example/用户协议-50";
                break;
            case "com.zenvivel.weather":
                message = "http://terms.example/用户协议-14";
                break;
            case "com.syido.maestro":
                message = "http://terms.example/用户协议-44";
                break;
            case "com.syido.marquee":
                message = "http://terms.example/用户协议-83";
                break;
            case "com.pd.tongxuetimer":
                message = "http://terms.example/用户协议-94";
                break;
            case "com.pdo.desktopwidgets":
                message = "http://terms.example/xieyi-bb";
                break;
            case "com.pdo.birthdaybooks":
                message = "http://terms.example/xieyi-dsr";
                break;
            case "com.vallelia.compass":
                message = "http://terms.example/用户协议-54";
                break;
            case "com.idostudy.picturebook":
                message = "http://terms.example/用户协议-68";
                break;
            case "com.ac.pbook":
                message = "http://terms.example/儿童绘本故事机用户协议";
                break;
            case "com.vallelia.oneclick.screenCutImg":
                message = "http://terms.example/用户协议-52";
                break;
            case "com.syido.extractword":
                message = "http://terms.example/用户协议-101";
                break;
            case "com.pdo.drawingboard":
                message = "http://terms.example/xieyi-jbh";
                break;
            case "com.rongyao.clock":
                message = "http://terms.example/用户协议-51";
                break;
            case "com.syido.weightpad":
                message = "http://terms.example/xieyi-tizhongdaka";
                break;
            case "com.bratalia.onekeygif":
                message = "http://terms.example/用户协议-43";
                break;
            case "com.zenvivel.nightcamera":
                message = "http://terms.example/用户协议-17";
                break;
            case "com.vallelia.eye.protection":
                message = "http://terms.example/用户协议-81";
                break;
            case "com.one.click.ido.screenshot":
                message = "http://terms.example/用户协议-11";
                break;
            case "com.bratalia.privatedomain":
                message = "http://terms.example/xieyi-llzs";
                break;
            case "com.pdo.phonelock":
                message = "http://terms.example/xieyi-fqsj";
                break;
            case "com.koudai.qrcode":
                message = "http://terms.example/用户协议-46";
                break;
            // Shares its address with the earlier decibel entry.
            case "com.syido.decibel":
                message = "http://terms.example/用户协议-39";
                break;
            case "com.idostudy.mathematicss":
                message = "http://terms.example/用户协议-78";
                break;
            case "com.qimeng.naoli":
                message = "http://terms.example/xieyi-qimeng-naoli";
                break;
            case "com.bratalia.tuner":
                message = "http://terms.example/xieyi-tyq";
                break;
            case "com.syido.idotask":
                message = "http://terms.example/用户协议";
                break;
            case "com.ibox.flashlight":
                message = "http://terms.example/用户协议-16";
                break;
            case "com.bratalia.decision":
                message = "https://terms.example/xieyi-xjddt";
                break;
            case "com.syido.rhythm":
                message = "http://terms.example/用户协议-90";
                break;
            case "com.calralix.easysoftkey":
                message = "http://terms.example/用户协议-36";
                break;
            // Any package not listed above, including a renamed or newly added app, reaches this
            // branch and leaves message empty; supporting a new app means adding a case here, as
            // there is no fallback address or lookup table.
            default:
                message = "";
                break;
        }
        // The load runs only after the settings and client are in place, so those rules already
        // apply to this first page and to every link followed from it.
        webView.loadUrl(message);
    }
}
