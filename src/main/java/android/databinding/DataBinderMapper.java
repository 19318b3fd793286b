/*
 * Maps layout resource ids and layout tags to the generated binding classes of seven layouts, and
 * maps binding ids to property names. getLayoutId turns a root view's tag string into a layout id.
 * getDataBinder turns that id plus the inflated view into the matching binding.
 * convertBrIdToString turns a numeric binding id back into its name through the InnerBrLookup
 * table. Unknown input gives null or 0 instead of an exception, so callers must check the result.
 */
package android.databinding;

import android.view.View;

import com.garlanix.music.databinding.ActivityPlaybackHameBinding;
import com.garlanix.music.databinding.FragmentMiniPlayBarBinding;
import com.garlanix.music.databinding.ItemBleBinding;
import com.garlanix.music.databinding.LocalMusicManagerListItemBinding;
import com.garlanix.music.databinding.LocalRecylerviewItemBinding;
import com.garlanix.music.databinding.LocalSingeRecylerviewItemBinding;
import com.garlanix.music.databinding.SetOtherWifiLayoutBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 18;
    public DataBinderMapper() {
    }

    /**
     * Each case calls the binding class's static bind on the given view with the given component;
     * a layout id outside the seven cases falls out of the switch and yields null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        switch(layoutId) {
                case com.garlanix.music.R.layout.activity_playback_hame: {
                    return ActivityPlaybackHameBinding.bind(view, bindingComponent);
                }
                case com.garlanix.music.R.layout.fragment_mini_play_bar: {
                    return FragmentMiniPlayBarBinding.bind(view, bindingComponent);
                }
                case com.garlanix.music.R.layout.item_ble: {
                    return ItemBleBinding.bind(view, bindingComponent);
                }
                case com.garlanix.music.R.layout.local_music_manager_list_item: {
                    return LocalMusicManagerListItemBinding.bind(view, bindingComponent);
                }
                case com.garlanix.music.R.layout.local_recylerview_item: {
                    return LocalRecylerviewItemBinding.bind(view, bindingComponent);
                }
                case com.garlanix.music.R.layout.local_singe_recylerview_item: {
                    return LocalSingeRecylerviewItemBinding.bind(view, bindingComponent);
                }
                case com.garlanix.music.R.layout.set_other_wifi_layout: {
                    return SetOtherWifiLayoutBinding.bind(view, bindingComponent);
                }
        }
        return null;
    }

    /**
     * This overload returns null for every input, so an array of root views never gets a binding.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
        int layoutId) {
        return null;
    }

    /**
     * A null or unknown tag gives 0, which callers can treat as "no layout matched".
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on the hash narrows the tag to one candidate cheaply, but each case still
        // checks equals because different strings can share a hash. For example
        // "layout/item_ble_0" reaches its case, passes equals and returns R.layout.item_ble, while
        // "layout/item_ble_1" fails equals or misses every case and ends at return 0.
        final int hashCode = tag.hashCode();
        switch(hashCode) {
            case -1988088201: {
                if(tag.equals("layout/fragment_mini_play_bar_0")) {
                    return com.garlanix.music.R.layout.fragment_mini_play_bar;
                }
                break;
            }
            case -1916478624: {
                if(tag.equals("layout/local_music_manager_list_item_0")) {
                    return com.garlanix.music.R.layout.local_music_manager_list_item;
                }
                break;
            }
            case 2090720231: {
                if(tag.equals("layout/local_recylerview_item_0")) {
                    return com.garlanix.music.R.layout.local_recylerview_item;
                }
                break;
            }
            case 1942888528: {
                if(tag.equals("layout/local_singe_recylerview_item_0")) {
                    return com.garlanix.music.R.layout.local_singe_recylerview_item;
                }
                break;
            }
            case 1189067301: {
                if(tag.equals("layout/item_ble_0")) {
                    return com.garlanix.music.R.layout.item_ble;
                }
                break;
            }
            case -333867909: {
                if(tag.equals("layout/activity_playback_hame_0")) {
                    return com.garlanix.music.R.layout.activity_playback_hame;
                }
                break;
            }
            case -856268780: {
                if(tag.equals("layout/set_other_wifi_layout_0")) {
                    return com.garlanix.music.R.layout.set_other_wifi_layout;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * The id is used directly as an index into sKeys, so only 0..28 are valid; negative or larger
     * ids give null instead of an ArrayIndexOutOfBoundsException. With 29 entries, id 1 gives
     * "albumImageUrl", id 28 gives "weekText" and id 29 gives null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Array position is the id: index 0 is "_all" and each later name's index is its numeric id,
     * so inserting or reordering entries changes the name returned for existing ids.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"
            ,"albumImageUrl"
            ,"bigPlayBackIconRes"
            ,"canRepeat"
            ,"click"
            ,"collect"
            ,"currentProgress"
            ,"durationTimeStr"
            ,"enable"
            ,"endTime"
            ,"hasPlaylist"
            ,"info"
            ,"loading"
            ,"localtype"
            ,"musicName"
            ,"playModeIconRes"
            ,"playbackViewModel"
            ,"presenter"
            ,"progressTimeStr"
            ,"repeat"
            ,"showProgress"
            ,"showSingerName"
            ,"singerName"
            ,"smallPlayBackIconRes"
            ,"startTime"
            ,"statu"
            ,"stop"
            ,"view"
            ,"weekText"};
    }
}
