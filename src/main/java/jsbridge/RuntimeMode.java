package jsbridge;

/** The mode the runtime runs in: normal unless the host puts it in automation mode. */
public class RuntimeMode {
	public enum RuntimeModeType {
		NORMAL, AUTOMATION
	}

	/**
	 * This is static, so it holds for every widget and across tests until it is set again.
	 */
	private static RuntimeModeType mode = RuntimeModeType.NORMAL;

	public static RuntimeModeType getMode() {
		return mode;
	}

	public static void setMode(RuntimeModeType runtimeMode) {
		mode = runtimeMode;
	}
}
