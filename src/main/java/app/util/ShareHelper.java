/*
 * Static intent builders for the browser, plus two static fields that other code sets and reads;
 * nothing here reads context or enabled. newEmailIntent copies the parts of a parsed mailto link
 * into a send intent. share wraps a plain-text send in a chooser and starts it from the given
 * context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;

/**
 * Intents of the browser: share a page, write an e-mail. context is the screen in front, set by
 * the browser while it shows; enabled records whether the browser is being closed.
 */
public class ShareHelper {
    public static Context context;
    public static boolean enabled;

    public static void setInForeground(boolean foreground) {
        enabled = foreground;
    }

    public static Intent newEmailIntent(MailTo mailTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL expects an array, so the single recipient string is wrapped; cc and subject
        // go in as plain strings.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
        intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
        // The message/rfc822 type limits the targets to mail apps.
        intent.setType("message/rfc822");
        return intent;
    }

    public static void share(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // title heads the chooser as well as filling the subject.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
