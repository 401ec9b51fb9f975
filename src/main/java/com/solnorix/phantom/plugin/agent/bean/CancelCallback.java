/*
 * Gives DataSource implementations a default onCancel that only passes the text onCancel to
 * StringCodec.log, and leaves the rest of DataSource to subclasses.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.plugin.admin.commons.source.DataSource;
import com.solnorix.utils.StringCodec;

public abstract class CancelCallback<T> implements DataSource<T> {

    @Override
    public void onCancel() {
        StringCodec.log("onCancel");
    }
}
