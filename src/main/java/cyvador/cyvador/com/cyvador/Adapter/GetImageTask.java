package cyvador.cyvador.com.cyvador.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at the given URL off the main thread and puts it in the ImageView. When the
 * image cannot be read (no photo yet, no connection) the ImageView keeps what it shows.
 */
public class GetImageTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;

    public GetImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap imagen = null;
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) new URL(urls[0]).openConnection();
            conexion.setConnectTimeout(10000);
            conexion.setReadTimeout(15000);
            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conexion.getInputStream();
                imagen = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            Log.d("Error", "" + e.getMessage());
        } finally {
            if (conexion != null) {
                conexion.disconnect();
            }
        }
        return imagen;
    }

    @Override
    protected void onPostExecute(Bitmap imagen) {
        if (imagen != null) {
            imageView.setImageBitmap(imagen);
        }
    }
}
