package unnamed;

/* 네이티브 핸들이 설정되어 있으면 네이티브 코드를 실행하는 Runnable.*/
public final class NativeRunnable implements Runnable {
    
	/* 네이티브 핸들.*/
	long nativeHandle;
    
	/* 핸들이 0이 아니면 네이티브 메소드를 호출한다.*/
	@Override
	public final void run() {
        if(nativeHandle != 0L) {
            f(nativeHandle);
        }

    }
    
    /**
     * Called from run only with a nonzero handle.
     */
    public final native void f(long handle);
}
