/*
 * State of the region preview screen: the image path, the region drawn over it and a message for
 * the user (state).
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

public class RegionPreviewViewModel extends ViewModel {
    public String imagePath;
    public CameraRegion region;
    public final MutableLiveData<String> state = new MutableLiveData<>();
}
