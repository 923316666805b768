/*
 * Full-screen screen that decodes the image file named in the intent and draws it together with a
 * region read from the same intent. initView stores the path and region in the view model, hands
 * the bitmap and region to the view, and wires the back and confirm buttons. The decoded bitmap is
 * owned by this activity and recycled in onDestroy.
 */
package com.jalvotra.usbcamerapro.mvvm.region;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.bean.CameraRegion;
import com.jalvotra.usbcamerapro.mvvm.base.BaseActivity;
import com.jalvotra.usbcamerapro.widget.RegionPreviewView;

import databinding.RegionPreviewBinding;

import observer.ActivityObserver;

import toast.ToastHelper;

import viewmodel.RegionPreviewClickListener;
import viewmodel.RegionPreviewViewModel;

public class RegionPreviewActivity extends BaseActivity<RegionPreviewBinding> {
    public RegionPreviewViewModel viewModel;

    public Bitmap previewBitmap;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycling frees the decoded pixels as soon as the screen goes away. Clearing the field
        // stops a second recycle or any later use of a recycled bitmap.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_remote_camera;
    }

    @Override
    public final void initView() {
        viewModel = (RegionPreviewViewModel) getViewModel(RegionPreviewViewModel.class);
        viewModel.state.observe(this, new ActivityObserver(this, 15));

        // init the region preview view
        final String targetImagePath = this.getIntent().getStringExtra("region_preview_image_path");
        viewModel.imagePath = targetImagePath;
        viewModel.region = CameraRegion.fromIntent(getIntent());
        // Both a non-empty path and a region are required. A missing value, or a file that decodes
        // to null, gives the same failure toast and closes the screen.
        if (!TextUtils.isEmpty(targetImagePath) && viewModel.region != null) {
            previewBitmap = BitmapFactory.decodeFile(viewModel.imagePath);
            if (previewBitmap == null) {
                ToastHelper.show(getString(R.string.region_preview_load_failed));
                // finish only schedules closing, so initView keeps running and still attaches the
                // button listeners below.
                finish();
            } else {
                RegionPreviewView regionView = binding.regionView;
                regionView.bitmap = previewBitmap;
                regionView.region = viewModel.region;
                // The view's fields are assigned directly, so invalidate is needed to redraw with
                // the new bitmap and region.
                regionView.invalidate();
            }
        } else {
            ToastHelper.show(getString(R.string.region_preview_load_failed));
            finish();
        }

        binding.backButton.setOnClickListener(new RegionPreviewClickListener(this, 0));
        binding.confirmButton.setOnClickListener(new RegionPreviewClickListener(this, 1));
    }

    @Override
    public final void setupWindowFlags() {
        // requestWindowFeature only works before content is added, so this hook must run before
        // the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
