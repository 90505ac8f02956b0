/*
 * Provides one process-wide event bus on a serialized PublishProcessor, so posts from any thread
 * reach current subscribers and nothing is replayed to later ones. Events go in raw or wrapped as
 * RxBusInfo with a string key; the typed toFlowable views filter by class, or by key and payload
 * type, buffer under backpressure, and deliver on the Android main thread. Heartbeat state is
 * shared with callers: toFlowableHeadOverTime measures posted headTime values against the start
 * set by setHeadtTimeStart, and checkHeartHeat calls IMService.re_LoginIm when resetHeadBack was
 * not called between two passes.
 */
package com.dalritro.blap.utils;

import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.server.bean.RxBusInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;

public class RxBus {

    private final FlowableProcessor<Object> mBus;
    private static final String TAG = "RxBus";
    /**
     * Heartbeat gaps strictly above 600 count as over time in toFlowableHeadOverTime.
     */
    public final static int CODE_TIMELESS = 600;
    public final static String KEY_HEADTIME = "headTime";//定义肯否还在延迟
    /**
     * The field is static yet created in the private constructor; true means resetHeadBack ran, or
     * a re-login happened, since the last checkHeartHeat pass.
     */
    private static AtomicBoolean isHeadBack;
    private long headtTimeStart;

    private RxBus() {
        mBus = PublishProcessor.create().toSerialized();
        isHeadBack = new AtomicBoolean(true);
    }

    /**
     * Holder defers creation of the single bus until get is first called, and class initialization
     * makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final RxBus BUS = new RxBus();
    }

    public static RxBus get() {
        return Holder.BUS;
    }

    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }

    public void post(Object obj) {
        mBus.onNext(obj);
    }

    //重置标记
    public void resetHeadBack() {
        isHeadBack.getAndSet(true);
    }

    /**
     * 统一code处理，重载方法，方便外部调用
     *
     * @param key             消息key
     * @param detailmassegene 消息对象
     */
    public void post(String key, Object detailmassegene) {
        mBus.onNext(new RxBusInfo(key, detailmassegene));
    }

    public Flowable<Object> toFlowable() {
        return mBus;
    }

    /**
     * 欲观察事件的类型，
     * 扩展方法，用于接收发送的事件
     *
     * @param eventType 欲观察事件的类型，
     * @param <T>       反正返回的数据
     * @return 事件流
     */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return mBus.ofType(eventType).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一般设置，只接收指定code的方法
     * 指定code消息订阅
     *
     * @param key 消息key
     */
    public Flowable<String> toFlowable(final String key) {
        // Only String payloads under the key pass, so the Integer 10 posted under
        // bus_network_status is dropped here and needs toFlowable(key, Integer.class).
        return mBus.ofType(RxBusInfo.class)
                .filter(new Predicate<RxBusInfo>() {
                    @Override
                    public boolean test(RxBusInfo rxBusInfo) {
                        return rxBusInfo.getKey().equals(key) && String.class.isInstance(rxBusInfo.getObject());
                    }
                })
                .map(new Function<RxBusInfo, String>() {
                    @Override
                    public String apply(@NonNull RxBusInfo rxBusInfo) throws Exception {
                        return (String) rxBusInfo.getObject();
                    }
                })
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一般设置，只接收指定code的方法
     * 指定code消息订阅
     *
     * @param key 消息key
     */
    public <T> Flowable<T> toFlowable(final String key, final Class<T> eventType) {
        return mBus.ofType(RxBusInfo.class)
                .filter(new Predicate<RxBusInfo>() {
                    @Override
                    public boolean test(RxBusInfo rxBusInfo) {
                        // Because this filter checks eventType.isInstance, the casts in map and
                        // cast(eventType) cannot fail.
                        return rxBusInfo.getKey().equals(key) && eventType.isInstance(rxBusInfo.getObject());
                    }
                })
                .map(new Function<RxBusInfo, T>() {
                    @Override
                    public T apply(@NonNull RxBusInfo rxBusInfo) throws Exception {
                        return (T) rxBusInfo.getObject();

                    }
                })
                .cast(eventType)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setHeadtTimeStart(long headtTimeStart){
        this.headtTimeStart=headtTimeStart;
    }

    /**
     * 只接收指定code的方法
     * 指定code消息订阅
     *
     * @return 是否超过延迟
     */
    public Flowable<Boolean> toFlowableHeadOverTime() {
        // Each Long posted under headTime is compared with headtTimeStart as it stands at that
        // moment. With a start of 1000, a post of 1700 gives 700 and emits true, while 1500 gives
        // 500 and emits false.
        return toFlowable
                (KEY_HEADTIME,
                        Long.class)
                .flatMap(new Function<Long, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Long aLong) throws Exception {
                        long overHeadTime = aLong - headtTimeStart;
                        IMLog.e("222", "==心跳的跳动时间差==" + overHeadTime + "ms");
                        if (overHeadTime > CODE_TIMELESS) {
                            return Flowable.just(true);
                        } else {
                            return Flowable.just(false);
                        }
                    }
                }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }

    public void checkHeartHeat() {
        // Runs once per call, five seconds later on a new thread; the Boolean result is discarded
        // because subscribe has no consumer.
        Flowable.just("")
                .delay(5, TimeUnit.SECONDS)
                .map(new Function<Object, Boolean>() {
                    @Override
                    public Boolean apply(Object aLong) throws Exception {
                        IMLog.e(TAG, "===IM服务心跳返回：==" + isHeadBack.get());
                        // A flag that is still false means the previous pass cleared it and
                        // nothing has reset it since, so the IM login is redone; otherwise this
                        // pass clears it for the next one.
                        if (!isHeadBack.get()) {
                            IMLog.e(TAG, "===没有心跳返回，重启服务==");
                            // Set to true after re-login so the next pass clears it instead of
                            // logging in again at once.
                            isHeadBack.set(true);
                            IMService.re_LoginIm(true);
                        } else {
                            isHeadBack.set(false);
                        }
                        return isHeadBack.get();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }
}
