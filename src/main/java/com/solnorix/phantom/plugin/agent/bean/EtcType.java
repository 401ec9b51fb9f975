/*
 * Lists the supported card types, each with a four-digit code, a card icon and a localized name.
 * The names are read through ContextHolder when the enum first loads, so a context must already be
 * set at that point. fromCode maps a code back to its constant.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.utils.ContextHolder;

public enum EtcType {

    LU_TONG("3701", R.drawable.icon_lutong_card, ContextHolder.getContext().getString(R.string.label_etc_lutong)),
    QIAN_TONG("5201", R.drawable.icon_qian_tong_card, ContextHolder.getContext().getString(R.string.label_etc_qiantong)),
    SAN_QIN("6101", R.drawable.icon_san_qin_card, ContextHolder.getContext().getString(R.string.label_etc_sanqin)),
    SU_TONG("3201", R.drawable.icon_su_tong_card, ContextHolder.getContext().getString(R.string.label_etc_sutong)),
    YUE_TONG("4401", R.drawable.icon_yue_tong_card, ContextHolder.getContext().getString(R.string.label_etc_yuetong)),
    LONG_TONG("6201", R.drawable.ic_open_longtong, ContextHolder.getContext().getString(R.string.label_etc_longtong)),
    LIAO_TONG("2101", R.drawable.ic_open_liaotong, ContextHolder.getContext().getString(R.string.label_etc_liaotong)),
    BA_GUI("4501", R.drawable.icon_ba_gui_card, ContextHolder.getContext().getString(R.string.label_etc_bagui));

    private String mCode;
    private int mImageResId;
    private String mName;

    public String getCode() {
        return mCode;
    }

    public int getResId() {
        return mImageResId;
    }

    public String getName() { return mName; }

    EtcType(String code, int imageResId, String name) {
        this.mCode = code;
        this.mImageResId = imageResId;
        this.mName = name;
    }

    /**
     * Calls equals on each constant's code, so a null argument returns null instead of throwing.
     * For example, fromCode("3201") returns SU_TONG, and an unknown code returns null.
     */
    public static EtcType fromCode(String type) {
        for (EtcType etcType : EtcType.values()) {
            if (etcType.getCode().equals(type)) {
                return etcType;
            }
        }
        return null;
    }

}
