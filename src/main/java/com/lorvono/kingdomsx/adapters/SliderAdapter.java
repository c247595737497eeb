/*
 * Supplies the pages of an auto image slider from a list of SliderData. Each page is a full-size
 * ImageView built in code, with no layout file. Binding a page reads its item's image URL,
 * downloads and decodes the image on a new background thread, then posts the bitmap to the main
 * looper to set it on the view. The list is held as given, so the page count and the URLs follow
 * it at each call.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvono.kingdomsx.Model.SliderData;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Banner pages for the home slider, one image per SliderData. Each image is downloaded on a
 * background thread and set on the main thread; a failed download leaves the page empty.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {

    /**
     * Used only to build each page's ImageView.
     */
    private Context context;
    private ArrayList<SliderData> mSliderItems;

    public SliderAdapter(Context context, ArrayList<SliderData> sliderDataArrayList) {
        this.context = context;
        this.mSliderItems = sliderDataArrayList;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the bitmap to fill the page on both axes, so the image's aspect ratio
        // is not kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new SliderAdapterViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {
        String imageUrl = mSliderItems.get(position).getImgUrl();
        // Android does not allow network reads on the main thread, so each bind starts its own
        // thread for the download.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null when the bytes are not an image, and setting a null
                // bitmap leaves the view with no image.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                connection.disconnect();
                // Views may only be changed on the main thread, so the bitmap is handed back
                // through a Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> viewHolder.imageViewBackground.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;

        public SliderAdapterViewHolder(ImageView itemView) {
            super(itemView);
            imageViewBackground = itemView;
        }
    }
}
