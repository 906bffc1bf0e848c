/*
 * Creates and caches the Retrofit interfaces for the app's server API. Each getsXxxService method
 * calls getService with its interface class. The first call builds the shared RestAdapter with a
 * Jackson converter and the base URL. Each interface is then created once and afterwards returned
 * from sServices. Because getService is synchronized, all threads share one adapter and one
 * instance per interface.
 */
package com.torvolio.gqt1872Headlines.api;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.services.AdsService;
import com.torvolio.gqt1872Headlines.services.CommentService;
import com.torvolio.gqt1872Headlines.services.CourseService;
import com.torvolio.gqt1872Headlines.services.DrivingRangeService;
import com.torvolio.gqt1872Headlines.services.FavoriteService;
import com.torvolio.gqt1872Headlines.services.IndoorBarService;
import com.torvolio.gqt1872Headlines.services.InformationService;
import com.torvolio.gqt1872Headlines.services.NewDiscoveryService;
import com.torvolio.gqt1872Headlines.services.OneYuanService;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.services.OrderService;
import com.torvolio.gqt1872Headlines.services.ProvincesService;
import com.torvolio.gqt1872Headlines.services.TopicsService;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.ViewPagerImgService;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Retrofit 服务入口：所有服务共用一个 RestAdapter，服务在第一次使用时创建。
 */
public class ApiServices {
    /**
     * Built on the first getService call and kept for the life of the process.
     */
    private static RestAdapter sRestAdapter;
    /**
     * Keyed by interface class, and each value is the object Retrofit created for that interface.
     */
    private static final Map<Class<?>, Object> sServices = new HashMap<Class<?>, Object>();

    /**
     * Server address, from the base_url string resource.
     */
    public static String getBaseUrl() {
        // MyApplication.onCreate must have run first, because getInstance returns the instance
        // saved there.
        return MyApplication.getInstance().getString(R.string.base_url);
    }

    /**
     * The adapter check and the map lookup both sit inside this synchronized method. Two threads
     * asking at the same moment therefore cannot build two adapters, or two instances of one
     * interface.
     */
    private static synchronized <T> T getService(Class<T> service) {
        if (sRestAdapter == null) {
            // Same mapper settings as RetrofitErrorHelp.
            ObjectMapper mapper = new ObjectMapper();
            // JSON fields that the model classes lack are ignored instead of failing the parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // A single JSON value is accepted where a model expects an array or list, and becomes
            // its one element.
            mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            // Null fields are left out when request bodies are written.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            sRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(getBaseUrl())
                    .setConverter(new JacksonConverter(mapper))
                    .build();
        }
        Object instance = sServices.get(service);
        if (instance == null) {
            instance = sRestAdapter.create(service);
            sServices.put(service, instance);
        }
        // The map entry for a class is always the object created from that same class, so the cast
        // matches.
        return service.cast(instance);
    }

    public static AdsService getsAdsService() {
        return getService(AdsService.class);
    }

    public static CommentService getsCommentService() {
        return getService(CommentService.class);
    }

    public static CourseService getsCourseService() {
        return getService(CourseService.class);
    }

    public static DrivingRangeService getsDrivingRangeService() {
        return getService(DrivingRangeService.class);
    }

    public static IndoorBarService getsIndoorBarService() {
        return getService(IndoorBarService.class);
    }

    public static FavoriteService getsFavoriteService() {
        return getService(FavoriteService.class);
    }

    public static InformationService getsInformationService() {
        return getService(InformationService.class);
    }

    public static NewDiscoveryService getsNewDiscoveryService() {
        return getService(NewDiscoveryService.class);
    }

    public static OneYuanService getsOneYuanService() {
        return getService(OneYuanService.class);
    }

    public static OrderCourseListService getsOrderCourseListService() {
        return getService(OrderCourseListService.class);
    }

    public static OrderService getsOrderService() {
        return getService(OrderService.class);
    }

    public static ProvincesService getsProvincesService() {
        return getService(ProvincesService.class);
    }

    public static TopicsService getsTopicsService() {
        return getService(TopicsService.class);
    }

    public static UserService getsUserService() {
        return getService(UserService.class);
    }

    public static ViewPagerImgService getsViewPagerImgService() {
        return getService(ViewPagerImgService.class);
    }
}
