package jsbridge;

/**
 * Hidden text of the build. Its decoding is no part of these sources: the text comes back as it is
 * given.
 */
public class StringDecoder {

	/**
	 * The keys are ignored.
	 */
	public static String decodeWithTwoKeys(String text, char key1, char key2) {
		return text;
	}

	public static String decodeWithThreeKeys(String text, char key1, char key2, char key3) {
		return text;
	}
}
