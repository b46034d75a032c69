package com.component.common.event;

/**
 * An event nobody posts. BaseActivity and BaseFragment subscribe to it so that every subclass has
 * at least one @Subscribe method and can register with EventBus.
 */
public class BaseNullEvent {
}
