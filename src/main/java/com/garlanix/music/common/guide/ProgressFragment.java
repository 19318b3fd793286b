/*
 * Base screen for the setup progress step: it shows a radar animation with the device logo, a
 * percent progress bar and a phone Wi-Fi button, and reacts to the presenter's
 * ProgressFragmentView callbacks. onCreate reads the device model, which onViewCreated uses to
 * build the logo URL passed to downloadImage. onProgress moves the bar. onTimeOut and onComplete
 * add the next guide fragment into guide_container_layout. Subclasses supply the remaining
 * presenter wiring and the SSID and MAC fields.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garlanix.music.R;
import com.garlanix.music.common.guide.presenters.GuideProgressPresenter2;
import com.garlanix.music.common.guide.views.ProgressFragmentView;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.restful.URLConstants;
import com.garlanix.music.common.widget.view.RadarView;
import com.garlanix.music.common.widget.view.TextProgressBar;
import com.garlanix.music.inland.util.ActivityUtils;

import java.io.InputStream;
import java.util.concurrent.Executors;

public abstract class ProgressFragment extends AbsMvpFragment<ProgressFragmentView, GuideProgressPresenter2> implements ProgressFragmentView {

    @BindView(R.id.radarView)
    RadarView mRadarView;
    @BindView(R.id.guide_progress_2)
    TextProgressBar mTextProgressBar;

    @BindView(R.id.set_phone_wifi_layout)
    View button;
    @BindView(R.id.set_phone_wifi_text)
    TextView mTextView;

    protected String mModel;
    protected String mSsid;
    protected String mBoxWifiMac;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_set_progress, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "Speaker" when the arguments have no model, so a logo URL is always built.
        mModel = getArguments().getString("model", "Speaker");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(ProgressFragment.this, view);
        setTitle(R.string.connect_internet);
        setTitleColor(R.color.white);
        // With a maximum of 100, values passed to onProgress are read as percentages.
        mTextProgressBar.setMax(100);
        downloadImage(getContext(), URLConstants.getDeviceLogoUrl(mModel, 1));
    }

    protected boolean sendSound = false;

    // Loads the device logo into the radar view, falling back to the default icon
    public void downloadImage(final Context context, String url) {
        // An empty or null URL does nothing, and the radar keeps whatever icon it already has.
        if (!TextUtils.isEmpty(url)) {
            // The default icon gives the size for both images: each is drawn as a square whose
            // side is this drawable's minimum height.
            final Drawable drawable = context.getResources().getDrawable(R.drawable.pic_add_connect);
            final int height = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, height, height);
            Uri uri = Uri.parse(url);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            ImageRequest imageRequest = builder.build();
            DataSource<CloseableReference<PooledByteBuffer>>
                    dataSource = imagePipeline.fetchEncodedImage(imageRequest, context);
            BaseDataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber = new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // Ignores intermediate results and acts only on the final one.
                    if (!dataSource.isFinished()) {
                        return;
                    }
                    CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                    if (imageReference != null) {
                        // Works on a clone of the result reference; the finally block closes both
                        // the original and the clone so the pooled buffer is released even when
                        // decoding throws.
                        CloseableReference<PooledByteBuffer> closeableReference = imageReference.clone();
                        try {
                            PooledByteBuffer result = closeableReference.get();
                            InputStream inputStream = new PooledByteBufferInputStream(result);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(inputStream);
                            bitmapDrawable.setBounds(0, 0, height, height);
                            mRadarView.setmRadarInnerIcon(bitmapDrawable);
                        } catch (Exception e) {
                            // A decode error falls back to the default icon, the same as a fetch
                            // failure.
                            mRadarView.setmRadarInnerIcon(drawable);
                            e.printStackTrace();
                        } finally {
                            imageReference.close();
                            closeableReference.close();
                        }
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    mRadarView.setmRadarInnerIcon(drawable);
                }
            };
            // Each call creates its own single-thread executor to deliver the result.
            dataSource.subscribe(dataSubscriber, Executors.newSingleThreadExecutor());
        }
    }

    public final int SET_WIFI_REQUESTCODE = 0x01;

    @Override
    public void onTimeOut() {
        ActivityUtils.addFragmentToActivity(getFragmentManager(), new TimeOutFragment(), R.id.guide_container_layout);
    }

    @Override
    public void onProgress(int progress) {
        mTextProgressBar.setProgress(progress);
    }

    @Override
    public void onComplete() {
        // Passes the current mBoxWifiMac to CompletedFragment.
        ActivityUtils.addFragmentToActivity(getFragmentManager(), CompletedFragment.newInstance(mBoxWifiMac), R.id.guide_container_layout);
    }

}
