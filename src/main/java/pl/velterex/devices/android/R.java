package pl.velterex.devices.android;

public final class R {
	private R() {}
	public static final class string {
		private string() {}
		public static final int builtinSensor = 2131755096;
		public static final int app_name = 2131755077;
	}
}
