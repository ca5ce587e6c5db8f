package jsbridge;

/** A key of the hidden text (see StringDecoder). */
public class FieldKeySource {

	public static int fieldKey() {
		return 0;
	}
}
