package beans;

/**
 * Supplies a class at runtime.
 */
public interface ClassProvider {
  /**
   * The class is chosen by the implementation when this is called.
   */
  Class getType();
}
