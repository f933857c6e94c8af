/*
 * Maps a name string to an int through one resolve method.
 */
package unnamed;

public interface NameResolver {
    int resolve(String name);
}
