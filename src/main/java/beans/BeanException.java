package beans;

/**	
 * Runtime exception for bean operations.
 * <p/>
 * The class contains no functionality.
 */
public final class BeanException extends RuntimeException {
  /**
   * Unchecked, so callers need not declare or catch it.
   */
  public BeanException() { super(); }
  public BeanException(String message) { super(message); }
  public BeanException(String message, Throwable cause) { super(message, cause); }
  public BeanException(Throwable cause) { super(cause); }
}
