/*
 * Data model that fastjson turns into a bid request body, and each JSONField annotation maps a
 * Java field to its wire key, such as "imp" for the impression list and "cur" for currencies. The
 * nested static classes form the tree: the request holds app details, a list of ad slots (each
 * with optional video limits), device details with geo and extension blocks, and a request-level
 * extension. Fields marked Nullable are optional. Boxed types such as Integer and Boolean can stay
 * null and are left out of the JSON by fastjson's default settings, while primitive int fields
 * always serialize, as 0 when unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

public class BidRequest {
        //请求唯一标识
    @JSONField(name = "id")
    public String     requestId;

    //广告位信息，array格式支持一次请求有多个广告位，
    // 每个广告位一个object
    @JSONField(name = "imp")
    public List<Impression> impressions;

    //媒体信息
    @JSONField(name = "app")
    public App        app;
    //用户设备的相关信息
    @JSONField(name = "device")
    public Device     device;

    //扩展字段
    @JSONField(name = "ext")
    public BidExt ext;

    /**
     * Nullable list of accepted currency codes; leaving it null keeps the "cur" key out of the
     * output.
     */
    @JSONField(name = "cur")
    @androidx.annotation.Nullable
    public List<String> currencies;

    /**
     * Describes the app that shows the ad; appId maps to "id" and bundle to "bundle".
     */
    public static class App {
        @JSONField(name = "id")
        public String appId;

        //媒体应用名称
        @JSONField(name = "name")
        @androidx.annotation.Nullable
        public String name;

        //媒体应用包名
        @JSONField(name = "bundle")
        public String bundle;
    }


    /**
     * One ad slot; a request may hold several in its impressions list, each with its own id.
     */
    public static class Impression {
        //广告位ID
        @JSONField(name = "id")
        public String impId;

        /**
         * Serialized under "tagid", separate from the slot id kept in impId.
         */
        @JSONField(name = "tagid")
        public String tagId;

        //结算币种
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        //视频广告配置
        @JSONField(name = "video")
        @androidx.annotation.Nullable
        public Video video;

        /**
         * Duration limits are boxed Integers so they can be omitted, while width and height are
         * primitive ints and always sent, as 0 when not set.
         */
        public static class Video {

            // 媒体要求最大视频时长
            @JSONField(name = "maxduration")
            @androidx.annotation.Nullable
            public Integer maxDuration;
            // 媒体要求最小视频时长
            @JSONField(name = "minduration")
            @androidx.annotation.Nullable
            public Integer minDuration;

            // 可接受的视频分辨率的高度
            @JSONField(name = "h")
            public int       height;


            //可接受的视频分辨率的宽度
            @JSONField(name = "w")
            public int       width;
        }
    }



    /**
     * Request-level extension; its Boolean flags are boxed so an unknown value can stay null and
     * not be sent as false.
     */
    public static class BidExt {

        @JSONField(name = "support_h265")
        @androidx.annotation.Nullable
        public Boolean supportsH265;

        //OPEN_SDK的版本信息
        @JSONField(name = "opensdk_ver")
        @androidx.annotation.Nullable
        public String openSdkVersion;

        //用户设备是否安装微信应用
        @JSONField(name = "wx_installed")
        @androidx.annotation.Nullable
        public Boolean    wxInstalled;

        @JSONField(name = "support_splash_zoomout")
        @androidx.annotation.Nullable
        public Boolean supportsSplashZoomOut ;

        /**
         * Serialized as "buyer_id" and carries no Nullable annotation, unlike the other fields in
         * this class.
         */
        @JSONField(name = "buyer_id")
        public String buyerId;

    }

    /**
     * Device description; os starts with a preset value from StringHelper, and every other field
     * starts empty until the caller fills it.
     */
    public static class Device {
        //用户设备操作系统
        @JSONField(name = "os")
        @androidx.annotation.Nullable
        public String    os = StringHelper.resolve("");
        //设备厂商
        @JSONField(name = "make")
        @androidx.annotation.Nullable
        public String make;

        //用户设备型号
        @JSONField(name = "model")
        @androidx.annotation.Nullable
        public String model;

        //浏览器UA
        @JSONField(name = "ua")
        public String    userAgent;

        //广告唯一标识
        @JSONField(name = "ifa")
        public String ifa;

        //设备标识的md5
        @JSONField(name = "didmd5")
        public String    didMd5;

        //用户设备分辨率的宽（像素单位）
        @JSONField(name = "w")
        public int       width;

        //用户设备分辨率的高（像素单位）
        @JSONField(name = "h")
        public int       height;

        //设备的操作系统版本
        @JSONField(name = "osv")
        @androidx.annotation.Nullable
        public String    osVersion;

        //设备显示的语言
        @JSONField(name = "language")
        @androidx.annotation.Nullable
        public String    language;

        //客户端设备的 IPv4 地址
        @JSONField(name = "ip")
        public String ip;

        //客户端设备的 IPv6 地址
        @JSONField(name = "ipv6")
        public String ipv6;

        //用户的地理位置
        @JSONField(name = "geo")
        @androidx.annotation.Nullable
        public Geo       geo;

        //设备类型
        @JSONField(name = "devicetype")
        @androidx.annotation.Nullable
        public String    deviceType;

        //网络连接类型
        @JSONField(name = "connectiontype")
        public int       connectionType;

        //设备扩展字段
        @JSONField(name = "ext")
        public DeviceExt ext;

        /**
         * Serialized under the device's "ext" key and holds extra device identifiers and the time
         * zone.
         */
        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;


            @JSONField(name = "android_id")
            public String androidId;

            //客户端设备的时区
            @JSONField(name = "time_zone")
            @androidx.annotation.Nullable
            public String timeZone;
        }

        /**
         * Coordinates are kept as strings, and longitude goes out under the key "long".
         */
        public static class Geo {

            @JSONField(name = "long")
            public String longitude;

            //纬度
            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "country")
            public String country;
        }

    }


}
