/*
 * Interface adding no members, so implementers are simply ValueVisitors.
 */
package unnamed;

abstract public interface LocationSource extends ValueVisitor {
}
