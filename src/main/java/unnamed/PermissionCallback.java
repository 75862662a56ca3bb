/*
 * Receives the outcome of a permission request: request id, permissions, grant results.
 */
package unnamed;

public interface PermissionCallback {

    public void onRequestPermissionsResult(int requestId,
            String permissions[], int[] grantResults);
}
