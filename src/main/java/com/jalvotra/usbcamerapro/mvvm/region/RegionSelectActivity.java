/*
 * Full-screen screen that loads an image file named in the intent and shows it in a region picker
 * view. initView checks the path and the file, decodes the bitmap and passes it to the view
 * through setBitmap. The view model keeps the path and exposes state and regionResult, which are
 * observed for the activity's lifetime. The bitmap is released in onDestroy.
 */
package com.jalvotra.usbcamerapro.mvvm.region;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.mvvm.base.BaseActivity;

import databinding.RegionSelectBinding;

import handler.ActivityEventHandler;

import java.io.File;

import observer.RegionResultObserver;

import toast.ToastHelper;

import viewmodel.RegionSelectClickListener;
import viewmodel.RegionSelectViewModel;

public class RegionSelectActivity extends BaseActivity<RegionSelectBinding> {
    public RegionSelectViewModel viewModel;

    public Bitmap previewBitmap;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The bitmap was decoded here, so this activity recycles it. Nulling the field prevents a
        // second recycle.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.region_select;
    }

    @Override
    public final void initView() {
        viewModel = (RegionSelectViewModel) getViewModel(RegionSelectViewModel.class);
        viewModel.state.observe(this, new ActivityEventHandler(this, 18));
        viewModel.regionResult.observe(this, new RegionResultObserver(this, 16));

        final String imagePath = this.getIntent().getStringExtra("region_select_image_path");
        // A null or empty path, or a file that does not exist, is rejected before decoding is
        // tried.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            ToastHelper.show(getString(R.string.region_preview_load_failed));
            finish();
        } else {
            viewModel.imagePath = imagePath;
            previewBitmap = BitmapFactory.decodeFile(viewModel.imagePath);
            // decodeFile returns null for a file that exists but is not a decodable image, and
            // that case gets the same toast and finish.
            if (previewBitmap == null) {
                ToastHelper.show(getString(R.string.region_preview_load_failed));
                finish();
            } else {
                binding.regionView.setBitmap(previewBitmap);
            }
        }

        binding.backButton.setOnClickListener(new RegionSelectClickListener(this, 0));
        binding.confirmButton.setOnClickListener(new RegionSelectClickListener(this, 1));
    }

    @Override
    public final void setupWindowFlags() {
        // As in the preview screen, this must run before the content view is set, or
        // requestWindowFeature has no effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
