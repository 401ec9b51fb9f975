/*
 * Source driven by ListSelectDialog: loadData gives the first list, selectItem each following one,
 * and onCancel runs when a response is failed or empty.
 */
package com.solnorix.plugin.admin.commons.source;

import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.plugin.admin.commons.bean.TitledList;

/**
 * Description:用于加载和选择列表数据的数据源
 */
public interface DataSource<T> {

    void onCancel();

    void loadData(ResponseCallback<TitledList<T>> callback);

    void selectItem(T item, ResponseCallback<TitledList<T>> callback);
}
