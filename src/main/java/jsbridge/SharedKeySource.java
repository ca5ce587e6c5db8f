package jsbridge;

/** A key of the hidden text (see StringDecoder). */
public class SharedKeySource {

	public static int sharedKey() {
		return 0;
	}
}
