// Stand-in for the video-doctor SDK (outside code that no registry serves): the drug card's JSON.
package com.galmenix.android.sdk.module.card;

import com.galmenix.android.sdk.module.card.entity.Medication;
import java.util.List;

public class CardParser {
    public static class DrugJson {
        public String drugOrderId;
        public List<Medication> medicationList;
    }
}
