/*
 * Contract for asynchronously checking whether a name matches the binding target.
 */
package com.dalritro.blap.server;

import io.reactivex.Flowable;

public interface ISeachName {

    /**
     * 对比名字 是否是 需要绑定的目标
     */
    Flowable<Boolean> contrastName(String name);
}
