package cn.gundam.sdk.shell.open;

/**
 * Stands for the UC SDK's order (cn.gundam.sdk.shell.open.OrderInfo), which can't be had here:
 * UC's order id (null when none was made) and the amount in yuan.
 */
public class OrderInfo {

    private final String orderId;
    private final String orderAmount;

    public OrderInfo(String orderId, String orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        return "OrderInfo{orderId=" + orderId + ", orderAmount=" + orderAmount + "}";
    }
}
