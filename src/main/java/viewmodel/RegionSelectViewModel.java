/*
 * State of the region select screen: the image path, a message for the user (state) and the
 * region the user confirmed (regionResult), which the screen hands back to its caller.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

public class RegionSelectViewModel extends ViewModel {
    public String imagePath;
    public final MutableLiveData<String> state = new MutableLiveData<>();
    public final MutableLiveData<CameraRegion> regionResult = new MutableLiveData<>();
}
