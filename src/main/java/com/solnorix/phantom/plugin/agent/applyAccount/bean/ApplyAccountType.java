/*
 * Models the choice between a personal and an enterprise account as selectable items. The nested
 * provider builds both options with localized names and fixed codes. getName gives the list that
 * name to show.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.bean;

import android.content.Context;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.plugin.admin.commons.bean.SelectableItem;

import java.util.ArrayList;

public class ApplyAccountType implements SelectableItem {

    /**
     * 个人和企业的选择
     */

    public String typeName;
    /**
     * The provider sets 1 for the personal option and 2 for the enterprise option.
     */
    public int typeCode;

    public static class ApplyAccountTypeProvider {
        /**
         * Builds a new list on every call, personal first and enterprise second, with names read
         * from the given context's string resources.
         */
        public ArrayList<ApplyAccountType> createTypes(Context context) {
            ArrayList<ApplyAccountType> types = new ArrayList<>();

            ApplyAccountType personalAccountType = new ApplyAccountType();
            personalAccountType.typeName = context.getString(R.string.personal);
            personalAccountType.typeCode = 1;
            types.add(personalAccountType);

            ApplyAccountType companyAccountType = new ApplyAccountType();
            companyAccountType.typeName = context.getString(R.string.enterprise);
            companyAccountType.typeCode = 2;
            types.add(companyAccountType);

            return types;
        }
    }

    @Override
    public String getName() {
        return typeName;
    }

    @Override
    public boolean isSelect() {
        return false;
    }
}
