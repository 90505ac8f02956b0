/*
 * Supplies the handler for an RxJava Flowable's retryWhen: each error from the source is paired
 * with a counter, and the handler either waits retryDelayMillis before resubscribing or ends with
 * a TimeoutException once the counter reaches maxRetries. Each apply call starts its counter at
 * retryCount, which the shown code only ever sets to 0. setErrorMessage can be chained after
 * construction to add text to the generated failure message.
 */
package com.dalritro.blap.okhttp.util;

import android.text.TextUtils;

import com.dalritro.blap.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * When non-empty, this replaces the generated failure text; otherwise message is appended to
     * that text.
     */
    private String failureMessage = "";
    private String message = "";
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis, String failureMessage) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
        this.failureMessage = failureMessage;
    }

    public RetryWithDelay setErrorMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public Publisher<?> apply(@NonNull Flowable<Throwable> throwableFlowable) throws Exception {
        //Flowable.range两次数字产生，第一个是初始抛出请求的位置，第二个是最多尝试请求的次数
        return throwableFlowable
                .zipWith(Flowable.range(retryCount, maxRetries + 1), new BiFunction<Throwable, Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        // Only the counter is passed on; the throwable is dropped, so the final
                        // TimeoutException does not carry the original cause.
                        return integer;
                    }
                })
                .flatMap(new Function<Integer, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(@NonNull Integer integer) throws Exception {
                        //如果尝试次数小于最大次数时
                        if (integer < maxRetries) {
                            YRLog.e("222", "===重复连接==第" + integer + "次=");
                            // The timer's single emission tells retryWhen to resubscribe to the
                            // source after the delay.
                            return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        } else {
                            if (TextUtils.isEmpty(failureMessage)) {
                                return Flowable.error(new TimeoutException("==重复连接=" + integer + "次===" + message));
                            } else {
                                return Flowable.error(new TimeoutException(failureMessage));
                            }
                        }
                    }
                });
    }

}
