/*
 * Shows a full-window screen in one of two modes: recording today's weight, or setting the current
 * and goal weights. The mode comes from a string extra on the launching Intent, which the
 * companion's start functions build. initData reads the mode and calls setupRecordView or
 * setupGoalView. Each fills its fields from WeightRepository and wires the shared save button. A
 * save writes through WeightRepository and finishes the activity, while unparsable input leaves
 * the screen open.
 */
package com.quavafen.stepaward.module.lanrevia

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager.LayoutParams
import android.widget.Toast

import com.quavafen.stepaward.databinding.ActivityWeightRecordBinding
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.base.activity.AbstractActivity

import unnamed.visible

/**
 * 记录体重/目标体重
 *
 * 使用 Activity 组件
 */
class WeightRecordActivity : AbstractActivity<ActivityWeightRecordBinding>() {

    /**
     * 当前模式
     */
    private var currentMode: String = StringHelper.decode("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun initView() {}

    override fun initData() {
        // The mode extra must be present: getStringExtra returns null when it is missing, and !!
        // then throws NullPointerException.
        currentMode = intent.getStringExtra(extraMode)!!
        // A mode matching neither constant sets up no content and wires no save button, so only
        // the close button works.
        when (currentMode) {
            modeGoal -> {
                // 显示目标体重
                setupGoalView()
            }
            modeRecord -> {
                // 显示体重记录
                setupRecordView()
            }
        }
        // 返回
        mBinding.btnClose.setOnClickListener {
            finish()
        }
    }

    /**
     * bottom 弹窗
     */
    private fun setupWindow() {
        val win = window
        // 取消内边距
        win.decorView.setPadding(0, 0, 0, 0)
        // Edits to lp take effect only once they are reassigned to win.attributes below, which
        // makes the window re-apply its layout.
        val lp = win.attributes
        // Gravity is BOTTOM, but with both dimensions MATCH_PARENT the window spans the whole
        // screen.
        lp.gravity = Gravity.BOTTOM
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.MATCH_PARENT
        win.attributes = lp
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * 记录体重
     */
    private fun setupRecordView() {
        mBinding.tvTitle.text = StringHelper.decode("")
        mBinding.layoutRecordInput.visible()
        mBinding.layoutRecordButtons.visible()

        // Prefills with the last saved weight, or 0 when nothing has been saved yet.
        val currentWeightValue = WeightRepository.getLastWeight()
        mBinding.etWeight.setTextAtEnd("$currentWeightValue") // 默认最新重量

        mBinding.btnSave.setOnClickListener {
            // Blank or non-integer text such as "70.5" makes toIntOrNull return null, so the click
            // is ignored and the screen stays open.
            val currentWeight = mBinding.etWeight.text.toString().toIntOrNull() ?: return@setOnClickListener
            // saveWeight also updates today's dated record, so getWeightChange and the next
            // prefill both reflect this value.
            WeightRepository.saveWeight(currentWeight)
            finish()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        // - 操作
        mBinding.btnMinus.setOnClickListener {
            // Decrements with a floor of 0: "5" becomes "4", while "0" or a typed "-3" becomes
            // "0". Unparsable text leaves the field unchanged.
            val txt = mBinding.etWeight.text.toString()
            var nextVal = txt.toIntOrNull() ?: return@setOnClickListener
            if (nextVal >= 1) {
                nextVal -= 1
            } else {
                nextVal = 0
            }
            mBinding.etWeight.setTextAtEnd("$nextVal")
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        // + 操作
        mBinding.btnPlus.setOnClickListener {
            // Increments with no upper bound, so "-3" becomes "-2", and Int.MAX_VALUE wraps to
            // Int.MIN_VALUE.
            val txt = mBinding.etWeight.text.toString()
            var nextVal = txt.toIntOrNull() ?: return@setOnClickListener
            nextVal += 1
            mBinding.etWeight.setTextAtEnd("$nextVal")
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * 设置目标体重
     */
    private fun setupGoalView() {
        mBinding.tvTitle.text = StringHelper.decode("")
        mBinding.layoutGoal.visible()

        mBinding.layoutGoalCurrent.visible()
        mBinding.layoutGoalTarget.visible()
        mBinding.layoutGoalFooter.visible()

        // Both fields start from the separately stored current and target values, each 0 if never
        // set, not from the dated records.
        val currentWeightValue = WeightRepository.getCurrentWeight()
        mBinding.etCurrentWeight.setTextAtEnd("$currentWeightValue") // 当前体重

        val goalWeightValue = WeightRepository.getTargetWeight()
        mBinding.etTargetWeight.setTextAtEnd("$goalWeightValue") // 目标体重

        // 保存按钮 click
        mBinding.btnSave.setOnClickListener {
            // Saves only when the current weight is at least the goal. For example, 70 and 65
            // saves and closes, and so do 65 and 65, but 60 and 65 shows a toast and stays open.
            var currentWeight = mBinding.etCurrentWeight.text.toString().toIntOrNull() ?: return@setOnClickListener // 当前体重
            var goalWeight = mBinding.etTargetWeight.text.toString().toIntOrNull() ?: return@setOnClickListener // 目标体重
            // 判断当前体重是否比目标重
            if (currentWeight >= goalWeight) {
                // Writes only the two standalone values and adds no dated record, so
                // getWeightChange is unaffected.
                WeightRepository.setCurrentWeight(currentWeight)
                WeightRepository.setTargetWeight(goalWeight)
                finish()
            } else {
                Toast.makeText(this, StringHelper.decode(""), Toast.LENGTH_SHORT).show()
            }
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityWeightRecordBinding {
        val binding = ActivityWeightRecordBinding.inflate(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    companion object {
        @JvmField
        val modeGoal: String = StringHelper.decode("")
        @JvmField
        val modeRecord: String = StringHelper.decode("")
        @JvmField
        val extraMode: String = StringHelper.decode("")

        @JvmStatic
        fun startGoalMode(context: Context) {
            start(context, StringHelper.decode(""))
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        @JvmStatic
        fun startRecordMode(context: Context) {
            start(context, StringHelper.decode(""))
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }

        /**
         * Starts the activity with an explicit Intent carrying mode as a string extra. No
         * FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
         */
        @JvmStatic
        fun start(context: Context, mode: String) {
            val intent = Intent(context, WeightRecordActivity::class.java)
            intent.putExtra(StringHelper.decode(""), mode)
            context.startActivity(intent)
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    }

}
