// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served: the danmaku view that the
// live room's layout places; the renderer is a device, so it is a plain View that draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends View implements IDanmakuView {
    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
