/*
 * Keeps a snapshot of battery readings, taken from the sticky battery broadcast and from
 * BatteryManager properties. A snapshot is taken on construction and again each time the refresh
 * scheduler's FinishEvent arrives. Battery broadcasts and refreshAll only start the scheduler; the
 * refresh itself happens when the thread's op queue is flushed, and linked nodes then get a
 * MessageEvent. Each live monitor stays in a static set until destroy removes it, unregisters its
 * receiver and releases the scheduler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.HashSet;
import java.util.Iterator;

public final class BatteryMonitor extends Node {
	//-------private---------------------------------------------------
	private static HashSet instances = new HashSet();
	
    private int voltage = 0;
    private int temperature = 0;
    private int capacity = 0;
    private int chargeCounter = 0;
    private int status = 0;
    private int level = 0;
    /**
     * Power of ten that scales level to a percent: 0 means level is a whole percent, -1 tenths of
     * a percent, down to -5.
     */
    private int levelPrecision = 0;
    private int currentAverage = 0;
    private int plugType = 0;
    private int health = 0;
    private String technology;
    private boolean present = false;
    private long energyCounter = 0L;
    private BatteryReceiver receiver;
    
    NativeRef refreshScheduler;
	
	//-------public------------------------------------------------------
	public BatteryMonitor() {
		instances.add(this);
		this.refreshScheduler = new NativeRef();
		// The monitor receives the scheduler's FinishEvent.
		this.refreshScheduler.link(this);
		this.receiver = new BatteryReceiver(this);
		// Battery broadcasts trigger refreshes through the scheduler.
		registerBatteryReceiver(this.receiver);
		// Fills the fields right away, so the getters have values before any broadcast arrives.
		this.refresh();
	}

	public final int getBatteryState() {
		// Maps BatteryManager status: charging to 1, full to 2, discharging or not charging to 3,
		// anything else to 4.
		return this.status == BatteryManager.BATTERY_STATUS_CHARGING ? 1
				: (this.status == BatteryManager.BATTERY_STATUS_FULL ? 2
				: (this.status == BatteryManager.BATTERY_STATUS_DISCHARGING ? 3
				: (this.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING ? 3 : 4)));
	}

	public final int getPlugType() {
		return this.plugType;
	}

	public final int getVoltage() {
		return this.voltage;
	}

	public final int getTemperature() {
		return this.temperature;
	}

	public final int getCapacity() {
		return this.capacity;
	}

	public final int getChargeCounter() {
		return this.chargeCounter;
	}

	public final int getLevel() {
		return this.level;
	}

	public final int getLevelPrecision() {
		return this.levelPrecision;
	}

	public final String getTechnology() {
		return this.technology;
	}

	public final int getHealth() {
		return this.health;
	}

	public final boolean isPresent() {
		return this.present;
	}

	public final int getCurrentAverage() {
		return this.currentAverage;
	}

	public final long getEnergyCounter() {
		return this.energyCounter;
	}

	//-------protected---------------------------------------------------
	@Override
	protected final void destroy() {
		// Undoes the constructor's set entry, scheduler and receiver registration before
		// Node.destroy cuts the links.
		instances.remove(this);
		this.refreshScheduler.release();
		this.refreshScheduler = null;
		BatteryReceiver receiver = this.receiver;
		Context appContext = AppGlobals.getApplicationContext();
		appContext.unregisterReceiver(receiver);
		this.receiver = null;
		super.destroy();
	}
	
	@Override
	public final void onEvent(Event event, Object sender) {
		boolean fromScheduler = sender == this.refreshScheduler;
		// Only a FinishEvent from the scheduler is expected. Other event types fail the cast, and
		// other senders fail the assertion.
		if (fromScheduler && (FinishEvent) event != null) {
			Asserts.require(sender != null);
			this.refresh();
			// Linked nodes are told that new readings are in place.
			this.notifyLinks(new MessageEvent("77866"));
		} else {
			Asserts.require(false);
		}
	}
	
	//-------private---------------------------------------------------
	private static Intent registerBatteryReceiver(BroadcastReceiver receiver) {
		// With a null receiver, registerReceiver registers nothing and only returns the current
		// sticky BATTERY_CHANGED intent; refresh depends on this.
		Context appContext = AppGlobals.getApplicationContext();
		IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		return appContext.registerReceiver(receiver, filter);
	}
	
	private void refresh() {
		// Reads the latest sticky battery intent without registering anything.
		Intent intent = registerBatteryReceiver(null);
		BatteryManager batteryManager = (BatteryManager) AppGlobals.getApplicationContext().getSystemService("batterymanager");
		int status = intent.getIntExtra("status", -1);
		this.plugType = intent.getIntExtra("plugged", -1);
		// A missing extra and a reading of 0 both end up as -10000000.
		this.voltage = intent.getIntExtra("voltage", -10000000);
		if (this.voltage == 0) {
			this.voltage = -10000000;
		}

		this.technology = intent.getStringExtra("technology");
		this.temperature = intent.getIntExtra("temperature", -100000);
		this.capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		this.chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
		long energyCounter = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
		// BatteryManager gives Long.MIN_VALUE when the property is not supported; that case is
		// stored as -1.
		if (Long.MIN_VALUE == energyCounter) {
			this.energyCounter = -1L;
		} else {
			this.energyCounter = energyCounter;
		}

		int currentAverage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
		// A zero average current is stored as -1.
		if (currentAverage == 0) {
			this.currentAverage = -1;
		} else {
			this.currentAverage = currentAverage;
		}

		this.status = status;
		int level = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		// Example: level 50 and scale 100 give 0.5, so level 50 with precision 0. Level 500 and
		// scale 1000 give 0.5, so level 500 with precision -1, meaning 50.0 percent. The int cast
		// truncates. If both extras are missing, -1 / -1 gives 1.0 and level 100.
		float value = (float) level / (float) scale;
		if (scale <= 100) {
			this.level = (int) (value * 100.0F);
			this.levelPrecision = 0;
		} else if (scale <= 1000) {
			this.level = (int) (value * 1000.0F);
			this.levelPrecision = -1;
		} else if (scale <= 10000) {
			this.level = (int) (value * 10000.0F);
			this.levelPrecision = -2;
		} else if (scale <= 100000) {
			this.level = (int) (value * 100000.0F);
			this.levelPrecision = -3;
		} else if (scale <= 1000000) {
			this.level = (int) (value * 1000000.0F);
			this.levelPrecision = -4;
		} else {
			this.level = (int) (value * 10000000.0F);
			this.levelPrecision = -5;
		}

		// Defaults to unspecified failure when the extra is missing.
		this.health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE);
		// A missing extra counts as no battery present.
		this.present = intent.getBooleanExtra("present", false);
	}
	
	/**
	 * Only starts each scheduler; the refreshes run when the current thread's op queue is flushed,
	 * and the push inside start requires an active ThreadGuard.
	 */
	public static void refreshAll() {
		for(Iterator iterator = BatteryMonitor.instances.iterator(); iterator.hasNext();) {
			((BatteryMonitor) iterator.next()).refreshScheduler.start();
		}
	}
}
