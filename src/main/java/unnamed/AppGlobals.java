package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.lang.ref.WeakReference;

/**
 * 어플리케이션 context나 테마 등 전역적으로 쓰이는 정보 상태를 관리하는 모듈.
 **/
public final class AppGlobals {
	
	/* 어플리케이션 컨텍스트.*/
	private static Context appContext;
	
	/* 어플리케이션 테마에 대한 약한 참조 포인터.*/
	private static WeakReference themeRef;
	
	/* 테마가 적용된 컨텍스트에 대한 약한 참조 포인터.*/
	private static WeakReference contextRef;
	
	/* 전역 접근 제어를 위한 mutex 객체.*/
	private static Object lock;
	
	/* 초기화 여부. 동기화 필요.*/
	private static boolean initialized;
	
	/* setInitialized 호출 여부. 동기화 필요.*/
	private static boolean initCalled;
    
	/* 어플리케이션 컨텍스트를 세팅한다.*/
    public static void setApplicationContext(Context context) {
        if(appContext != null) {
        	// The first context wins, and later calls must pass the same object.
        	Asserts.require(appContext == context);
        } else {
            appContext = context;
        }
    }
    
    /* 어플리케이션 컨텍스트를 리턴한다.*/
    public static Context getApplicationContext() {
        Asserts.require(appContext != null);
        return appContext;
    }
    
    /* 어플리케이션 테마를 리턴한다.*/
    public static Resources.Theme getTheme() {
        // The theme is held weakly and rebuilt after collection, so callers should keep the
        // returned reference.
        Resources.Theme theme = themeRef == null ? null:(Resources.Theme)themeRef.get();
        if(theme == null) {
            Context context = getApplicationContext();
            Resources res = context.getResources();
            theme = res.newTheme();
            // Uses the platform default device theme.
            theme.applyStyle(android.R.style.Theme_DeviceDefault, true);
            themeRef = new WeakReference(theme);
        }

        Asserts.require(themeRef.get() == theme);
        return theme;
    }
    
    /* 테마가 적용된 컨텍스트를 리턴한다.*/
    public static Context getThemedContext() {
    	Context context = contextRef == null ? null:(Context)contextRef.get();
        if(context == null) {
        	// ContextThemeWrapper taking a Theme object exists from API 23; earlier versions use
        	// the style resource.
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        		context = new ContextThemeWrapper(getApplicationContext(), getTheme());
        	} else {
        		context = new ContextThemeWrapper(getApplicationContext(), android.R.style.Theme_DeviceDefault);
        	}
        	
            // Held weakly like the theme, so it is rebuilt once no caller keeps it.
            contextRef = new WeakReference(context);
        }

        Asserts.require(contextRef.get() == context);
        return context;
    }
    
    /**
     * Sets the value and records that this was called, both under one lock.
     */
    public static void setInitialized(boolean initialized) {
        synchronized(lock) {
            AppGlobals.initialized = initialized;
            initCalled = true;
        }
    }
    
    public static boolean isInitialized() {
        synchronized(lock) {
            return initialized;
        }
    }
    
    public static boolean hasInitCalled() {
        synchronized(lock) {
            return initCalled;
        }
    }
    
    static {
    	appContext = null;
        themeRef = null;
        contextRef = null;
        lock = new Object();
        initialized = false;
        initCalled = false;
    }
}
