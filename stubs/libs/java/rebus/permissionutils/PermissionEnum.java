// Replacement of rebus.permissionutils PermissionEnum, written from the app's callers.
package rebus.permissionutils;

/** Each constant is named as its android.permission.* string. */
public enum PermissionEnum {
    READ_EXTERNAL_STORAGE;

    @Override
    public String toString() {
        return "android.permission." + name();
    }
}
