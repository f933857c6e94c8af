package unnamed;

/** Cell details of one SIM (none are read here). */
public class CellInfoData {
}
