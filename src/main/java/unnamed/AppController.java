/*
 * Singleton, created and fetched on the main thread, that loads the native library and runs a
 * one-step timer while it is ready and not paused. When the timer's event arrives, it tears itself
 * down and restarts the process. pause and resume nest through a counter, and updateTicker creates
 * the timer only when the controller is ready, unpaused and has no timer. A boolean under key "p1"
 * in the private "prefs" store is written false by reset and true just before a restart; loadFlag
 * reads it back and defaults to false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppController extends Node {
    
    public boolean nativeLoaded = false;
    private boolean ready = false;
    /**
     * How deeply pause calls are nested: each resume lowers it, and the timer may run only while
     * it is zero or less.
     */
    private int pauseCount = 0;
    private DelayedTimer ticker;
    
    public static AppController getInstance() {
    	Asserts.assertOnMainThread();
        if(mInstance == null) {
            mInstance = new AppController();
        }

        return mInstance;
    }
    
    /**
     * Stops any running timer at once; resume starts it again only after every pause has been
     * matched.
     */
    public final void pause() {
        ++this.pauseCount;
        if(this.ticker != null) {
        	this.ticker.release();
            this.ticker = null;
        }

    }
    
    public final void resume() {
        --this.pauseCount;
        Asserts.require(this.pauseCount >= 0);
        this.updateTicker();
    }
    
    /**
     * Only true passes the check, so readiness can be set here but not cleared; onEvent clears it.
     */
    public final void setReady(boolean ready) {
    	Asserts.require(ready);
        this.ready = ready;
        this.updateTicker();
    }
    
    public static boolean isInMainThread() {
        return ThreadGuard.isActive();
    }

    
    public final void reset() {
        saveFlag(false);
        this.loadNativeLibrary();
        this.bY();
    }
    
    private static void saveFlag(boolean value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean("p1", value);
        editor.commit();
    }
    
    public static boolean loadFlag() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean("p1", false);
    }

    private static SharedPreferences prefs() {
        Context context = AppGlobals.getApplicationContext();
        SharedPreferences out = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Asserts.require(out != null);
        return out;
    }
    
    private AppController() {
        Asserts.assertOnMainThread();
    }
    
    @Override
    protected final void onEvent(Event event, Object sender) {
        if((TimerFiredEvent) event != null) {
            Asserts.require(sender != null);
            // Order of teardown: clear readiness, stop the timer, call native bZ, release and
            // forget the singleton, then restartApp saves the flag and exits.
            this.ready = false;
            if(this.ticker != null) {
            	this.ticker.release();
                this.ticker = null;
            }

            this.bZ();
            mInstance.release();
            mInstance = null;
            Asserts.require(RefCounted.isLastRef());
            this.restartApp();
        } else {
        	Asserts.require(false);
        }

    }
    
    @Override
    protected final void destroy() {
        super.destroy();
    }

    public final void loadNativeLibrary() {
    	Asserts.assertOnMainThread();
        // nativeLoaded is set before System.loadLibrary, so any later call skips both the load and
        // bX.
        if(!this.nativeLoaded) {
            this.nativeLoaded = true;
            System.loadLibrary("app");
            this.bX();
        }

    }
    
    private boolean isNotPaused() {
        return this.pauseCount <= 0;
    }
    
    /**
     * Example: after setReady(true) with pauseCount 0 and no timer, a DelayedTimer with delay 1 is
     * created, linked to this node so its event reaches onEvent, and started. With pauseCount 1
     * nothing is created.
     */
    private void updateTicker() {
        if(this.ready) {
        	if(this.isNotPaused()) {
        		if(this.ticker == null) {
        			this.ticker = new DelayedTimer();
        			this.ticker.setDelay(1L);
        			this.ticker.link(this);
        			this.ticker.start();
        		}

        	}
        }
    }
    
    /**
     * The flag is committed as true before the restart, so loadFlag returns true in the next
     * process; System.exit(0) ends this process, so nothing after this call runs.
     */
    public final void restartApp() {
        Asserts.require(this.isNotPaused());
        saveFlag(true);
        Context context = AppGlobals.getApplicationContext();
        AppRestarter.restart(context);
        System.exit(0);
    }
    
    public final native int G(int value);
    public final native void bX();
    public final native void bY();
    public final native void bZ();
    public final native void ca();
    public final native String h(String value);

    private static AppController mInstance;
}
