/*
 * Shows the privacy policy screen: a layout with a back button, a title and a WebView, where the
 * page to load depends on the running app's package name. onCreate wires the views, picks the URL
 * once through a switch on getPackageName, and loads it. The back button just finishes the
 * activity.
 */
package com.zenvivel.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.procommon.R;

public class PrivacyPolicyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the back image, the web view and the title view, because the
        // lookups below read them without null checks.
        setContentView(R.layout.ido_privacy_policy);
        ImageView back = findViewById(R.id.ido_user_project_back);
        WebView webview = findViewById(R.id.privacy_web_view);
        TextView title = findViewById(R.id.title);
        // The title always comes from the shared string resource, whichever app is running.
        title.setText(getString(R.string.activity_about_privacy_policy_title));
        // Back only finishes the activity; it does not step back through the WebView's page
        // history.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every branch of the switch below assigns url, including default, so url is always set
        // before loadUrl.
        String url;
        // Privacy policy page for the running app's package; unknown packages load an empty url
        switch (getPackageName()) {
            // Each case matches the exact string from getPackageName. A build with any other
            // package name, even a small variant, falls through to the default.
            case "com.chacha.qrcode":
                url = "http://policy.example/隐私声明-53";
                break;
            // Stacked case labels share one page: this package and its split variant both load the
            // -12 page.
            case "com.ibox.calculators":
            case "com.ibox.calculators.split":
                url = "http://policy.example/隐私声明-12";
                break;
            case "com.ibox.flashlight":
                url = "http://policy.example/隐私声明-2";
                break;
            case "com.pocket.calculators":
                url = "http://policy.example/隐私声明-13";
                break;
            case "com.zenvivel.clock":
                url = "http://policy.example/隐私声明-22";
                break;
            case "com.zenvivel.weather":
                url = "http://policy.example/隐私声明-23";
                break;
            case "com.zenvivel.note":
                url = "http://policy.example/隐私声明-29";
                break;
            case "com.zenvivel.nightcamera":
                url = "http://policy.example/隐私声明-3";
                break;
            case "com.erciyuan.clock":
                url = "http://policy.example/隐私声明-40";
                break;
            case "com.idoconstellation":
                url = "http://policy.example/隐私声明-34";
                break;
            case "com.iboxltt.flashlight":
                url = "http://policy.example/隐私声明-37";
                break;
            case "com.ralrotro.qrcode":
                url = "http://policy.example/隐私声明-19";
                break;
            case "com.ralrotro.rings":
                url = "http://policy.example/隐私声明-18";
                break;
            // These three packages share the -9 page.
            case "com.idofinger.lockscreen":
            case "com.iodkols.onekeylockscreen":
            case "com.orange.onekeylockscreen":
                url = "http://policy.example/隐私声明-9";
                break;
            case "com.vallelia.barrage":
                url = "http://policy.example/隐私声明-6";
                break;
            case "com.vallelia.compass":
                url = "http://policy.example/隐私声明-54";
                break;
            case "com.vallelia.eye.protection":
                url = "http://policy.example/隐私声明-89";
                break;
            case "com.vallelia.projection":
                url = "http://policy.example/隐私声明-4";
                break;
            case "com.vallelia.screen.record":
                url = "http://policy.example/隐私声明-5";
                break;
            case "com.vallelia.screen.record.expert":
                url = "http://policy.example/隐私声明-62";
                break;
            case "com.vallelia.shadow":
                url = "http://policy.example/隐私声明-50";
                break;
            case "com.vallelia.ruler":
                url = "http://policy.example/隐私声明-41";
                break;
            case "com.vallelia.oneclick.screenCutImg":
                url = "http://policy.example/隐私声明-52";
                break;
            case "com.vallelia.oneclick.screenshotHelper":
                url = "http://policy.example/隐私声明-47";
                break;
            case "com.ltt.compass":
                url = "http://policy.example/隐私声明-8";
                break;
            case "com.parental.controler":
                url = "http://policy.example/隐私声明-16";
                break;
            case "com.master.onelockscreen":
                url = "http://policy.example/隐私声明-59";
                break;
            case "com.one.click.ido.screenshot":
                url = "http://policy.example/隐私声明-20";
                break;
            case "com.calralix.easysoftkey":
                url = "http://policy.example/隐私声明-36";
                break;
            case "com.qiongyou.compass":
                url = "http://policy.example/隐私声明-45";
                break;
            case "com.quna.compass":
                url = "http://policy.example/隐私声明-65";
                break;
            case "com.readily.calculators":
                url = "http://policy.example/隐私声明-24";
                break;
            case "com.syid.measure":
                url = "http://policy.example/隐私声明-56";
                break;
            case "com.syd.stepcount":
                url = "http://policy.example/隐私声明-57";
                break;
            case "com.second.stepcount":
                url = "http://policy.example/隐私声明-74";
                break;
            case "com.syour.rubbish":
                url = "http://policy.example/隐私声明-21";
                break;
            case "com.ejnet.weathercamera":
                url = "http://policy.example/隐私声明-32";
                break;
            case "com.almighty.calculators":
                url = "http://policy.example/隐私声明-60";
                break;
            case "com.syido.netradio":
                url = "http://policy.example/隐私声明-15";
                break;
            case "com.syido.voicerecorder":
                url = "http://policy.example/隐私声明-48";
                break;
            case "com.bratalia.onekeygif":
                url = "http://policy.example/隐私声明-43";
                break;
            case "com.syido.timer":
                url = "http://policy.example/隐私声明-79";
                break;
            case "com.syido.fmod":
                url = "http://policy.example/隐私声明-25";
                break;
            case "com.syido.idotask":
                url = "http://policy.example/隐私声明-76";
                break;
            // This package loads the page with no numeric suffix.
            case "com.syido.metaphysics":
                url = "http://policy.example/隐私声明";
                break;
            case "com.syido.answer.wiki":
                url = "http://policy.example/隐私声明-96";
                break;
            case "com.syido.elementcalculators":
                url = "http://policy.example/隐私声明-64";
                break;
            case "com.bratalia.idphoto":
                url = "http://policy.example/隐私声明-80";
                break;
            case "com.bratalia.re.watermark":
                url = "http://policy.example/隐私声明-85";
                break;
            case "com.idostudy.mathematicss":
                url = "http://policy.example/隐私声明-86";
                break;
            case "com.bratalia.puzzle":
                url = "http://policy.example/隐私声明-92";
                break;
            case "com.idostudy.picturebook":
                url = "http://policy.example/隐私声明-95";
                break;
            case "com.syido.maestro":
                url = "http://policy.example/隐私声明-44";
                break;
            // This case and the next one are separate, but both load the same -39 page.
            case "com.syido.decibel":
                url = "http://policy.example/隐私声明-39";
                break;
            case "com.fk.decibel":
                url = "http://policy.example/隐私声明-39";
                break;
            case "com.syido.express":
                url = "http://policy.example/隐私声明-75";
                break;
            case "com.syido.rhythm":
                url = "http://policy.example/隐私声明-114";
                break;
            // Any package not listed gets an empty url. Add a case here when another app starts
            // using this screen.
            default:
                url = "";
        }
        // The WebView is used as the layout creates it; nothing here changes its settings or sets
        // a client before loading.
        webview.loadUrl(url);
    }
}
