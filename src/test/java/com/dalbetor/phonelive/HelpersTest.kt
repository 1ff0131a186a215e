/*
 * Tests the phonelive helpers one at a time: the choice of launcher image, version comparison,
 * timestamp text, HttpRepository's unwrapping and error toasts, BaseViewModel paging,
 * SingleAdapter, ActivityManager and the bottom dialog and alert. Most tests call the helper
 * directly with hand-built CoreEntity and CommonEntity values rather than going through a screen.
 * Toasts and dialogs are read back through the Robolectric shadows exposed by AppTest.
 */
package com.dalbetor.phonelive

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetor.phonelive.base.BaseViewModel
import com.dalbetor.phonelive.constant.getLauncher
import com.dalbetor.phonelive.databinding.ItemOpenTypeBinding
import com.dalbetor.phonelive.http.CommonEntity
import com.dalbetor.phonelive.http.CoreEntity
import com.dalbetor.phonelive.http.HttpRepository
import com.dalbetor.phonelive.util.TimestampUtil
import com.dalbetor.phonelive.util.isLatest
import com.dalbetor.phonelive.view.BottomLinearDialog
import com.dalbetor.phonelive.wrapper.ActivityManager
import com.dalbetor.phonelive.wrapper.SimpleAlert
import com.dalbetor.phonelive.wrapper.SingleAdapter
import com.google.gson.JsonSyntaxException
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response

class HelpersTest : AppTest() {

    @Test
    fun launcherSplashFollowsThePartnerPackage() {
        // An empty package and an unknown one both fall back to img_splash; only the exact partner
        // package selects img_splash_jxb.
        app.thirdPackage = ""
        assertEquals(R.mipmap.img_splash, getLauncher())
        app.thirdPackage = "com.jiuxiaobai.bg.pro"
        assertEquals(R.mipmap.img_splash_jxb, getLauncher())
        app.thirdPackage = "com.other"
        assertEquals(R.mipmap.img_splash, getLauncher())
    }

    @Test
    fun isLatestComparesPartByPartAgainstTheAppsVersion() {
        assertTrue(isLatest(""))
        assertTrue(isLatest("1.0"))
        assertTrue(isLatest("0.9.9"))
        assertFalse(isLatest("1.0.1"))
        assertFalse(isLatest("1.0.0.1"))
        assertFalse(isLatest("2"))
    }

    @Test
    fun timestampsRoundTripAndBadTextIsZero() {
        // This value has 000 in its millisecond part, so the round trip holds even if the text
        // format drops milliseconds.
        val t = 1_700_000_000_000L
        assertEquals(t, TimestampUtil.transToTimeStamp(TimestampUtil.transToDateTimeString(t)))
        // Text that cannot be parsed gives 0 instead of throwing.
        assertEquals(0L, TimestampUtil.transToTimeStamp("not a date"))
    }

    @Test
    fun httpRepositoryUnwrapsOrMapsEachErrorToItsToast() = runBlocking {
        // Counts calls of the failure block; each of the six null results below adds one, giving
        // 6.
        var failures = 0
        suspend fun <T> call(block: suspend () -> CoreEntity<T>) = HttpRepository.doRequest(block) { failures++ }
        // An outer code of 200 with an inner status of 1 unwraps to the data.
        assertEquals("d", call { CoreEntity(200, "", CommonEntity(1, "", "d")) })
        // An inner status of 0 gives null and shows the inner msg as the toast.
        assertNull(call { CoreEntity(200, "", CommonEntity(0, "bad", "d")) })
        assertEquals("bad", toast())
        // An outer code other than 200 gives the generic network-error toast.
        assertNull(call<String> { CoreEntity(500, "", null) })
        assertEquals("网络链接错误请稍后再试", toast())
        assertNull(call<String> { throw ConnectException() })
        assertEquals("网络连接失败:请检查您的网络后重试", toast())
        // HttpException is told apart by status: 404 and 500 map to different toasts.
        assertNull(call<String> { throw HttpException(Response.error<String>(404, "".toResponseBody())) })
        assertEquals("网络连接失败:找不到服务器", toast())
        assertNull(call<String> { throw HttpException(Response.error<String>(500, "".toResponseBody())) })
        assertEquals("网络连接失败:服务器异常", toast())
        assertNull(call<String> { throw JsonSyntaxException("x") })
        assertEquals("数据错误：数据解析异常", toast())
        assertEquals(6, failures)
        // With an inner status of 0, doRequestList returns an empty list, not null.
        assertEquals(emptyList<String>(), HttpRepository.doRequestList<String>({ CoreEntity(200, "", CommonEntity(0, "no", emptyList())) }))
        // doRequestWithEntity hands back the whole CommonEntity even when its status is 0.
        assertEquals(0, HttpRepository.doRequestWithEntity { CoreEntity(200, "", CommonEntity(0, "m", "d")) }!!.status)
    }

