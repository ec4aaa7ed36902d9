/*
 * Plays a live room's overlay animations for three streams of events: room entrances, chat or
 * gift-notice messages, and gift effects. Each stream has its own queue. dispatchChatInfo or
 * dispatchGiftRec takes one item off a queue and posts it to MyHandler. MyHandler renders the item
 * by its what code (1 for an entrance, 2 for a message, 5 for a gift). When the animation ends, or
 * a timed callback fires, its views are removed and the next item from the same queue is
 * dispatched, so each queue plays back in order. Codes 3, 4 and 6 start a chain, and
 * enqueueMessage starts the message chain by itself.
 */
package cn.elrevia.show.linkus.srsc.classed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.elrevia.show.linkus.NimApplication
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.bean.ChatInfo
import cn.elrevia.show.linkus.srsc.bean.GiftRecBean
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil
import cn.elrevia.show.linkus.srsc.utli.LogUtils
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager
import cn.elrevia.show.linkus.uikit.common.activity.JUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue

import pl.droidsonroids.gif.GifImageView

/**
 * The three ViewGroups receive the inflated overlays: chatLayout gets entrance banners,
 * messageLayout gets chat lines and gift notices, and giftLayout gets gift effects.
 * animationLayout holds the large entrance animation for levels above 200.
 */
