package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to transfer some implementations of {@link android.os.Parcelable} implementations through
 * {@link android.os.Bundle} and {@link android.content.Intent}. The same functionality is provided
 * here but passing on the class loader.
 */ 
public final class ClassLoaderParcelCreator implements Parcelable.ClassLoaderCreator {
  public ClassLoaderParcelCreator(ParcelFactory creator) {
    this.creator = creator;
  }

  @Override
  public final Object createFromParcel(Parcel in) {
    // Parcel uses this overload when it has no loader, and null is passed on.
    return creator.createFromParcel(in, /* classLoader = */ null);
  }

  @Override
  public final Object createFromParcel(Parcel in, ClassLoader classLoader) {
    // The loader supplied by Parcel is forwarded so the factory can unmarshal classes that only
    // that loader can see.
    return creator.createFromParcel(in, classLoader);
  }

  @Override
  public final Object[] newArray(int size) {
    return creator.newArray(size);
  }
  
  private final  ParcelFactory creator;
}
