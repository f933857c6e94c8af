package unnamed;

import android.content.ContentValues;

/**
 * Writes one value per PermissionField into the given values and returns that same object.
 */
public class PermissionFields implements Measurement2 {
	@Override
	public ContentValues fillValues(ContentValues values) {
		for (PermissionField field : PermissionField.values()) {
			String fieldName = field.getName();
			PermissionChecker checker = PermissionChecker.Holder.INSTANCE;
			Integer result = null;
			switch (field) {
				case PM_READ_PHONE_STATE: {
					// Stores the raw checkPermission result from the shared PermissionChecker.
					result = Integer.valueOf(checker.permissionSource.checkPermission("android.permission.READ_PHONE_STATE"));
					break;
				}
				case PM_ACCESS_FINE_LOCATION: {
					result = Integer.valueOf(checker.permissionSource.checkPermission("android.permission.ACCESS_FINE_LOCATION"));
					break;
				}
				case PM_ACCESS_COARSE_LOCATION: {
					result = Integer.valueOf(checker.permissionSource.checkPermission("android.permission.ACCESS_COARSE_LOCATION"));
					break;
				}
				case PM_ACCESS_BACKGROUND_LOCATION: {
					// This is the last case, so no break is needed; a case added after it would be
					// reached by fall-through.
					result = PermissionChecker.Holder.INSTANCE.getBackgroundLocationPermission();
				}
			}
			SdkUtils.putValue(values, fieldName, result);
		}
		return values;
	}
	@Override
	public ValuesResult getResult() {
		return ValuesResult.EMPTY;
	}
	public enum PermissionField implements FieldDescriptor {
		PM_ACCESS_COARSE_LOCATION(3015000, Integer.class),
		PM_ACCESS_FINE_LOCATION(3015000, Integer.class),
		PM_ACCESS_BACKGROUND_LOCATION(3043000, Integer.class),
		PM_READ_PHONE_STATE(3015000, Integer.class);
		public final int version;
		public final Class type;
		PermissionField(int version, Class type) {
			this.version = version;
			this.type = type;
		}
		@Override
		public int getVersion() {
			return this.version;
		}
		@Override
		public String getName() {
			// The key is the constant name, so renaming a constant renames its stored key.
			return this.name();
		}
		@Override
		public Class getType() {
			return this.type;
		}
	}
}
