/*
 * Adapter item type values returned from typeId by the card models. The values are distinct, so
 * the adapter can tell the card kinds apart.
 */
package com.galmenix.android.sdk.module.card.viewModel;

public interface Ids {
    int MEDICAL = 1001;
    int SUMMARY = 1000;
    int VIDEO = 1002;
    int VIP = 1003;
    int THIRD_SERVICE = 1004;
    int EXPERT_DATE = 1005;
    int EXPERT_INFO = 1006;
    int BUY_SERVICE = 1007;
    int COMMON_LIST = 1008;
}
