// Stand-in for media3's Player (the listener events used here only).
package app.media;

import java.util.List;

public interface Player {
    interface Listener {
        void onItemsChanged(List items);

        void onMediaConfigChanged(MediaConfig config);
    }
}
