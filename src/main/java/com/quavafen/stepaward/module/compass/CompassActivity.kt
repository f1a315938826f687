/*
 * Shows a compass screen: orientation-sensor readings turn a CompassView dial and fill the degree
 * and direction labels, while location fixes fill the latitude and longitude labels. onViewCreated
 * looks up the views and the sensor manager, then starts location updates. onResume registers this
 * fragment as the sensor listener, and onPause and onStop unregister it. Each sensor event goes
 * through onSensorChanged, which negates the heading for the dial and normalizes it back for the
 * text. Location updates last until onDestroyView removes the listener.
 */
package com.quavafen.stepaward.module.compass

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.PermissionUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.ui.CommonTitleBar

class CompassActivity : BaseFragment(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var locationManager: LocationManager? = null
    private var locationProvider: String? = null
    /**
     * Last heading in degrees, stored negated as the dial's rotation, so -currentAzimuth gives
     * back the raw sensor value.
     */
    private var currentAzimuth = 0f
    private var compassView: CompassView? = null
    private var latitudeView: TextView? = null
    private var longitudeView: TextView? = null
    private var degreeView: TextView? = null
    private var directionView: TextView? = null
    private var titleBar: CommonTitleBar? = null
    private val scale = 1.0f
    private var interpolator = AccelerateInterpolator()

    private fun updateLocationText(location: Location?) {
        latitudeView?.text = location?.latitude.toString()
        longitudeView?.text = location?.longitude.toString()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        locationManager = context?.getSystemService(StringHelper.decode("")) as? LocationManager

        // 获取位置提供者
        val providers = locationManager!!.getProviders(true)
        // Providers are checked in the listed order, so the first branch wins when both are
        // enabled. If neither is present, a toast is shown and the method returns before any
        // request, leaving the coordinate labels untouched.
        locationProvider = when {
            providers.contains(StringHelper.decode("")) -> StringHelper.decode("")
            providers.contains(StringHelper.decode("")) -> StringHelper.decode("")
            else -> {
                Toast.makeText(context, StringHelper.decode(""), Toast.LENGTH_SHORT).show()
                return
            }
        }

        // 已授权时才请求位置更新
        if (PermissionUtils.isGranted(StringHelper.decode(""))) {
            // A zero minimum time and a zero minimum distance ask for every fix the provider
            // produces. Without the permission no request is made at all.
            locationManager?.requestLocationUpdates(
                locationProvider!!,
                0L,
                0f,
                locationListener
            )
        }
    }

    /**
     * Only onLocationChanged does any work; provider enable, disable and status callbacks are
     * ignored.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            updateLocationText(location)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // 不需要实现
        }
    }

    /**
     * Adding 720 before the modulo keeps the result in [0, 360) for any input above -720; for
     * example, 370 gives 1090 % 360 = 10 and -30 gives 690 % 360 = 330.
     */
    private fun normalizeDegree(value: Float): Float {
        var degree = value
        degree = (degree + 720) % 360
        return degree
    }

    override fun onLazyLoad() {

    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events from any other sensor type are ignored.
        if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            // Negated so the dial turns opposite to the device heading.
            val azimuth = -event.values[0]
            RotateAnimation(
                currentAzimuth,
                azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 200
            }
            currentAzimuth = azimuth

            // Setting the azimuth redraws the dial at once, with no animation between readings.
            compassView?.setAzimuth(currentAzimuth)


            // 原始数值
            val raw = -currentAzimuth


            // The when below takes the first matching range, so a shared bound goes to the earlier
            // branch: 66.5 and 112.5 both land in 66.5..112.5, 247.0 in 247.0..292.5, and 21.5 in
            // 21.5..66.5.
            val degree: Float = normalizeDegree(raw)
            // toInt truncates, so 359.7 shows as 359.
            degreeView?.text = degree.toInt().toString()
            // 区间判断
            val direction = when (degree.toDouble()) {
                in 66.5..112.5 -> StringHelper.decode("")
                in 21.5..66.5 -> StringHelper.decode("")
                in 247.0..292.5 -> StringHelper.decode("")
                in 156.5..202.5 -> StringHelper.decode("")
                in 202.5..247.0 -> StringHelper.decode("")
                in 112.5..156.5 -> StringHelper.decode("")
                in 0.0..21.5, in 336.5..360.0 -> StringHelper.decode("")
                in 292.5..336.5 -> StringHelper.decode("")
                else -> ""
            }

            // The label is replaced on every event and is empty when no range matched.
            directionView?.text = "$direction"
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.activity_compass_layout, container, false)
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // sensorManager is assigned in onViewCreated, which runs before the first onResume.
        // SENSOR_DELAY_GAME asks for frequent events so the dial keeps up with turning.
        sensorManager?.registerListener(
            this,
            sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onStop() {
        sensorManager?.unregisterListener(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable casts let a missing view come through as null, and every later use goes
        // through ?. so it is skipped.
        latitudeView = findViewById(R.id.tv_weidu) as TextView?
        longitudeView = findViewById(R.id.tv_jingdu) as TextView?
        compassView = findViewById(R.id.compass_view) as CompassView?
        degreeView = findViewById(R.id.tv_degree) as TextView?
        directionView = findViewById(R.id.tv_direction) as TextView?
        titleBar = findViewById(R.id.commonTitleBar) as CommonTitleBar?
        titleBar?.setBarLeftView(0)

        // Throws when the fragment has no context instead of leaving the sensor manager null.
        this.sensorManager = (context?.getSystemService(StringHelper.decode(""))
            ?: throw NullPointerException(StringHelper.decode(""))) as SensorManager
        // 启动定位监听
        startLocationUpdates()
    }

    private val viewCache = mutableMapOf<Int, View>()

    // 清理View缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    // 在Fragment销毁时清理缓存
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the location updates that onViewCreated started, so fixes no longer reach labels
        // of a destroyed view.
        locationManager?.removeUpdates(locationListener)
        clearViewCache()
    }
}
