/*
 * Chooses the plugins the chat input panel offers. It starts from the kit's default list and, for
 * private chats only, strips the file, location and image plugins; every other type gets the
 * default list unchanged.
 */
package com.example.android.xtomatoes.chat.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionMoudle extends DefaultExtensionModule {
    /**
     * 获取扩展布局中的功能，调用super(conversationType)查看默认功能
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The removals below act on this same list object, and a null conversationType makes the
        // equals call throw.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        if(conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            /**
             * 移除
             */
            IPluginModule removeModule = null;
            IPluginModule removeLocationModule = null;
            IPluginModule removeImgModule = null;
            for (IPluginModule pluginModule : pluginModules) {
                if(pluginModule instanceof FilePlugin)
                    removeModule = pluginModule;
                //除去地理位置插件
                if(pluginModule instanceof CombineLocationPlugin)
                    removeLocationModule = pluginModule;
                //去除相册选择插件
                if(pluginModule instanceof ImagePlugin)
                    removeImgModule = pluginModule;
            }
            // Removing after the loop avoids a ConcurrentModificationException from changing the
            // list while it is being iterated; if a plugin type occurs twice, only its last
            // instance was recorded and is removed.
            if(removeModule != null)
                pluginModules.remove(removeModule);
            if(removeLocationModule != null)
                pluginModules.remove(removeLocationModule);
            if(removeImgModule != null)
                pluginModules.remove(removeImgModule);
        }else if(conversationType.equals(Conversation.ConversationType.GROUP)) {
        }

        return pluginModules;
    }
}
