/*
 * Holds app-wide constants and static helpers: the device id lookup, dp-to-pixel conversion, a
 * radius calculation for placing items on an ellipse, and the turning of server mention tags into
 * clickable text. formatMentionsFromServer replaces each [key|name] tag with its name and attaches
 * a ClickableSpan that reports the key. getFormattedMentionsFromServer supplies the handler that
 * opens a card dialog or a profile dialog. Such spans react to taps only in a TextView with a link
 * movement method, such as CustomLinkMovementMethod.
 */
package com.solvaro.nechto.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.ClientType;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.room.dialogs.CardInfoDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    public static final ClientType CLIENT_TYPE = ClientType.WEBSITE;

    public static String pathCloud = "https://storage.yandexcloud.net/lwaf/nechto/";

    public static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dpToPx(int dp, Resources res) {
        float px = dp * res.getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Returns the radii as fractions of width and height. Example at density 2: padding = 100 ×
     * 0.8 = 80, so width 1000 gives (500 − 80) / 1000 × 1.15 ≈ 0.483, and height 800 gives (400 −
     * 80) / 800 = 0.4.
     */
    public static float[] calculateDynamicRadius(int itemCount, float width, float height) {
        float padding = dpToPx(50, Application.resources) * 0.8f;

        float radiusHorizontal = ((width / 2f) - padding) / width * (1.15f);
        float radiusVertical = ((height / 2f) - padding) / height * (1.0f);

        return new float[]{radiusHorizontal, radiusVertical};
    }

    public interface IMention {
        void onClickMention(String mention);
    }

    public static SpannableStringBuilder formatMentionsFromServer(CharSequence text, IMention onClickMention) {
        SpannableStringBuilder spannableBuilder;
        // Copying a Spanned keeps the spans it already has; any other CharSequence is copied as a
        // plain string.
        if (text instanceof Spanned) {
            spannableBuilder = new SpannableStringBuilder(text);
        } else {
            spannableBuilder = new SpannableStringBuilder(text.toString());
        }

        // Разбираем теги в формате [id:123|Имя Фамилия]
        String mentionRegex = "\\[([\\w:]+)\\|(.*?)\\]";
        // Group 1 is a key of word characters and colons, and group 2 is the shortest text up to
        // the next ']'. For example, "[id:7|Ann]" gives "id:7" and "Ann".
        Pattern pattern = Pattern.compile(mentionRegex);
        // The tags are found in the text as it came; offset maps them into the shortened builder.
        Matcher matcher = pattern.matcher(spannableBuilder.toString());

        int offset = 0;
        while (matcher.find()) {
            String userId = matcher.group(1); // Например, id:123
            String displayName = matcher.group(2); // Например, Имя Фамилия

            // Matches carry positions in the unchanged string, so offset shifts them into the
            // edited builder. In "[a|Bob] [b|Al]", the first tag (0..7) becomes "Bob" and offset
            // becomes 3 − 7 = −4. The second tag, found at 8..14, is then replaced at 4..10.
            int start = matcher.start() + offset;
            int end = matcher.end() + offset;

            // Заменяем тег на displayName
            spannableBuilder.replace(start, end, displayName);

            // Корректируем смещение после замены тега
            offset += displayName.length() - (end - start);

            // Обновляем позиции
            int newStart = start;
            int newEnd = start + displayName.length();

            // Each span captures its own userId and covers exactly the inserted name.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
            spannableBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClickMention.onClickMention(userId);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws mentions in the platform's dark green without an underline, reading
                    // the colour through Application.context on every draw.
                    ds.setColor(Application.context.getResources().getColor(android.R.color.holo_green_dark));
                    ds.setUnderlineText(false);
                }
            }, newStart, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableBuilder;
    }
    /**
     * Keys with a colon open a card dialog only when the prefix is "oc"; other prefixed keys such
     * as "id:123" do nothing. The part after "oc:" must be an integer, or parseInt throws. Keys
     * without a colon are passed to the profile dialog.
     */
    public static SpannableStringBuilder getFormattedMentionsFromServer(Context context, FragmentManager fragmentManager, CharSequence text) {
        return formatMentionsFromServer(text, mention -> {
            if(mention.contains(":")) {
                String[] type = mention.split(":");
                if(type[0].equals("oc")) {
                    new CardInfoDialog(context, Card.fromInteger(Integer.parseInt(type[1]))).show();
                }
            } else {
                new ProfileDialogFragment(mention).show(fragmentManager, "ProfileDialog");
            }
        });
    }
}