    /**
     * Exposes the layout's protected load-more and no-more-data flags for the assertions.
     */
    class Layout(context: Context) : SmartRefreshLayout(context) {
        val loadMore get() = mEnableLoadMore
        val noMoreData get() = mFooterNoMoreData
    }

    @Test
    fun pagingMovesOnOnlyAfterAFullPage() {
        val model = BaseViewModel()
        val layout = Layout(app)
        var got: List<Int>? = null
        // A full page of 10 moves page to 2 and leaves load-more on.
        model.refresh(layout, { CoreEntity(200, "", CommonEntity(1, "", (1..10).toList())) }, { got = it })
        until("the page") { got != null }
        assertEquals(2, model.page)
        assertTrue(layout.loadMore)
        got = null
        // A page of 1 row, fewer than 10, keeps page at 2, turns load-more off and marks the
        // footer as having no more data.
        model.loadMore(layout, { CoreEntity(200, "", CommonEntity(1, "", listOf(11))) }, { got = it })
        until("the page") { got != null }
        assertEquals(2, model.page)
        assertFalse(layout.loadMore)
        assertTrue(layout.noMoreData)
        got = null
        // An empty refresh still delivers its empty list, and load-more stays off.
        model.refresh(layout, { CoreEntity(200, "", CommonEntity(1, "", emptyList<Int>())) }, { got = it })
        until("the page") { got != null }
        assertEquals(emptyList<Int>(), got)
        assertFalse(layout.loadMore)
    }

    @Test
    fun singleAdapterBindsRowsAndReportsTheTappedOne() {
        val adapter = object : SingleAdapter<String, ItemOpenTypeBinding>(R.layout.item_open_type) {
            override fun bindData(binding: ItemOpenTypeBinding, data: String) {
                binding.tvTypeName.text = data
            }
        }
        var tapped: Pair<Int, String>? = null
        adapter.onItemClickListener = { position, data -> tapped = position to data }
        adapter.refresh(listOf("a", "b"))
        val parent = RecyclerView(app).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(app) }
        // The holder is created and bound without any layout; binding position 1 shows "b".
        val holder = adapter.createViewHolder(parent, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals("b", holder.itemView.findViewById<TextView>(R.id.tv_type_name).text.toString())
        // A tap reports both the position and the bound item.
        holder.itemView.performClick()
        assertEquals(1 to "b", tapped)
        var inserted: Pair<Int, Int>? = null
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted = positionStart to itemCount }
        })
        adapter.addData(listOf("c", "d"))
        // Adding 2 items after 2 existing ones notifies an insert starting at position 2 with a
        // count of 2.
        assertEquals(2 to 2, inserted)
        // refresh(null) empties the adapter.
        adapter.refresh(null)
        assertEquals(0, adapter.itemCount)
    }

    /**
     * Two separate classes let ActivityManager tell the two activities apart by class.
     */
    class One : Activity()
    class Two : Activity()

    @Test
    fun activityManagerFinishesAllButTheGivenOrOnlyTheGiven() {
        val one = Robolectric.buildActivity(One::class.java).setup().get()
        val two = Robolectric.buildActivity(Two::class.java).setup().get()
        /**
         * The checks after each call pin which of the two activities it finishes.
         */
        ActivityManager.finishActivities(Two::class)
        assertFalse(one.isFinishing)
        assertTrue(two.isFinishing)
        ActivityManager.finishActivity(One::class)
        assertFalse(one.isFinishing)
        ActivityManager.finishActivity()
        assertTrue(one.isFinishing)
    }

    @Test
    fun bottomDialogRowsWithDividersAndAlerts() {
        var chosen = ""
        val dialog = BottomLinearDialog.Builder(app).addItem("拍照") { chosen = "photo" }.addItem("相册") { chosen = "album" }.create()
        dialog.show()
        val rows = dialog.findViewById<LinearLayout>(R.id.ll_dialog_content_layout)
        // Two items make 3 children, a divider sitting between the rows, so child 2 is the second
        // item.
        assertEquals(3, rows.childCount)
        rows.getChildAt(2).performClick()
        assertEquals("album", chosen)
        // Choosing a row runs its action and dismisses the dialog.
        assertFalse(dialog.isShowing)
        var confirmed = false
        // The cancel button stays visible for this call, and confirm runs the listener.
        SimpleAlert.confirm(app, "sure?", View.OnClickListener { confirmed = true }, false)
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.make_sure), alert.findViewById<TextView>(R.id.alert_dialog_confirm_btn).text.toString())
        assertEquals(View.VISIBLE, alert.findViewById<View>(R.id.alert_dialog_cancel_btn).visibility)
        alert.findViewById<View>(R.id.alert_dialog_confirm_btn).performClick()
        assertTrue(confirmed)
    }
}
