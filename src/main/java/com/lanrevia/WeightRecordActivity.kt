/*
 * Shows a full-screen, bottom-anchored page that edits either the weight plan or today's weight,
 * picked by the page type string the companion starters put in the intent. Fields are prefilled
 * from WeightRepository, and Save writes back through it and closes the page; unparsable input
 * leaves the page open.
 */
package com.lanrevia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import com.lanrevia.databinding.ActivityWeightRecordBinding
import com.obraren.tool.base.activity.AbstractActivity
import unnamed.visible

class WeightRecordActivity : AbstractActivity<ActivityWeightRecordBinding>() {

    private var pageType = TYPE_PLAN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityWeightRecordBinding.inflate(inflater)

    override fun initView() {

    }

    override fun initData() {
        // A missing extra becomes an empty string, replacing the plan default, so neither section
        // is shown and only the close button works.
        pageType = intent.getStringExtra(PAGE_TYPE).orEmpty()
        if (pageType == TYPE_PLAN) {
            setupPlanView()
        } else if (pageType == TYPE_TODAY) {
            setupTodayView()
        }

        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    private fun setupPlanView() {
        binding.tvTitle.text = "管理计划"
        binding.planGroup.visible()
        binding.planLabel.visible()
        binding.planLabel2.visible()
        binding.planLabel3.visible()
        binding.etOrigin.setTextAndMoveCursor(WeightRepository.getOriginWeight().toString())
        binding.etTarget.setTextAndMoveCursor(WeightRepository.getTargetWeight().toString())
        binding.btnSave.setOnClickListener {
            // A field that holds no whole number saves nothing.
            val originWeight = binding.etOrigin.text.toString().toIntOrNull() ?: return@setOnClickListener
            val weightTarget = binding.etTarget.text.toString().toIntOrNull() ?: return@setOnClickListener
            // Origin must be at least the target: 70 and 65 are saved, and so are equal values,
            // while 60 and 65 only show the toast.
            if (originWeight >= weightTarget) {
                WeightRepository.saveOriginWeight(originWeight)
                WeightRepository.saveTargetWeight(weightTarget)
                finish()
            } else {
                Toast.makeText(this, "初始体重需要大于目标体重", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupTodayView() {
        binding.tvTitle.text = "记录体重"
        binding.todayGroup.visible()
        binding.todayLabel.visible()
        // A weight never saved reads as 0, so the field then shows 0.
        binding.etToday.setTextAndMoveCursor(WeightRepository.getTodayWeight().toString())
        binding.btnSave.setOnClickListener {
            // Saves the text as shown, including any value typed by hand; no whole number saves nothing.
            WeightRepository.saveTodayWeight(binding.etToday.text.toString().toIntOrNull() ?: return@setOnClickListener)
            finish()
        }
        binding.btnPlus.setOnClickListener {
            val weight = binding.etToday.text.toString().toIntOrNull() ?: return@setOnClickListener
            // Plus has no upper bound; an empty or non-numeric field ignores the tap.
            binding.etToday.setTextAndMoveCursor((weight + 1).toString())
        }
        binding.btnMinus.setOnClickListener {
            val weight = binding.etToday.text.toString().toIntOrNull() ?: return@setOnClickListener
            // Minus stops at zero: 1 becomes 0, 0 stays 0, and a typed negative such as -3 is
            // replaced with 0.
            binding.etToday.setTextAndMoveCursor(if (weight < 1) "0" else (weight - 1).toString())
        }
    }

    private fun setupWindow() {
        window.apply {
            // 去掉默认内边距, 窗口从底部铺满屏幕
            decorView.setPadding(0, 0, 0, 0)

            attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Assigning the attributes back to the window makes it apply the changed gravity and
            // size; editing the object alone does not push them.
            attributes = attributes
        }
    }

    companion object {

        /**
         * Extra key shared by start and initData.
         */
        private const val PAGE_TYPE = "page_type"

        const val TYPE_TODAY = "type_today"
        const val TYPE_PLAN = "type_plan"

        @JvmStatic
        fun startToday(context: Context) {
            start(context, TYPE_TODAY)
        }

        @JvmStatic
        fun startPlan(context: Context) {
            start(context, TYPE_PLAN)
        }

        @JvmStatic
        fun start(context: Context, pageType: String) {
            val intent = Intent(context, WeightRecordActivity::class.java)
            intent.putExtra(PAGE_TYPE, pageType)
            context.startActivity(intent)
        }
    }
}
