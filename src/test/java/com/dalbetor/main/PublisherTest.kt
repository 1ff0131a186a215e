/*
 * Drives the publisher and verification screens under Robolectric against the server set up by
 * AppTest, checking what each screen shows and how it changes after a tap. Each screen is opened
 * through its own forward(...), and the resulting intent is then built into a real activity, so
 * extras reach it as they would in the app. Requests answer off the main thread, so every test
 * waits with until(...) for a visible change before asserting. The server decides the names,
 * counts and uids asserted here, and app.uid selects which user's detail it returns.
 */
package com.dalbetor.main

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dalbetor.common.custom.CommonRefreshView
import com.dalbetor.common.http.HttpCallback
import com.dalbetor.main.activity.publisher.AttestationControllerActivity
import com.dalbetor.main.activity.publisher.AttestationDetailActivity
import com.dalbetor.main.activity.publisher.AttestationPersonalActivity
import com.dalbetor.main.activity.publisher.PublisherInvitationActivity
import com.dalbetor.main.activity.publisher.PublisherMyDetailActivity
import com.dalbetor.main.activity.publisher.PublisherUserDetailActivity
import com.dalbetor.main.http.MainHttpUtil
import com.dalbetor.phonelive.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PublisherTest : AppTest() {

    /** The screen its forward(...) starts from another screen. */
    private inline fun <reified A : android.app.Activity> open(forward: (android.content.Context) -> Unit): A {
        // forward(...) needs a Context; a bare set-up Activity supplies one, and Robolectric
        // records the intent it starts instead of launching it.
        forward(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // expectStarted waits for that intent and checks its class, then start builds the named
        // activity from that same intent.
        return start(expectStarted(A::class.java))
    }

    private fun rows(list: RecyclerView): List<View> {
        // An exact 480×5000 size gives the layout manager room to bind every row of these short
        // lists; a row left off screen would have no holder, and the !! below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 5000)
        // Returns one view per adapter position, in adapter order.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Every row must contain a tv_name TextView, or findViewById returns null and reading it
     * throws.
     */
    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The paging list is taken to be the CommonRefreshView's first child; the cast fails if it is
     * not.
     */
    private fun paged(view: CommonRefreshView) = view.getChildAt(0) as RecyclerView

    @Test
    fun organisationCentreApprovesRemovesOpensAMemberAndInvites() {
        val screen = open<AttestationControllerActivity> { AttestationControllerActivity.forward(it) }
        val news = screen.findViewById<RecyclerView>(R.id.recycler_view_one)
        val members = screen.findViewById<RecyclerView>(R.id.recycler_view_two)
        // Waits for the members list, which is the later of the two to fill.
        until("the centre") { members.adapter!!.itemCount > 0 }
        assertEquals("认证机构中心", text(screen, R.id.titleView))
        assertEquals("发布者申请", text(screen, R.id.text_attestation_class_1))
        assertEquals("机构成员", text(screen, R.id.text_attestation_class_2))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.text_title).visibility)
        assertEquals(listOf("王医生：申请加入机构", "赵医生：申请加入机构"), names(news))
        // Agrees to the first applicant; the screen reloads, the application list drops from 2
        // rows to 1, and the agreed doctor then appears among the members.
        rows(news)[0].findViewById<View>(R.id.tv_agree).performClick()
        until("the reload") { news.adapter!!.itemCount == 1 }
        assertEquals("已同意", toast())
        assertEquals(listOf("孙医生", "王医生"), names(members))
        // Tapping a member row opens that member's detail, passing uid 601 as an extra.
        rows(members)[0].performClick()
        assertEquals("601", expectStarted(PublisherUserDetailActivity::class.java).getStringExtra("uid"))
        // In the members list the tv_agree button removes the member, so the list shrinks from 2
        // to 1.
        rows(members)[0].findViewById<View>(R.id.tv_agree).performClick()
        until("the reload") { members.adapter!!.itemCount == 1 }
        assertEquals("已移除", toast())
        assertEquals(listOf("王医生"), names(members))
        screen.findViewById<View>(R.id.text_btn_invite).performClick()
        expectStarted(PublisherInvitationActivity::class.java)
    }

    @Test
    fun verificationDetailShowsAPersonalOrAnOrganisationProfileOrNothing() {
        // uid 9001 gets a personal profile, 9002 an organisation profile and 1 no profile; each
        // screen reads app.uid when it loads.
        app.uid = "9001"
        val personal = open<AttestationDetailActivity> { AttestationDetailActivity.forward(it) }
        until("the detail") { text(personal, R.id.text_type).isNotEmpty() }
        assertEquals("蚂蚁医生认证发布者", text(personal, R.id.text_type))
        assertTrue(text(personal, R.id.text_info).startsWith("姓名: 李明\n英文名: Ming Li\n别名: 小李\n国籍: 中国\n"))
        assertTrue(text(personal, R.id.text_info).endsWith("主页：李医生说健康 \n影响力展示：粉丝十万\n"))
        // The invitation code shown is the user's own uid.
        assertEquals("邀请码: 9001", text(personal, R.id.text_content2))
        // The personal profile has one item in its list and the organisation profile has two.
        assertEquals(1, personal.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        app.uid = "9002"
        val organisation = open<AttestationDetailActivity> { AttestationDetailActivity.forward(it) }
        until("the detail") { text(organisation, R.id.text_type).isNotEmpty() }
        assertEquals("蚂蚁医生官方认证机构", text(organisation, R.id.text_type))
        assertTrue(text(organisation, R.id.text_info).startsWith("机构名称: 健康传媒有限公司\n"))
        assertEquals(2, organisation.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        app.uid = "1"
        val none = open<AttestationDetailActivity> { AttestationDetailActivity.forward(it) }
        var answered = false
        // The empty screen gives nothing to wait on, so the test sends the same request itself and
        // waits for an answer with code 1 before checking that the screen stayed blank.
        MainHttpUtil.getAuthInformation(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) { answered = code == 1 }
        })
        until("the refusal") { answered }
        assertEquals("", text(none, R.id.text_info))
        assertEquals(0, none.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun publisherCentreHandlesEachNoticeAndReloadsThenLeaves() {
        val screen = open<AttestationPersonalActivity> { AttestationPersonalActivity.forward(it) }
        val organisations = screen.findViewById<RecyclerView>(R.id.recycler_view_one)
        val notices = screen.findViewById<RecyclerView>(R.id.recycler_view_two)
        // All three notices must load before any is handled.
        until("the centre") { notices.adapter!!.itemCount == 3 }
        assertEquals("我的发布者认证", text(screen, R.id.text_title))
        assertEquals("机构通知", text(screen, R.id.text_attestation_class_2))
        assertEquals(listOf("健康传媒"), names(organisations))
        // Agreeing to the first notice drops the notice count from 3 to 2 and adds the second
        // organisation to the upper list.
        rows(notices)[0].findViewById<View>(R.id.tv_agree).performClick()
        until("the reload") { notices.adapter!!.itemCount == 2 }
        assertEquals("已同意", toast())
        assertEquals(listOf("健康传媒", "仁心机构"), names(organisations))
        // After the first reload, index 1 is the last of the two remaining notices; refusing it
        // leaves one.
        rows(notices)[1].findViewById<View>(R.id.tv_refuse).performClick()
        until("the reload") { notices.adapter!!.itemCount == 1 }
        assertEquals("已拒绝", toast())
        // Handling the last notice empties the notice list, and the organisation list ends with
        // just the second organisation.
        rows(notices)[0].findViewById<View>(R.id.tv_agree).performClick()
        until("the reload") { notices.adapter!!.itemCount == 0 }
        assertEquals(listOf("仁心机构"), names(organisations))
        // In the organisation list the tv_agree button leaves the organisation, which empties the
        // list.
        rows(organisations)[0].findViewById<View>(R.id.tv_agree).performClick()
        until("the reload") { organisations.adapter!!.itemCount == 0 }
        assertEquals("已退出机构", toast())
    }

    @Test
    fun invitationSearchesPagesAndInvites() {
        val screen = open<PublisherInvitationActivity> { PublisherInvitationActivity.forward(it) }
        val list = paged(screen.findViewById(com.dalbetor.video.R.id.refreshView))
        // Page 1 holds 10 rows; scrolling then loads 10 more and finally 3, reaching 20 and then
        // 23.
        until("page 1") { list.adapter?.itemCount == 10 }
        for (count in listOf(20, 23)) {
            // The list is laid out before scrolling so scrollBy has bound rows to move past; 100
            // 000 px reaches the end and triggers the next page.
            rows(list); list.scrollBy(0, 100_000)
            until("page with $count") { list.adapter!!.itemCount == count }
        }
        rows(list); list.scrollBy(0, 100_000)
        // After the short last page of 3, a further scroll loads nothing; 300 ms of looper time
        // gives any load a chance to show, and the count stays at 23.
        idleFor(300)
        assertEquals(23, list.adapter!!.itemCount)
        screen.findViewById<EditText>(R.id.edit_search).setText("用户2")
        screen.findViewById<View>(R.id.text_btn_search).performClick()
        // The search replaces the paged rows with its 4 results.
        until("the search") { list.adapter!!.itemCount == 4 }
        assertEquals("用户20", names(list)[0])
        rows(list)[0].findViewById<View>(R.id.tv_agree).performClick()
        until("the invitation") { toast() == "邀请已发送" }
        // The invite on the first result reaches the server as an invitation for uid 820.
        assertTrue(server.invited("820"))
        // The clear button empties the search field.
        screen.findViewById<View>(R.id.image_clear).performClick()
        assertEquals("", screen.findViewById<EditText>(R.id.edit_search).text.toString())
    }

    @Test
    fun ownAndUserDetailShowTheHeaderAndASearchablePagedVideoList() {
        app.uid = "9001"
        val mine = open<PublisherMyDetailActivity> { PublisherMyDetailActivity.forward(it, "9001") }
        val videos = paged(mine.findViewById(R.id.refresh_view))
        // The user has 12 videos, so the first page holds 10 and a single scroll adds the
        // remaining 2.
        until("the videos") { videos.adapter?.itemCount == 10 }
        assertEquals("用户9001", text(mine, R.id.tv_nick_name))
        assertEquals("视频数量：12", text(mine, R.id.tv_video_count))
        rows(videos); videos.scrollBy(0, 100_000)
        until("page 2") { videos.adapter!!.itemCount == 12 }
        val user = open<PublisherUserDetailActivity> { PublisherUserDetailActivity.forward(it, "601") }
        val list = paged(user.findViewById(R.id.refresh_view))
        until("the videos") { list.adapter?.itemCount == 10 }
        assertEquals("用户601", text(user, R.id.text_attestation_title))
        assertEquals("收益比例30%", text(user, R.id.text_attestation_title2))
        assertEquals("粉丝数量: 128", text(user, R.id.text_attestation_bottom))
        // The button container is hidden on another user's detail.
        assertEquals(View.GONE, user.findViewById<View>(R.id.btn_container).visibility)
        user.findViewById<EditText>(R.id.edit_search).setText("视频1")
        user.findViewById<View>(R.id.text_btn_search).performClick()
        // Searching for the text 视频1 returns the 3 videos 视频10, 视频11 and 视频12.
        until("the search") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("视频10", "视频11", "视频12"), names(list))
    }

    @Test
    fun closingTheCentreDropsItsAnswer() {
        // Only create() runs before destroy(), so the screen's first request is sent and then its
        // activity is destroyed.
        val screen = Robolectric.buildActivity(AttestationControllerActivity::class.java).create()
        screen.destroy()
        // The real sleep lets the background answer arrive, and idleFor runs anything it posted;
        // the label stays empty, which shows the answer is not applied once the screen is gone.
        Thread.sleep(300)
        idleFor(300)
        assertEquals("", text(screen.get(), R.id.text_attestation_class_1))
    }
}
