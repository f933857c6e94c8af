/*
 * Marker interface that adds nothing to what AdapterBase declares.
 */
package unnamed;

public interface SourceAdapter extends AdapterBase {}
