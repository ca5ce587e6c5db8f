package jsbridge;

/** A key of the hidden text (see StringDecoder). */
public class NamespaceKeySource {

	public static int namespaceKey() {
		return 0;
	}
}
