/*
 * Provides an image view that loads its picture from a string source off the main thread. The
 * background task resolves the string into an ImageSource. A "res" scheme becomes a drawable
 * resource id; anything else is fetched as a URL and decoded into a Bitmap. onPostExecute then
 * applies whichever result came back.
 */
package com.dalteto.imagehelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.views.imagehelper.ImageSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetImageView extends AppCompatImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNetImageUrl(String url){
        // Each call starts a separate AsyncTask. The view is updated only when that task finishes,
        // not during this call.
        new DownLoadAsyncTask().execute(url);
    }

    private class DownLoadAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... urls) {
            Object bitmap = null;
            try {
                // ImageSource turns the raw string into a Uri, and its scheme decides between the
                // resource path and the network path.
                ImageSource imageSource = new ImageSource(getContext(), urls[0]);
                String scheme = imageSource.getUri().getScheme();
                if(scheme != null && scheme.equals("res")){
                    // local drawable: return its resource id
                    return getResources().getIdentifier(imageSource.getSource(), "drawable", getContext().getPackageName());
                }else{
                    URL url = new URL(imageSource.getUri().toString());
                    InputStream in = url.openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (IOException ignored) {

            }
            // Returns null if opening or reading the stream throws an IOException. In that case
            // onPostExecute matches neither type and the view keeps its current image.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object image) {
            super.onPostExecute(image);
            // Runs on the UI thread. The Object return type lets one task hand back either a
            // Bitmap or an Integer resource id.
            if(image instanceof Bitmap){
                setImageBitmap((Bitmap) image);
            }else if (image instanceof Integer){
                setImageResource((Integer) image);
            }
        }
    }
}
