package unnamed;

import android.os.Parcel;

/**
 * Used to transfer some implementations of {@link android.os.Parcelable} implementations through
 * {@link android.os.Bundle} and {@link android.content.Intent}. Backs ParcelCreator and
 * ClassLoaderParcelCreator.
 */ 
public interface ParcelFactory {
  /** Called to instantiate a new object based on a parcel. */
  Object createFromParcel(Parcel source, ClassLoader loader);

  /** Used to allocate storage for objects recovered from a parcel. */
  Object[] newArray(int size);
}
