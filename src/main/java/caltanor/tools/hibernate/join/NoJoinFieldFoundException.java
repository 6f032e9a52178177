package caltanor.tools.hibernate.join;

/**
 * 没有找到可以join的字段
 */
public class NoJoinFieldFoundException extends InquiryException {
}
