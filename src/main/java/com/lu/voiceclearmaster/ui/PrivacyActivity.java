/*
 * Shows a fixed privacy-policy text and closes the screen when the back icon is tapped. The policy
 * is built as one HTML string with the app's name string resource spliced in. It is rendered to
 * styled text and made scrollable inside the TextView itself.
 */
package com.lu.voiceclearmaster.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lu.voiceclearmaster.R;

public class PrivacyActivity extends AppCompatActivity {



    private TextView tvPrivacy;
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        tvPrivacy = findViewById(R.id.tv_privacy);

        // Line breaks and headings are written as <br> and <strong> tags rather than newlines
        // because Html.fromHtml treats the text as HTML, where plain whitespace is collapsed. The
        // app name comes from resources, so it follows the string resource for the current locale.
        String str = "\t\t\t\t如果您选择使用我们服务，则表示您同意收集和使用与此政策相关的信息。我们收集的个人信息用于提供和改进服务。除非本隐私政策中所述，否则我们不会与任何人一起使用或分享您的信息。<br>\t\t\t\t除非本隐私政策另有规定，否则本隐私政策中使用的术语与我们的条款和条件具有相同的含义，可在"
                + getResources().getString(R.string.app_name)
                + "中访问。<br><br><strong>信息收集和使用</strong><br><br>\t\t\t\t为了更好的体验，在使用我们的服务时，我们可能会要求您向我们提供某些个人身份信息[添加您在此处收集的任何内容，例如用户名称，地址，位置，图片] [我们的请求将[保留在您的设备上，不会被我们以任何方式收集] / [由我们保留并按照本隐私政策中的描述使用]。<br>该应用程序确实使用可能收集用于识别您身份的信息的第三方服务。<br><br><strong>日志数据</strong><br><br>\t\t\t\t我们想通知您，无论您何时使用我们服务，如果应用程序出现错误我们在您的手机上收集名为日志数据的数据和信息（通过第三方产品） 。此日志数据可能包括诸如设备Internet协议（“IP”）地址，设备名称，操作系统版本，使用我们的服务时应用程序配置，使用服务的时间和日期等信息等统计数据。<br>Cookie<br>\t\t\t\tCookie是具有少量数据的文件，通常用作匿名唯一标识符。这些内容将从您访问的网站发送到您的浏览器，并存储在设备的内部存储器中。<br>\t\t\t\t本服务不明确使用这些“cookie”。但是，该应用程序可能会使用第三方代码和使用“cookies”的库来收集信息并改进其服务。您可以选择接受或拒绝这些cookie，并知道何时将cookie发送到您的设备。如果您选择拒绝我们的cookie，您可能无法使用本服务的某些部分。<br><br><strong>服务供应商</strong><br><br>\t\t\t\t由于以下原因，我们可能雇用第三方公司和个人：<br>\t\t\t\t•\t为了方便我们的服务;<br>\t\t\t\t•\t代表我们提供服务;<br>\t\t\t\t•\t执行与服务相关的服务; 要么<br>\t\t\t\t•\t协助我们分析我们的服务使用方式。<br>\t\t\t\t我们希望通知本服务的用户，这些第三方可以访问您的个人信息。原因是代表我们执行分配给他们的任务。但是，他们有义务不将信息透露或用于任何其他目的。<br><br><strong>安全</strong><br><br>\t\t\t\t我们非常重视您向我们提供您的个人信息，因此我们正在努力使用商业上可接受的方式来保护您的个人信息。但请记住，没有通过互联网传输的方法或电子存储方法100％安全可靠，我们无法保证其绝对的安全性。<br><br><strong>与其他网站的链接</strong><br><br>\t\t\t\t本服务可能包含指向其他站点的链接。如果您点击第三方链接，系统会将您定向到该网站。请注意，这些外部网站不是由我们操作的。因此，我们强烈建议您查看这些网站的隐私政策。我们无法控制任何第三方网站或服务的内容，隐私政策或做法，也不承担任何责任。<br><br><strong>儿童的隐私</strong><br><br>\t\t\t\t这些服务不适用于13岁以下的任何人。我们不会故意收集13岁以下儿童的个人身份信息。在我们发现13岁以下儿童提供我们的情况下有了个人信息，我们会立即从我们的服务器中删除它。如果您是父母或监护人并且您知道您的孩子已向我们提供了个人信息，请联系我们以便我们能够采取必要的行动。<br><br><strong>本隐私政策的变更</strong><br><br>\t\t\t\t我们可能会不时更新我们的隐私政策。因此，建议您定期查看此页面以了解任何更改。我们将通过在此页面上发布新的隐私政策来通知您任何更改。这些更改在此页面上发布后立即生效。<br><br><strong>联系我们</strong><br><br>\t\t\t\t如果您对我们隐私政策有任何问题或建议，请随时联系我们<br>";
        // Parses the markup into styled text, so the <strong> headings show bold and each <br>
        // becomes a line break.
        tvPrivacy.setText(Html.fromHtml(str));
        // Lets the TextView scroll its own content when the policy is taller than the view, so no
        // surrounding scroll container is needed.
        tvPrivacy.setMovementMethod(ScrollingMovementMethod.getInstance());

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity, returning to whichever screen opened it.
                PrivacyActivity.this.finish();
            }
        });
    }
}
