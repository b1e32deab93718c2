/*
 * Delivers a deferred layer-editor update: on message what 0 it clears the owner's pending flag,
 * then passes the owner's target and data to its listener if one is set; other codes are ignored.
 */
package com.cyvatro.sketchbook.layereditor;

import android.os.Handler;
import android.os.Message;

class LayerEditorHandler extends Handler {
    final LayerEditor owner;

    LayerEditorHandler(LayerEditor owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.owner.updatePending = false;
                if (this.owner.listener != null) {
                    this.owner.listener.onUpdate(this.owner.target, this.owner.data);
                }
            default:
        }
    }
}
