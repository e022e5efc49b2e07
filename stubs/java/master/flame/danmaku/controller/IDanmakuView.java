// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served: the danmaku (scrolling
// comments) view type; the renderer is a device and is not rebuilt.
package master.flame.danmaku.controller;

public interface IDanmakuView {
    void setVisibility(int visibility);
}
