/*
 * Models the full-time or part-time choice as selectable items. The nested provider builds both
 * options with localized names and fixed codes.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.bean;

import android.content.Context;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.plugin.admin.commons.bean.SelectableItem;

import java.util.ArrayList;

public class JobType implements SelectableItem {

    /**
     * 全职兼职的选择
     */

    public String typeName;
    /**
     * The provider sets 1 for the full-time option and 2 for the part-time option.
     */
    public int typeCode;

    public static class JobTypeProvider {
        /**
         * Returns a new two-item list, full-time first, on every call; the names come from the
         * context's string resources, so they follow that context's locale.
         */
        public ArrayList<JobType> createTypes(Context context) {
            ArrayList<JobType> types = new ArrayList<>();

            JobType fullTimeJobType = new JobType();
            fullTimeJobType.typeName = context.getString(R.string.full_time_job);
            fullTimeJobType.typeCode = 1;
            types.add(fullTimeJobType);

            JobType partTimeJobType = new JobType();
            partTimeJobType.typeName = context.getString(R.string.part_time_job);
            partTimeJobType.typeCode = 2;
            types.add(partTimeJobType);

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
