package caltanor.tools.hibernate.join;

/**
 * 查询异常
 */
public class InquiryException extends Exception {
}
