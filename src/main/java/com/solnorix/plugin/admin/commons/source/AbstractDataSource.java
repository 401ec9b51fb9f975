/*
 * Gives DataSource implementations an onCancel that only logs, leaving loadData and selectItem to
 * subclasses.
 */
package com.solnorix.plugin.admin.commons.source;

import com.solnorix.utils.StringCodec;

/**
 * Description:空Source
 */
public abstract class AbstractDataSource<T> implements DataSource<T> {

    @Override
    public void onCancel() {
        StringCodec.log("onCancel");
    }
}
