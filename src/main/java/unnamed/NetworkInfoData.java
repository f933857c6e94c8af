package unnamed;

/** Network details (none are read here). */
public class NetworkInfoData {
}
