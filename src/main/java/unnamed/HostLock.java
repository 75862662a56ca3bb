package unnamed;

/**
 * The lock object of a UsbDeviceFinder.
 */
final class HostLock {
}
