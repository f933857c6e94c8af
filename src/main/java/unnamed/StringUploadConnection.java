package unnamed;

/** An upload that starts its body with a fixed text. */
public interface StringUploadConnection {
}