class GiftMangerList(
        val activity: Activity, val chatLayout: ViewGroup,
        val messageLayout: ViewGroup, val giftLayout: ViewGroup, animationLayout: FrameLayout) {
    val TAG = "GiftMangerList"

    /**
     * The FrameLayout constructor argument is kept as a plain ViewGroup, since it is only used for
     * addView and removeView.
     */
    val animationLayout: ViewGroup = animationLayout

    /**
     * Every queue is a LinkedBlockingQueue, so items may be added from other threads. Polling
     * happens only in the dispatch helpers.
     */
    val enterQueue = LinkedBlockingQueue<ChatInfo>()
    val messageQueue = LinkedBlockingQueue<ChatInfo>()
    val giftQueue = LinkedBlockingQueue<GiftRecBean>()

    /**
     * MyHandler uses the no-argument Handler constructor, so messages run on the looper of the
     * thread that constructs GiftMangerList. Every view change in this class happens in those
     * messages or in animation callbacks.
     */
    val handler = MyHandler()

    companion object {

        // Posts at most one item per call. An empty queue sends nothing, which ends the chain
        // until a message with what 3 or 4 restarts it. Nothing is dispatched once the activity is
        // gone, so no views are added to a dead screen.
        fun dispatchChatInfo(list: GiftMangerList, que: LinkedBlockingQueue<ChatInfo>, what: Int) {
            if (ActivityManager.isActivityGone(list.activity)) {
                return
            }
            if (que.size > 0) {
                LogUtils.logInfo(list.TAG, que.size.toString() + "size")
                // poll returns null if another thread emptied the queue after the size check. The
                // null test then skips the send.
                val chatInfo = que.poll()
                if (chatInfo != null) {
                    val msg = Message()
                    msg.obj = chatInfo
                    msg.what = what
                    list.handler.sendMessage(msg)
                }
            }
        }

        // Same one-item-per-call rule as dispatchChatInfo, but for giftQueue. The caller passes 5,
        // so the item reaches the gift branch of MyHandler.
        fun dispatchGiftRec(list: GiftMangerList, que: LinkedBlockingQueue<GiftRecBean>, what: Int) {
            if (ActivityManager.isActivityGone(list.activity)) {
                return
            }
            //礼物动画
            if (que.size > 0) {
                LogUtils.logInfo(list.TAG, que.size.toString() + "size")
                val giftRecBean = que.poll()
                if (giftRecBean != null) {
                    val msg = Message()
                    msg.obj = giftRecBean
                    msg.what = what
                    list.handler.sendMessage(msg)
                }
            }
        }


        // loops is set to 1, so onFinished fires after a single pass. That is the point where the
        // next queued item is pulled.
        fun startSvgaAnimation(list: GiftMangerList, entity: SVGAVideoEntity,
                               svgaImageView: SVGAImageView, isEnterRoom: Boolean, ll: View?) {
            val drawable = SVGADrawable(entity, SVGADynamicEntity())
            svgaImageView.setImageDrawable(drawable)
            svgaImageView.loops = 1
            svgaImageView.startAnimation()

            svgaImageView.setCallback(object : SVGACallback {
                override fun c() {

                }

                // Entrance playback dispatches the next entrance and removes both the banner and
                // the SVGA view. Gift playback dispatches the next gift and clears giftLayout,
                // which also drops the SVGA view that playSvgaStream added there.
                override fun onFinished() {
                    if (isEnterRoom) {
                        dispatchChatInfo(list, list.enterQueue, 1)
                        list.chatLayout.removeView(ll)
                        list.animationLayout.removeView(svgaImageView)
                    } else {
                        // dispatchGiftRec only posts a message, so the clear on the next line runs
                        // before the next gift is drawn.
                        dispatchGiftRec(list, list.giftQueue, 5)
                        //撤掉礼物
                        list.giftLayout.removeAllViews()
                    }
                    list.chatLayout.removeView(ll)
                }

                override fun onStep(frame: Int, percentage: Double) {

                }
            })
        }
    }

    /**
     * The view is added to svgaViewParent and returned at once. Playback starts later, in
     * onComplete. The gift branch of MyHandler calls this with isEnterRoom false and a null ll, so
     * the onFinished gift path applies there.
     */
    fun playSvgaStream(streamFile: InputStream, streamFileName: String, svgaViewParent: ViewGroup
                       , isEnterRoom: Boolean, ll: View?): View {
        val svgaView = SVGAImageView(activity)
        svgaViewParent.addView(svgaView)
        SVGAParser(activity).f(streamFile, streamFileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                startSvgaAnimation(this@GiftMangerList, videoItem, svgaView, isEnterRoom, ll)
            }

            override fun onError() {
            }

        }, true)
        return svgaView
    }

    /**
     * Glide is given the application context rather than the activity. The head_image_ico
     * placeholder shows while loading. The gift branch of case 2 also uses this for the gift icon
     * URL.
     */
    fun loadAvatar(path: String?, iv: ImageView) {
        Glide.with(NimApplication.appContext)
                .load(path)
                .apply(RequestOptions().placeholder(R.mipmap.head_image_ico))
                .into(iv)
    }

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Codes 1, 2 and 5 render an item carried in msg.obj. Codes 3, 4 and 6 carry nothing
            // and just dispatch the first item of their queue.
            when (msg.what) {
                1 -> {

                    //进场
                    val chatInfo = msg.obj as ChatInfo
                    // An empty or non-numeric level falls back to 1. For example, "abc" fails
                    // parseInt and gives levelInt 1, so it takes the plain left banner unless car
                    // is set.
                    val level = if (TextUtils.isEmpty(chatInfo.level)) "1" else chatInfo.level
                    var levelInt = 1
                    try {
                        levelInt = Integer.parseInt(level)
                    } catch (e: Exception) {
                        levelInt = 1
                    }

                    // A nonzero car wins over any level. Otherwise, a level above 200 gets the
                    // large animation and all other levels get the left banner.
                    if (chatInfo.car != 0) {
                        //右边进房动画
                        val ll = View.inflate(activity, R.layout.right_enter_room_layout, null)
                        val allLl = ll.findViewById<LinearLayout>(R.id.all_ll)
                        val nickNameTv = ll.findViewById<TextView>(R.id.nick_name_tv)
                        val headImageView = ll.findViewById<RoundImageViewCorner>(R.id.head_iv)
                        loadAvatar(chatInfo.avatar, headImageView)
                        nickNameTv.text = chatInfo.nickName
                        chatLayout.addView(ll)
                        val translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.autotranstoright)

                        allLl.startAnimation(translateAnimation)

                        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(p0: Animation?) {
                            }

                            override fun onAnimationEnd(p0: Animation?) {
                                chatLayout.removeView(ll)
                                dispatchChatInfo(this@GiftMangerList, enterQueue, 1)
                            }

                            override fun onAnimationRepeat(p0: Animation?) {

                            }

                        })
                    } else if (levelInt > 200) {

                        //左边进房动画
                        val multiLl = View.inflate(activity, R.layout.left_animation_layout, null)
                        // animation1_rl serves levels 201 to 250 and animation2_rl serves 251 and
                        // up. For example, level 250 shows the first and 251 the second.
                        animationLayout.addView(multiLl)
                        val animation1Rl = multiLl.findViewById<RelativeLayout>(R.id.animation1_rl)
                        val animation2Rl = multiLl.findViewById<RelativeLayout>(R.id.animation2_rl)
                        val headImageView: RoundImageViewCorner
                        if (levelInt <= 250) {


                            animation1Rl.setVisibility(View.VISIBLE)
                            animation2Rl.setVisibility(View.GONE)
                            headImageView = multiLl.findViewById(R.id.head1_iv) as RoundImageViewCorner
                            loadAvatar(chatInfo.avatar, headImageView)
                        } else {

                            animation1Rl.setVisibility(View.GONE)
                            animation2Rl.setVisibility(View.VISIBLE)
                            headImageView = multiLl.findViewById(R.id.head2_iv) as RoundImageViewCorner
                            loadAvatar(chatInfo.avatar, headImageView)
                        }

                        // Two phases of 1500 ms each. First, scale grows 0 to 1 while alpha fades
                        // in 0 to 1. Then scale shrinks 1.5 to 0 while alpha fades out 1 to 0. The
                        // names alphaAnimation and alphaAnimationEntTime are the reverse of what
                        // they do: the first fades out and the second fades in.
                        val animationSet = AnimationSet(false)
                        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f)
                        scaleAnimation.duration = 1500
                        scaleAnimation.fillAfter = true

                        val alphaAnimation = AlphaAnimation(1f, 0f)
                        alphaAnimation.duration = 1500
                        alphaAnimation.fillAfter = true


                        val scaleAnimationEndTime = ScaleAnimation(1.5f, 0f, 1.5f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f)
                        scaleAnimationEndTime.duration = 1500
                        scaleAnimationEndTime.fillAfter = true


                        val alphaAnimationEntTime = AlphaAnimation(0f, 1f)
                        alphaAnimationEntTime.duration = 1500
                        alphaAnimationEntTime.fillAfter = true


                        animationSet.addAnimation(scaleAnimation)
                        animationSet.addAnimation(alphaAnimationEntTime)
                        multiLl.startAnimation(animationSet)


                        // The fade-in's end is used as the signal that phase one is over. Phase
                        // two is then started on the same view.
                        alphaAnimationEntTime.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                val animationSetEnd = AnimationSet(false)
                                // The 10 ms offset delays phase two slightly after phase one ends.
                                scaleAnimationEndTime.startOffset = 10
                                alphaAnimation.startOffset = 10

                                animationSetEnd.addAnimation(scaleAnimationEndTime)
                                animationSetEnd.addAnimation(alphaAnimation)
                                multiLl.startAnimation(animationSetEnd)
                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }
                        })

                        // The end of the shrink marks the end of the whole entrance. The view is
                        // removed from animationLayout and the next entrance is pulled.
                        scaleAnimationEndTime.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationEnd(animation: Animation) {

                                animationLayout.removeView(multiLl)
                                dispatchChatInfo(this@GiftMangerList, enterQueue, 1)
                            }

                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }
                        })

                    } else {


                        val leftLayout = View.inflate(activity, R.layout.left_layout, null)
                        chatLayout.addView(leftLayout)
                        val leftTv = leftLayout.findViewById<TextView>(R.id.left_tv)
                        val bagImageView = leftLayout.findViewById<ImageView>(R.id.bag_iv)
                        val headImageView = leftLayout.findViewById<RoundImageViewCorner>(R.id.head_iv)
                        val gradeTv = leftLayout.findViewById<TextView>(R.id.grade_tv)
                        val bagLl = leftLayout.findViewById<LinearLayout>(R.id.bag_ll)

                        val leftRl = leftLayout.findViewById<RelativeLayout>(R.id.left_rl)
                        // Bag art is chosen by level: below 51 uses bag 1, 51 to 100 bag 2, 101 to
                        // 150 bag 3, and 151 to 200 bag 4. Here a missing level counts as 0,
                        // giving bag 1, and other non-numeric text also becomes 0 through
                        // toIntOrNull.
                        val level = chatInfo.level
                        val rank = if (TextUtils.isEmpty(level)) "0" else level
                        val intRank = rank.toIntOrNull() ?: 0
                        if (intRank < 51) {
                            //一号库
                            bagImageView.setImageResource(R.drawable.link_grad_bag_ico)
                        } else if (intRank <= 100) {
                            //2号库
                            bagImageView.setImageResource(R.mipmap.link_grad_bag2_ico)
                        } else if (intRank <= 150) {
                            //3号库
                            bagImageView.setImageResource(R.mipmap.link_grad_bag3_ico)
                        } else if (intRank <= 200) {
                            //4号库
                            bagImageView.setImageResource(R.mipmap.link_grad_bag4_ico)
                        }
                        loadAvatar(chatInfo.avatar, headImageView)
                        leftRl.setVisibility(View.VISIBLE)
                        val levelGrad = chatInfo.level
                        val rankGrad = if (TextUtils.isEmpty(levelGrad)) "1" else levelGrad
                        // For the grade badge, a missing level counts as 1 rather than 0.
                        HeadBoundsUtil.setRankBackground(activity, rankGrad, gradeTv)

                        var rankGradInt = 1
                        try {
                            rankGradInt = Integer.parseInt(rankGrad)
                        } catch (e: Exception) {
                            rankGradInt = 1
                        }

                        // Only levels 151 to 200 reach this branch with the extra 5 dp left
                        // padding on the bag row. For example, 180 gets padding and 150 does not.
                        if (rankGradInt > 150) {
                            // 需加padding
                            bagLl.setPadding(JUtils.dip2Px(5), 0, 0, 0)
                        } else {
                            bagLl.setPadding(0, 0, 0, 0)
                        }

                        if (!TextUtils.isEmpty(chatInfo.nickName)) {
                            // Line breaks are stripped from the nickname so the banner stays on
                            // one line. A tab separates it from the entered-the-room text. An
                            // empty nickname leaves the layout's default text.
                            leftTv.text = chatInfo.nickName.replace("\n", "") + "\t" +
                                    activity.getString(R.string.enter_the_room2)
                        }

                        val leftTranslateAnimation = AnimationUtils.loadAnimation(activity, R.anim.transtoleft)

                        leftRl.startAnimation(leftTranslateAnimation)

                        leftTranslateAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(p0: Animation?) {
                            }

                            // Name and grade appear only after the slide-in completes. The banner
                            // then holds for 2000 ms before it is hidden, the next entrance is
                            // dispatched and the layout is removed.
                            override fun onAnimationEnd(p0: Animation?) {
                                leftTv.setVisibility(View.VISIBLE)
                                gradeTv.setVisibility(View.VISIBLE)
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        leftRl.setVisibility(View.GONE)


                                        dispatchChatInfo(this@GiftMangerList, enterQueue, 1)
                                        chatLayout.removeView(leftLayout)
                                    }
                                }, 2000)
                            }

                            override fun onAnimationRepeat(p0: Animation?) {
                            }

                        })

                    }
                }
                2 -> {

                    //发言
                    val chatInfo2 = msg.obj as ChatInfo

                    val rightView: View
                    // Type "8" is an ordinary chat line shown as "nickname:" plus the text, grade
                    // badge and VIP icon. Every other type is shown as a gift notice.
                    if ("8" == chatInfo2!!.type) {
                        rightView = View.inflate(activity, R.layout.all_message_right_layout, null)

                        rightView.visibility = View.VISIBLE
                        val textTv = rightView.findViewById<TextView>(R.id.text_tv)

                        val nickNameTv = rightView.findViewById<TextView>(R.id.nick_name_tv)
                        val gradeTv = rightView.findViewById<TextView>(R.id.grade_tv)
                        val vipRank = rightView.findViewById<ImageView>(R.id.vip_rank_iv)
                        nickNameTv.setText(String.format("%s:", chatInfo2.nickName))
                        textTv.setText(chatInfo2.text)
                        HeadBoundsUtil.setRankBackground(activity, chatInfo2.level, gradeTv)
                        HeadBoundsUtil.setLiveRankVipIcon(chatInfo2.vip, vipRank)
                    } else {
                        rightView = View.inflate(activity, R.layout.right_layout, null)
                        val rightTv = rightView.findViewById<TextView>(R.id.right_tv)
                        val giftImageView = rightView.findViewById<ImageView>(R.id.gift_iv)
                        rightView.visibility = View.VISIBLE
                        // With an empty anchorName, the text and gift icon are not set, and the
                        // notice shows the layout's defaults.
                        if (!TextUtils.isEmpty(chatInfo2.anchorName)) {
                            rightTv.text = String.format(activity.getString(R.string.send_out),
                                    chatInfo2.nickName, chatInfo2.anchorName)
                            loadAvatar(chatInfo2.giftUrl, giftImageView)
                        }
                    }

                    messageLayout.addView(rightView)
                    val rightTranslateAnimation = AnimationUtils.loadAnimation(activity, R.anim.transtoright)
                    rightTranslateAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        // The message stays on screen 3000 ms after sliding in. dispatchChatInfo
                        // only queues a handler message, so removeAllViews clears this line before
                        // the next one is inflated.
                        override fun onAnimationEnd(animation: Animation) {
                            Handler().postDelayed({
                                dispatchChatInfo(this@GiftMangerList, this@GiftMangerList.messageQueue, 2)
                                messageLayout.removeAllViews()
                            }, 3000)
                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }
                    })

                    rightView.startAnimation(rightTranslateAnimation)
                }
                // Starts the entrance chain. The entrance chain continues only from animation-end
                // callbacks, so this code is needed to begin each run.
                3 ->
                    //进场 异步处理
                    dispatchChatInfo(this@GiftMangerList, enterQueue, 1)
                4 ->
                    //发言 异步处理
                    dispatchChatInfo(this@GiftMangerList, messageQueue, 2)
                5 -> {

                    val giftRecBean = msg.obj as GiftRecBean
                    // Gift ids "6", "11", "12", "13", "77" and "82" use built-in effects. Any
                    // other id is looked up as a downloaded SVGA file. The delays passed to
                    // scheduleGiftClear set how long each built-in effect stays before the next
                    // gift.
                    if ("6" == giftRecBean.data.giftId) {
                        addCenterGiftView(1)

                        scheduleGiftClear(2000)
                    } else if ("11" == giftRecBean.data.giftId) {

                        addCenterGiftView(2)
                        scheduleGiftClear(2200)
                    }  else if ("12" == giftRecBean.data.giftId) {

                        // The gift 12 layout holds two frame animations, a body and a tail. Their
                        // drawables must be AnimationDrawable or the casts fail.
                        val giftLayoutTmp = View.inflate(activity, R.layout.gift12_layout, null)
                        giftLayout.addView(giftLayoutTmp)

                        val animationRl: RelativeLayout = giftLayoutTmp.findViewById(R.id.animation_rl)
                        val animationIv: ImageView = giftLayoutTmp.findViewById(R.id.animation_iv1)
                        val animationIvTail: ImageView = giftLayoutTmp.findViewById(R.id.animation_iv2)
                        val anim = animationIv!!.drawable as AnimationDrawable
                        val animTail = animationIvTail!!.drawable as AnimationDrawable
                        anim.start()
                        animTail.start()

                        // Trace for a 1080 x 1920 screen: the first move is translationX from -720
                        // to -360. Next, translationY goes 0 to 320 and 320 to 640 while X goes
                        // -360 to 216. Last, X goes 216 to 1440, off the right edge.
                        val screenHeight = JUtils.getScreenHeight()
                        val screenWith = JUtils.getScreenWidth()
                        val xTo = -(screenWith * 2 / 3).toFloat()
                        val xTo2 = -(screenWith / 3).toFloat()

                        val animator = ObjectAnimator.ofFloat(animationRl, "translationX", xTo, xTo2)
                        val aniamtor1 = ObjectAnimator.ofFloat(animationRl, "translationY", 0f, (screenHeight / 6).toFloat())
                        val aniamtor2 = ObjectAnimator.ofFloat(animationRl, "translationY", (screenHeight / 6).toFloat(), (screenHeight / 3).toFloat())
                        val aniamtor13 = ObjectAnimator.ofFloat(animationRl, "translationX", xTo2, (screenWith / 5).toFloat())
                        val aniamtor3 = ObjectAnimator.ofFloat(animationRl, "translationX", (screenWith / 5).toFloat(), (screenWith * 4 / 3).toFloat())

                        val animatorSet = AnimatorSet()
                        // AnimatorSet.setDuration applies 2000 ms to every child. The three phases
                        // therefore take about 6000 ms in total.
                        animatorSet.duration = 2000

                        // The builder chain orders the animators: animator runs first, then
                        // aniamtor2, aniamtor13 and aniamtor1 together, then aniamtor3.
                        animatorSet.play(aniamtor2).with(aniamtor13).before(aniamtor3).after(animator).with(aniamtor1)
                        animatorSet.start()
                        // Gift 12 schedules no clear here. Moving to the next gift is left to
                        // GiftAnimatorListener, which receives this GiftMangerList.
                        animatorSet.addListener(GiftAnimatorListener(this@GiftMangerList))

                    } else if ("13" == giftRecBean.data.giftId) {
                        val giftLayoutTmp = View.inflate(activity, R.layout.gift_star_layout, null)
                        giftLayout.addView(giftLayoutTmp)
                        // The star offsets are absolute pixels. For star_3 on a 1080 x 1920
                        // screen, the star moves from x 270, y -960 to x -1080, y 640.
                        val screenHeight = JUtils.getScreenHeight()
                        val screenWith = JUtils.getScreenWidth()

                        addStarAnimation(R.drawable.star_3, screenWith / 4, -screenWith, -screenHeight / 2,
                                screenHeight / 3, giftLayoutTmp)

                        addStarAnimation(R.drawable.star_4, screenWith, -screenWith / 2, -screenHeight / 2,
                                screenHeight / 3, giftLayoutTmp)

                        addStarAnimation(R.drawable.star_1, screenWith / 2, -screenWith / 2, -screenHeight / 2,
                                screenHeight / 5, giftLayoutTmp)
                        addStarAnimation(R.drawable.star_2, screenWith / 3, -screenWith / 2, -screenHeight / 3,
                                screenHeight / 3, giftLayoutTmp)

                        addStarAnimation(R.drawable.star_5, screenWith / 4, -screenWith / 2, -screenHeight / 3,
                                screenHeight / 2, giftLayoutTmp)
                        addStarAnimation(R.drawable.star_6, screenWith / 3, -screenWith / 2, -screenHeight / 2,
                                screenHeight / 4, giftLayoutTmp)
                        addStarAnimation(R.drawable.star_7, screenWith / 3, -screenWith / 2, -screenHeight / 2,
                                screenHeight / 6, giftLayoutTmp)

                        // Each star runs 3 passes of 1000 ms. The 4000 ms clear therefore leaves
                        // about a second for the tower-out animation before giftLayout is emptied.
                        scheduleGiftClear(4000)
                    }else if ("77" == giftRecBean.data.giftId) {
                        // 三轮跑车
                        val gifImageView = GifImageView(activity)
                        // GIF gifts are added full size to giftLayout. They have no end callback,
                        // so the fixed delay alone decides when the next gift plays.
                        gifImageView.setImageResource(R.drawable.tricycle_couple)
                        giftLayout.addView(gifImageView)
                        scheduleGiftClear(3500)
                    }else if ("82" == giftRecBean.data.giftId) {
                        // 生日礼物
                        val gifImageView = GifImageView(activity)
                        gifImageView.setImageResource(R.drawable.birthday_present)
                        giftLayout.addView(gifImageView)
                        scheduleGiftClear(6500)
                    } else {
                        // The file is read from the app-private "gifts" directory as
                        // gift_<id>.svga. For example, id 40 resolves to gifts/gift_40.svga.
                        val url = "/gift_" + giftRecBean.data.giftId + ".svga"
                        val file = File(activity.getDir("gifts", Context.MODE_PRIVATE).toString() + url)
                        if (file.exists()) {
                            Log.d("LocalGift", "Local Gift Loaded")

                            try {
                                val inputStream = FileInputStream(file)
                                playSvgaStream(inputStream, "gift_${giftRecBean.data.giftId}.svga",
                                        giftLayout, false, null)
                            } catch (e: FileNotFoundException) {
                                Log.d("LocalGift", e.message);
                                Log.d("LocalGift", e.toString());
                                e.printStackTrace();
                            }
                        } else {

                            Log.d("LocalGift", "Local Gift Not exists")
                            // A missing file still calls scheduleGiftClear, with no delay, so the
                            // gift chain moves on to the next item.
                            scheduleGiftClear(0)
                        }
                    }
                }
                // Starts the gift chain. Later gifts are pulled by scheduleGiftClear, by the SVGA
                // onFinished callback, or by code outside this class.
                6 ->
                    //礼物 异步处理
                    dispatchGiftRec(this@GiftMangerList, giftQueue, 5)
            }
        }


    }


    /**
     * 添加礼物动画view
     *
     * @param state
     */
    fun addCenterGiftView(state: Int): View {
        var imageView: ImageView? = null
        val view = View.inflate(activity, R.layout.center_layout, null)
        giftLayout.addView(view)

        imageView = view.findViewById(R.id.gift_iv)
        // State 1 selects the gift 6 frame animation and any other value selects the gift 11 one.
        // The drawable must be an AnimationDrawable or the cast below fails.
        if (state == 1) {
            imageView?.setImageResource(R.drawable.gift_animation_ico6)
        } else {
            imageView?.setImageResource(R.drawable.gift_animation_ico11)
        }

        val drawable = imageView?.drawable as AnimationDrawable
        drawable.start()
        return view
    }

    /**
     * Each star is added to giftLayout, not to manRlTmp. manRlTmp is only used to find out_iv for
     * the follow-up animation.
     */
    fun addStarAnimation(iconId: Int, xStart: Int, xEnd: Int, yStart: Int, yEnd: Int, manRlTmp: View) {
        val imageView = ImageView(activity)
        giftLayout.addView(imageView)
        imageView.setImageResource(iconId)
        imageView.scaleType = ImageView.ScaleType.CENTER
        val animationOut = TranslateAnimation(xStart.toFloat(), xEnd.toFloat(), yStart.toFloat(), yEnd.toFloat())
        animationOut.duration = 1000
        // repeatCount 2 means three runs of 1000 ms, so onAnimationEnd fires after about 3000 ms.
        animationOut.repeatCount = 2
        imageView.animation = animationOut
        animationOut.startNow()

        animationOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Each star removes itself and starts the gift_tower_out animation on the shared
            // out_iv. With seven stars, that view's animation is restarted once per star.
            override fun onAnimationEnd(animation: Animation) {
                giftLayout.removeView(imageView)
                val animationOut = AnimationUtils.loadAnimation(activity, R.anim.gift_tower_out) as TranslateAnimation
                animationOut.duration = 1000

                val iv = manRlTmp.findViewById<View>(R.id.out_iv) as ImageView
                iv.startAnimation(animationOut)
                animationOut.setAnimationListener(TowerOutAnimationListener(this@GiftMangerList, iv))
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * Both the next-gift dispatch and the clear wait for the delay. The dispatched gift is handled
     * after this runnable returns, so it draws into an already emptied giftLayout.
     */
    fun scheduleGiftClear(duration: Int) {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                dispatchGiftRec(this@GiftMangerList, giftQueue, 5)
                //撤掉礼物
                giftLayout.removeAllViews()
            }
        }, duration.toLong())
    }

    fun enqueueMessage(chatInfo: ChatInfo) {
        //消息不为空的情况下 在队列中等待
        if (messageQueue.size == 0 && messageLayout.childCount == 0) {
            // The chain is started only when nothing is queued or on screen, after a 1000 ms delay
            // through what 4. For example, the first message after a quiet period appears about a
            // second later.
            messageQueue.add(chatInfo)

            handler.sendEmptyMessageDelayed(4, 1000)
        } else {
            // A message that is queued or showing keeps the chain alive, because its 3000 ms end
            // callback dispatches again. Adding to the queue is enough here.
            messageQueue.add(chatInfo)
        }
    }
}
