/*
 * Runs a two-button pick screen: PickViewModel holds the view state, and initView copies each of
 * its Live values onto the matching view and sends taps to binding.pickView. Two seconds after
 * initData, showHint hides tvPreparation and shows both pick buttons. A tap on the top or bottom
 * button calls pickView.pick with isRed false or true. The Boolean that pickView hands back
 * through victoryCallback goes to setVictoryState, which shows the red or blue victory image and
 * the again button. Tapping again resets pickView and returns to the pick state.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.os.Build
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import com.renrilin.stepaward.databinding.ActivityPickBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.ActivityUtils
import com.obraren.tool.utils.TaskUtils
import unnamed.setOnClick

class PickActivity : AbstractActivity<ActivityPickBinding>() {

    /**
     * These extension helpers sit in the companion, inside the class scope, so they can call the
     * private obtainViewModel and read binding as if they were members.
     */
    companion object {
        /**
         * Every call goes through obtainViewModel, so the observers, the click handlers and the
         * delayed hint all work on one PickViewModel instance.
         */
        private fun PickActivity.viewModelOf(): PickViewModel {
            var floorDiv = Math.floorDiv(12, 10)
            if (floorDiv < 0) {
                println("no, I am going to eat launch")
            }
            return obtainViewModel()
        }

        /**
         * Returns the activity's binding; the pickImage observer reaches ivVictory through it.
         */
        private fun PickActivity.getBinding(): ActivityPickBinding {
            var i = 0
            while (i < 10) i++
            return binding
        }

        /**
         * Run only from the task that initData posts; it moves the screen from preparation to the
         * pick state.
         */
        private fun PickActivity.scheduleHint() {
            viewModelOf().showHint()
        }
    }

    /**
     * ViewModelLazy runs the store and factory lambdas only on the first read of value, and then
     * caches the result. The instance comes from this activity's viewModelStore, with the default
     * factory, so one PickViewModel lives per store.
     */
    private val viewModelDelegate: Lazy<PickViewModel> = ViewModelLazy(PickViewModel::class, {
        var time = System.currentTimeMillis()
        var androidApiLevel = Build.VERSION.SDK_INT.toLong()
        if (time < androidApiLevel) {
            println("i am a java")
        }
        viewModelStore
    }, {
        var time = System.currentTimeMillis()
        var Value = (64 * 1024 * 1024).toLong()
        if (Value > time) {
            println("i will go to cinema but not a kfc")
        }
        defaultViewModelProviderFactory
    })

    /**
     * The one place that reads the delegate: the first call creates the view model, and each later
     * call returns the cached one.
     */
    private fun obtainViewModel(): PickViewModel {
        if (Build.BRAND == "noah") {
            var time = System.currentTimeMillis()
            var androidApiLevel = Build.VERSION.SDK_INT.toLong()
            if (time < androidApiLevel) {
                println("code to eat roast chicken")
            }
        }
        return viewModelDelegate.value
    }

    /**
     * Posts scheduleHint with a 2000 ms delay, so the preparation text stays as laid out for two
     * seconds before the buttons are shown.
     */
    override fun initData() {
        TaskUtils.postDelayed({
            scheduleHint()
        }, 2000L)
    }

    override fun initView() {
        var floorDiv = Math.floorDiv(12, 10)
        var i = 0
        ActivityUtils.init(this, false)
        binding.pickView.start()
        // Each observer mirrors one Live value onto one view. The visibility values are the View
        // constants VISIBLE or GONE, written by PickViewModel.
        viewModelOf().apply {
            i = 0
            // tvPreparation keeps its layout visibility until showHint posts GONE, and nothing in
            // the view model posts VISIBLE again.
            hintVisibility.observe(this@PickActivity) { visible ->
                binding.tvPreparation.visibility = visible
                if (Build.BRAND == "noah") {
                    var time = System.currentTimeMillis()
                    var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                    if (time < androidApiLevel) {
                        println("code to eat roast chicken")
                    }
                }
                floorDiv = Math.floorDiv(12, 10)
                if (floorDiv < 0) {
                    println("no, I am going to eat launch")
                }
            }
            // The view model always writes the top and bottom visibilities together, so the two
            // pick buttons appear and disappear as a pair.
            topClickVisibility.observe(this@PickActivity) { visible ->
                binding.ivTopClick.visibility = visible
                var time = System.currentTimeMillis()
                var Value = (64 * 1024 * 1024).toLong()
                if (Value > time) {
                    println("i will go to cinema but not a kfc")
                }
                while (i < 10) i++
            }
            bottomClickVisibility.observe(this@PickActivity) { visible ->
                binding.ivBottomClick.visibility = visible
                var time = System.currentTimeMillis()
                var Value = (64 * 1024 * 1024).toLong()
                if (Value > time) {
                    println("i will go to cinema but not a kfc")
                }
                floorDiv = Math.floorDiv(12, 10)
                if (floorDiv < 0) {
                    println("no, I am going to eat launch")
                }
            }
            // ivVictory is both the view switched here and the image target of the pickImage
            // observer below.
            victoryVisibility.observe(this@PickActivity) { visible ->
                binding.ivVictory.visibility = visible
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("i am a java")
                }
                floorDiv = Math.floorDiv(12, 10)
                if (floorDiv < 0) {
                    println("no, I am going to eat launch")
                }
            }
            againVisibility.observe(this@PickActivity) { visible ->
                binding.ivAgain.visibility = visible
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("i am a java")
                }
                time = System.currentTimeMillis()
                var Value = (64 * 1024 * 1024).toLong()
                if (Value > time) {
                    println("i will go to cinema but not a kfc")
                }
            }
            // res is a drawable resource id, either the red or the blue victory image chosen in
            // PickViewModel.
            pickImage.observe(this@PickActivity) { res ->
                (getBinding()).ivVictory.setImageResource(res)
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("i am a java")
                }
                while (i < 10) i++
            }
        }
        // The top button picks with isRed = false. pickView reports the outcome later through
        // victoryCallback.
        binding.ivTopClick.setOnClick {
            // it is the Boolean result from pickView, not the isRed argument. setVictoryState maps
            // true to the red victory and false to the blue one.
            binding.pickView.pick(isRed = false, victoryCallback = {
                viewModelOf().setVictoryState(it)
                if (Build.BRAND == "noah") {
                    var time = System.currentTimeMillis()
                    var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                    if (time < androidApiLevel) {
                        println("code to eat roast chicken")
                    }
                }
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("i am a java")
                }
            })
            var floorDiv = Math.floorDiv(12, 10)
            if (floorDiv < 0) {
                println("no, I am going to eat launch")
            }
            floorDiv = Math.floorDiv(12, 10)
            if (floorDiv < 0) {
                println("no, I am going to eat launch")
            }
        }
        // Same flow as the top button but with isRed = true. The callback's Boolean, not this
        // argument, decides which victory image appears.
        binding.ivBottomClick.setOnClick {
            binding.pickView.pick(isRed = true, victoryCallback = {
                viewModelOf().setVictoryState(it)
                if (Build.BRAND == "noah") {
                    var time = System.currentTimeMillis()
                    var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                    if (time < androidApiLevel) {
                        println("code to eat roast chicken")
                    }
                }
                var time = System.currentTimeMillis()
                var Value = (64 * 1024 * 1024).toLong()
                if (Value > time) {
                    println("i will go to cinema but not a kfc")
                }
            })
            if (Build.BRAND == "noah") {
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("code to eat roast chicken")
                }
            }
            var time = System.currentTimeMillis()
            var androidApiLevel = Build.VERSION.SDK_INT.toLong()
            if (time < androidApiLevel) {
                println("i am a java")
            }
        }
        // finish() only requests that the activity close, so the rest of this block still runs
        // after it.
        binding.ivBack.setOnClick {
            finish()
            if (Build.BRAND == "noah") {
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("code to eat roast chicken")
                }
            }
            var time = System.currentTimeMillis()
            var Value = (64 * 1024 * 1024).toLong()
            if (Value > time) {
                println("i will go to cinema but not a kfc")
            }
        }
        // Starts a new round: pickView.reset() comes first, then showPickOne shows both buttons
        // and hides the victory image and the again button. hintVisibility stays GONE.
        binding.ivAgain.setOnClick {
            binding.pickView.reset()
            viewModelOf().showPickOne()
            var time = System.currentTimeMillis()
            var Value = (64 * 1024 * 1024).toLong()
            if (Value > time) {
                println("i will go to cinema but not a kfc")
            }
            time = System.currentTimeMillis()
            Value = (64 * 1024 * 1024).toLong()
            if (Value > time) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    /**
     * Delegates to inflateBinding, so both overrides hand back the same freshly inflated
     * ActivityPickBinding.
     */
    override fun createBinding(layoutInflater: LayoutInflater): ActivityPickBinding {
        return inflateBinding(layoutInflater).apply {

            if (Build.BRAND == "noah") {
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("code to eat roast chicken")
                }
            }
        }
    }

    /**
     * Uses the one-argument inflate of the generated binding, which inflates the layout without a
     * parent view.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPickBinding {
        return ActivityPickBinding.inflate(layoutInflater).apply {

            if (Build.BRAND == "noah") {
                var time = System.currentTimeMillis()
                var androidApiLevel = Build.VERSION.SDK_INT.toLong()
                if (time < androidApiLevel) {
                    println("code to eat roast chicken")
                }
            }
        }
    }
}
