/*
 * Returns a placeholder drawable for an inline rich-text image at once and fills it in later.
 * loadDrawable sizes a UrlDrawable as an imageSize square and starts an ImageLoadTask. The task's
 * background step loads the bitmap through ImageLoader, falling back to a bundled drawable
 * resource on any exception. Its main-thread step wraps the bitmap, resizes both drawables to the
 * bitmap's aspect ratio and redraws the TextView.
 */
package app.timer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.alritec.module_base.R;

import app.common.ImageLoader;

/**
 * 富文本中图片加载器
 */
public class ImageUrlLoader {
    public int imageSize;
    public Context context;
    public TextView textView = null;

    public ImageUrlLoader(TextView mTextView, Context mContext, int mImageSize) {
        imageSize = mImageSize;
        textView = mTextView;
        context = mContext;
    }

    @SuppressWarnings("deprecation")
    public Drawable loadDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        // This square is the space the text layout reserves until the bitmap arrives.
        urlDrawable.setBounds(0, 0, imageSize, imageSize);

        ImageLoadTask task = new ImageLoadTask(context, source, urlDrawable);
        task.execute(textView);
        return urlDrawable;
    }


    public class ImageLoadTask extends AsyncTask<TextView, Void, Bitmap> {
        public UrlDrawable urlDrawable;
        public Context context;
        public String source;
        public TextView targetView = null;

        public ImageLoadTask(Context context, String source, UrlDrawable urlDrawable) {
            this.context = context;
            this.source = source;
            this.urlDrawable = urlDrawable;
        }

        @Override
        public Bitmap doInBackground(TextView... params) {
            // targetView is taken from the execute argument here and read back in onPostExecute.
            targetView = params[0];
            try {
                return ImageLoader.getInstance().loadBitmapSync(context, source, imageSize);
            } catch (Exception e) {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.ty_icon_call_send_gift);
                return decodeResource;
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPostExecute(Bitmap result) {
            // If result is null, getWidth throws and the empty catch swallows the error, leaving
            // the placeholder at its square size.
            try {
                // Height stays imageSize and width follows the aspect ratio: a 200x100 bitmap with
                // imageSize 40 gives a ratio of 2.0 and bounds of 80 by 40.
                float ratio = result.getWidth() * 1.0f / result.getHeight();
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), result);
                drawable.setBounds(0, 0, (int) (imageSize * ratio), imageSize);
                urlDrawable.setBounds(0, 0, (int) (imageSize * ratio), imageSize);
                urlDrawable.drawable = drawable;
                urlDrawable.invalidateSelf();
                targetView.invalidate();
            } catch (Exception e) {

            }
        }
    }
}
