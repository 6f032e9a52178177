package caltanor.tools.hibernate.join;

/**
 * 对应找不到joinClass中有@Id注解的字段
 */
public class NoIdFieldFoundException extends InquiryException {
}
