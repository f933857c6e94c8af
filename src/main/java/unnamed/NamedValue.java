/*
 * Carries one public, reassignable name string, set by the constructor.
 */
package unnamed;

public class NamedValue {
  public String name;

  public NamedValue(String name){
    this.name = name;
  }
}
