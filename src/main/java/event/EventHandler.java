/*
 * EventDispatchTask calls isConsumed on each handler in list order.
 */
package event;

public abstract class EventHandler {
    // 系统内部事件的回调，消费了该事件之后，就不会再往下给其他的位置调用了。
    public abstract boolean isConsumed();
}
