/*
 * Plain holder for a name, height and width, with no behaviour.
 */
package org.evvotor;

public final class DialogLayout
{
  
  public String name;
  public int height;
  public int width;
}
