/*
 * Data item holding a server host and a path as two mutable strings.
 */
package unnamed;

public class ServerInfo implements DataItem {
    public String host;
    public String path;
}
