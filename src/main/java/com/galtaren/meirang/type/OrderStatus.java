package com.galtaren.meirang.type;

/**
 * The label of an order's status. status: 0 unpaid, 1 paid (being prepared), 2 shipped,
 * 3 received (to evaluate), 4 evaluated. type 1 is a pre-sale order, which is produced after
 * payment.
 */
public class OrderStatus {

    public static String getStatus(int type, int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return type == 1 ? "生产中" : "待发货";
            case 2:
                return "待收货";
            case 3:
                return "待评价";
            case 4:
                return "已完成";
            default:
                return "";
        }
    }
}
