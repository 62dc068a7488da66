package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Plain stand-in for the ShareSDK sharing library (not served; the apps it shares to are not on
 * this machine): a share target. share() hands the title and the text, with its links, to
 * Android's share sheet and reports through the listener that the app set: complete once the sheet
 * has the text, error when it cannot be opened. As the service's answer would, the result comes after share() has returned,
 * posted to the main thread.
 */
public abstract class Platform {
    /** The action number passed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private boolean authorized;

    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String imagePath;
        String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** Single sign-on through the target's own app, which is not on this machine. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isValid() {
        return authorized;
    }

    /** There is no account to sign in to, so the target counts as authorized from now on. */
    public void authorize() {
        authorized = true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // The answer goes to the listener set for this share, even if another is set meanwhile.
        final PlatformActionListener listener = this.listener;
        Handler main = new Handler(Looper.getMainLooper());
        Context context = ShareSDK.context;
        try {
            if (context == null) {
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            }
            String text = params.text == null ? "" : params.text;
            for (String link : new String[] {params.titleUrl, params.imagePath, params.imageUrl}) {
                if (link != null && link.length() > 0 && !text.contains(link)) {
                    text = text + "\n" + link;
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            send.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooser = Intent.createChooser(send, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            if (listener != null) {
                main.post(() -> listener.onError(this, ACTION_SHARE, e));
            }
            return;
        }
        if (listener != null) {
            main.post(() -> listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>()));
        }
    }
}
