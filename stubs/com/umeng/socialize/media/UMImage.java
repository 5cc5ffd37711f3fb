// Stand-in: replaces the Umeng social SDK (com.umeng.socialize, not served); a picture to share, held
// as the content Uri that the share intent carries.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage {
    public final Uri uri;
    public UMImage thumb;

    public UMImage(Context context, int res) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + res);
    }

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }

    public UMImage(Context context, Bitmap bitmap) {
        String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        uri = saved == null ? null : Uri.parse(saved);
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
