/*
 * Shared constant values for the mall and transfer code. Most String constants are key names. The
 * two PAY_*_NOT_ENABLE strings are user-facing messages, and the two PACKAGE_NAME strings are app
 * package names. The int constants are codes: order states run 0 to 9 with 0 meaning all orders,
 * and withdrawal account kinds run 1 to 3.
 */
package com.fenletia.transfer;

public class Constants {

    public static final String UID = "uid";
    public static final String ACCOUNT = "account";
    public static final String NICK_NAME = "nickname";
    /**
     * Message text rather than a key, so it is shown as it stands and never looked up.
     */
    public static final String PAY_WX_NOT_ENABLE = "微信支付未接入";
    public static final String PAY_ALI_NOT_ENABLE = "支付宝未接入";

    public static final String GOODS_CLASSIFY_CODE="goodsClassifyCode";
    /**
     * Holds the same value as MALL_GOODS_NAME, so anything keyed by either constant reads and
     * writes one shared entry.
     */
    public static final String GOODS_ID="goodsId";
    public static final String GOODS_NAME="goodsName";
    public static final String GOODS_PIC="goodsPic";
    public static final String GOODS_NUM="goodsNum";

    public static final String ADDRESS_BEAN="addressBean";
    /**
     * Kept separate from ADDRESS_BEAN, so the entry this names can be set or read without the
     * address itself.
     */
    public static final String ADDRESS_FROM="addressFrom";

    public static final String GOODS_BEAN="goodsBean";
    /**
     * Kept apart from GOODS_BEAN, so the postage is a value of its own beside the goods entry.
     */
    public static final String GOODS_POSTAGE="goodsPostage";


    //订单详情
    public static final String MALL_ORDER_DETAIL_BEAN = "orderDetailBean";

    /**
     * 支付宝支持微信支持的服务是否安装
     */
    //微信
    public static final String PACKAGE_NAME_WX = "com.tencent.mm";
    //支付包
    public static final String PACKAGE_NAME_ALI = "com.eg.android.AlipayGphone";


    //所有订单
    public static final int MALL_ORDER_STATUS_ALL = 0;
    //待支付
    public static final int MALL_ORDER_STATUS_WAIT_PAY = 1;
    //待发货
    public static final int MALL_ORDER_STATUS_WAIT_SEND = 2;
    //待收货
    public static final int MALL_ORDER_STATUS_WAIT_RECEIVE = 3;
    //待评价
    public static final int MALL_ORDER_STATUS_WAIT_COMMENT = 4;
    //已评价
    public static final int MALL_ORDER_STATUS_COMMENT = 5;
    //已完成
    public static final int MALL_ORDER_STATUS_FINISH = 6;
    //退款中
    public static final int MALL_ORDER_STATUS_REFUND = 7;
    //已退款
    public static final int MALL_ORDER_STATUS_HAVE_REFUND = 8;
    //已关闭
    public static final int MALL_ORDER_STATUS_CLOSE = 9;

    /**
     * 可提现人民币
     */
    public static final String MALL_CASH_BALANCE = "mallCashBalance";

    /**
     * 以提现人民币
     */
    public static final String MALL_CASH_TOTAL = "mallCashTotal";

    /**
     * Key name only; no class object is stored here.
     */
    public static final String MALL_GOODS_CLASS = "mallGoodsClass";

    public static final String MALL_APPLY_MANAGE_CLASS = "mallApplyManageClass";

    //选中订单选项
    public static final String MALL_ORDER_INDEX = "mallOrderIndex";

    //店铺关闭原因
    public static final String MALL_APPLY_FAILED = "mallApplyFailed";

    //保证金
    public static final String MALL_APPLY_BOND = "mallApplyBond";

    //证书文本
    public static final String MALL_CERT_TEXT = "mallCertText";
    //证书图片
    public static final String MALL_CERT_IMG = "mallCertImg";

    //提现存款方式
    public static final String CASH_ACCOUNT_ID = "cashAccountID";
    /**
     * This group of four keys describes one withdrawal account. CASH_ACCOUNT_TYPE goes with the
     * int codes declared just below it.
     */
    public static final String CASH_ACCOUNT_NAME = "cashAccountName";
    public static final String CASH_ACCOUNT = "cashAccount";
    public static final String CASH_ACCOUNT_TYPE = "cashAccountType";

    /**
     * Withdrawal account kinds as ints, 1 to 3; the WX and ALI values use the same digits as
     * PAY_TYPE_WX and PAY_TYPE_ALI.
     */
    public static final int CASH_ACCOUNT_WX = 1;
    public static final int CASH_ACCOUNT_ALI = 2;
    public static final int CASH_ACCOUNT_BANK = 3;
    /**
     * Pay types are Strings, not ints, so they must be compared with equals; "1" never equals the
     * int CASH_ACCOUNT_WX.
     */
    public static final String PAY_TYPE_WX = "1";
    public static final String PAY_TYPE_ALI = "2";

    //退货地址
    public static final String MALL_REFUND_PROVINCE = "mallRefundProvince";
    /**
     * The refund-address keys split the address into province, city, zone, street line, name and
     * phone, one key for each part.
     */
    public static final String MALL_REFUND_CITY = "mallRefundCity";
    public static final String MALL_REFUND_ZONE = "mallRefundZone";
    public static final String MALL_REFUND_ADDRESS = "mallRefundAddress";
    public static final String MALL_REFUND_NAME = "mallRefundName";
    public static final String MALL_REFUND_PHONE = "mallRefundPhone";

    /**
     * The constant name and its string differ; the key actually stored is "goodsFromWhere".
     */
    public static final String MALL_GOODS_FROM_SHOP = "goodsFromWhere";

    public static final String GOODS_TYPE = "goodsType";
    public static final String GOODS_TYPE_NAME = "goodsTypeName";
    /**
     * "orderNo" and MALL_ORDER_ID's "orderId" are two different keys, so an order number and an
     * order id never overwrite each other.
     */
    public static final String MALL_ORDER_NO = "orderNo";
    public static final String MALL_GOODS_NAME = "goodsName";
    public static final String GOODS_MAX_NUM = "goodsMaxNum";

    public static final String MALL_ORDER_NUM = "orderNum";
    public static final String MALL_ORDER_ID = "orderId";
    /**
     * Key name only; whatever type of amount is stored under it is decided by whoever writes it.
     */
    public static final String MALL_ORDER_MONEY = "orderMoney";

    //class
    public static final String CLASS_ID = "classId";
    /**
     * Pairs with CLASS_ID, so a class id and a class name can be passed side by side.
     */
    public static final String CLASS_NAME = "className";
}
