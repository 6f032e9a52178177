/*
 * Contract for a result that reports success, holds named string or long values and renders itself
 * as JSON.
 */
package caltanor.tools.spring.logic.ueditor;

public interface State {

  public boolean isSuccess();

  public void putInfo(String name, String val);

  public void putInfo(String name, long val);

  public String toJSONString();
}
