/*
 * A marker interface with no methods that ties a presenter to a View type.
 */
package com.draledor.common.eventbus.presenter;

public interface ChildPresenter<View> {
}
