/*
 * Checks SDK helper rules against fixed inputs: checksum and MD5 hex digests, the seven-full-years
 * age rule read from the birth date inside an ID number, the ele URL built from a drug order JSON,
 * which member rows are listed, and the options and version tied to a product. The member test
 * sets the shared HHConfig.canShowMultiCall and restores it. The last test leaves HHConfig set up
 * for product 3010 and the common version at 9.9.
 */
package com.galmenix.android.sdk.module.drug.rx

import com.dalbetor.phonelive.AppTest
import com.galmenix.android.sdk.base.utils.secret.HHCheckSumBuilder
import com.galmenix.android.sdk.config.DeviceType
import com.galmenix.android.sdk.config.HHConfig
import com.galmenix.android.sdk.config.HHSDKOptions
import com.galmenix.android.sdk.config.Version
import com.galmenix.android.sdk.module.account.HHUserPro
import com.galmenix.android.sdk.module.call.LocalState
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity
import com.galmenix.android.sdk.module.call.widget.DialogCallback
import com.galmenix.android.sdk.module.card.CardParser
import com.galmenix.android.sdk.module.drug.ele.EleData
import com.galmenix.android.sdk.module.member.data.Members
import com.google.gson.Gson
import java.net.URLDecoder
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SdkRulesTest : AppTest() {

    @Test
    fun checkSumIsTheHexDigestOfTheJoinedParts() {
        // Three parts give a 40-hex-digit checksum, while getMD5 of an empty string gives the
        // 32-hex-digit MD5 digest.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HHCheckSumBuilder.getCheckSum("a", "b", "c"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HHCheckSumBuilder.getMD5(""))
        // A null input gives null instead of a digest or an exception.
        assertNull(HHCheckSumBuilder.getMD5(null))
    }

    @Test
    fun prescriptionAgeIsSevenFullYearsByTheIdCard() {
        val c = Calendar.getInstance()
        // Builds an 18-character ID number: fixed region digits, then the birth date as YYYYMMDD,
        // taken as today minus the given years plus dayShift days, then a fixed tail.
        fun born(years: Int, dayShift: Int): String {
            val d = (c.clone() as Calendar).apply { add(Calendar.YEAR, -years); add(Calendar.DAY_OF_MONTH, dayShift) }
            return "110101%04d%02d%02d123X".format(d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH))
        }
        // Born exactly seven years ago today counts; born one day later, seven years less a day,
        // does not.
        assertTrue(IdCardUtils.isRxAge(born(7, 0)))
        assertFalse(IdCardUtils.isRxAge(born(7, 1)))
        // A 15-character number passes, as does a birth year made of letters, while an empty
        // string fails.
        assertTrue(IdCardUtils.isRxAge("123456789012345"))
        assertFalse(IdCardUtils.isRxAge(""))
        assertTrue(IdCardUtils.isRxAge("110101abcd0101123X"))
        assertEquals(0, IdCardUtils.removeAge(0))
    }

    @Test
    fun eleUrlCarriesTheOrderAndEachDrugWithItsCount() {
        val json = Gson().fromJson("""{"drugOrderId":"42","medicationList":[{"drugThirdId":"A","count":2,"storeId":"S1"},{"drugThirdId":"B","count":1,"storeId":"S2"}]}""", CardParser.DrugJson::class.java)
        val url = EleData.getEleUrl(json)
        val drug = URLDecoder.decode(url.substringAfter("?drug="), "UTF-8")
        // The order id is prefixed with "100001_", storeId is taken from the last drug (S2, not
        // S1), and drugList keeps the input order as [id, count] pairs.
        assertEquals("""{"outId":"100001_42","partnerId":100001,"storeId":"S2","drugList":[["A",2],["B",1]]}""", drug)
        // Without an order, the drug parameter carries only the partnerId.
        assertEquals("https://h5.ele.me/newretail/p/hehuan/?drug=" + java.net.URLEncoder.encode("""{"partnerId":100001}""", "UTF-8"), EleData.getEleUrl(null))
    }

    @Test
    fun memberRowsFollowTheConfiguration() {
        val members = Members().apply { user = HHUserPro(); memberList = listOf(HHUserPro().apply { name = "B" }) }
        // The account holder's row comes first, then each member by name, then an add row.
        assertEquals(listOf("本人", "B", "添加成员"), MemberAdapterEntity.convertName(members).map { it.showText })
        HHConfig.canShowMultiCall = true
        try {
            assertEquals(listOf("本人", "B"), MemberAdapterEntity.convertName(members).map { it.showText })
        } finally {
            HHConfig.canShowMultiCall = false
        }
        // With no members at all, the list is just the add row.
        assertEquals(listOf(MemberAdapterEntity.TYPE_ADD), MemberAdapterEntity.convertName(null).map { it.itemType })
        LocalState.getInstance().lockCall()
        DialogCallback.callback(app, 5, null, false, null)
        assertTrue(LocalState.getInstance().isCall)
        LocalState.getInstance().release()
    }

    @Test
    fun soundOptionAndVersionOverrideByProduct() {
        val sound = HHSDKOptions.defaultSoundOption("p")
        assertEquals(DeviceType.SOUND, sound.mDeviceType)
        assertFalse(sound.isOpenCamera)
        assertEquals(0, sound.mOrientation)
        // Plain options default to orientation 3, while the sound option uses 0.
        assertEquals(3, HHSDKOptions("p").mOrientation)
        assertEquals("3.1.6", Version.getVersion())
        Version.setCommonV("9.9")
        // Before HHConfig.init, setCommonV has no effect on the version.
        assertEquals("3.1.6", Version.getVersion())
        HHConfig.init(HHSDKOptions("3010"))
        Version.setCommonV("")
        Version.setCommonV("9.9")
        // After init with product 3010, the common version set last is the one reported.
        assertEquals("9.9", Version.getVersion())
    }
}
