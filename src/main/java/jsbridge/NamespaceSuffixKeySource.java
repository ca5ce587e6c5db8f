package jsbridge;

/** A key of the hidden text (see StringDecoder). */
public class NamespaceSuffixKeySource {

	public static int suffixKey() {
		return 0;
	}
}
