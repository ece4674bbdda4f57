package org.robolectric.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Host fidelity, set in robolectric.properties: Android calls each registration of a receiver with
 * the context that registered it (an Activity's outer context, the Activity), where Robolectric hands
 * every registration the sender's ContextImpl. The app's CmdReceiver, registered once per screen,
 * casts that context to Activity and runs a command only for the screen that sent it. Needs
 * -Drobolectric.createActivityContexts=true (pom), so that each Activity has a context of its own.
 * Unregistering forgets only the registrations of the context that unregisters, as on Android.
 * Also as on Android: an implicit service intent is refused only from targetSdkVersion 21 on.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowOuterContextImpl extends ShadowContextImpl {

	/**
	 * The ContextImpl this shadow stands over; its outer context is the Activity or other
	 * component that owns it.
	 */
	@RealObject
	private Context contextImpl;

	private ShadowInstrumentation instrumentation() {
		return Shadow.extract(ShadowInstrumentation.getInstrumentation());
	}

	private Context outer() {
		// ContextImpl keeps its owner in mOuterContext. With createActivityContexts each Activity
		// has its own ContextImpl, so this is that Activity.
		return ReflectionHelpers.getField(contextImpl, "mOuterContext");
	}

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		// Below Lollipop an implicit service intent passes without the check.
		if (contextImpl.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}

	@Implementation
	@Override
	protected void sendBroadcast(final Intent intent) {
		ShadowInstrumentation instrumentation = instrumentation();
		// Recorded before matching, so getBroadcastIntents lists the intent even when no receiver
		// takes it.
		instrumentation.getBroadcastIntents().add(intent);
		for (final ShadowApplication.Wrapper wrapper : instrumentation.getRegisteredReceivers()) {
			// Skipped when the filter does not match (match is negative), when the intent names
			// another package, or when the receiver's required permission is not granted.
			if (wrapper.intentFilter.match(contextImpl.getContentResolver(), intent, false, "broadcast") < 0
					|| (intent.getPackage() != null && !intent.getPackage().equals(wrapper.context.getPackageName()))
					|| (wrapper.broadcastPermission != null && wrapper.context
							.checkCallingOrSelfPermission(wrapper.broadcastPermission) != PackageManager.PERMISSION_GRANTED)) {
				continue;
			}
			// Always posted, never run inside sendBroadcast, so onReceive runs only when that
			// looper is idled.
			Handler handler = wrapper.scheduler != null ? wrapper.scheduler : new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					// wrapper.context is the outer context given at registration, so the receiver
					// gets the registering Activity.
					wrapper.broadcastReceiver.onReceive(wrapper.context, intent);
				}
			});
		}
	}

	@Implementation
	@Override
	protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		return instrumentation().registerReceiver(receiver, filter, 0, outer());
	}

	@Implementation
	@Override
	protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
		return instrumentation().registerReceiver(receiver, filter, flags, outer());
	}

	@Implementation
	@Override
	protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission,
			Handler scheduler) {
		return instrumentation().registerReceiver(receiver, filter, permission, scheduler, 0, outer());
	}

	@Implementation
	@Override
	protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission,
			Handler scheduler, int flags) {
		return instrumentation().registerReceiver(receiver, filter, permission, scheduler, flags, outer());
	}

	@Implementation
	@Override
	protected void unregisterReceiver(BroadcastReceiver receiver) {
		// The same list the instrumentation registers into, locked while entries are removed.
		java.util.List<ShadowApplication.Wrapper> registered = ReflectionHelpers.getField(instrumentation(), "registeredReceivers");
		synchronized (registered) {
			// Matches the receiver and context by identity. A receiver registered by two
			// Activities stays registered for the other one, and a context with none registered
			// throws, as on Android.
			if (!registered.removeIf(wrapper -> wrapper.broadcastReceiver == receiver && wrapper.context == outer())) {
				throw new IllegalArgumentException("Receiver not registered: " + receiver);
			}
		}
	}
}
