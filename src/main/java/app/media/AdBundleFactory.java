/*
 * Serves several callback roles in one object: it rebuilds an ad group from a bundle, forwards a
 * listener event, reports an empty value, and, when a feature is enabled, logs why a custom
 * audience manager could not be obtained. Each role is independent, and the object keeps no state
 * of its own. The logging path writes to a static logger field on MirerenTag.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.tasks.EventListener;
import app.util.ListenerSet;
import app.crash.CrashReporter;
import features.FeatureGate;
import app.mireren.MirerenTag;
import kotlin.Unit;
import logging.FledgeManager;
import kotlin.jvm.internal.Intrinsics;
import source.ValueSource;
import support.AdServicesSupport;

import java.util.ArrayList;

public final class AdBundleFactory implements BundleSerializable.Factory, FeatureGate.Callback, ValueSource.Provider, ListenerSet.Event {
	public AdBundleFactory() {
	}

	@Override
	public Object getEmpty() {
		return null;
	}

	/**
	 * Forwards the event to the listener's onStateChanged. The argument must be a
	 * EventListener.
	 */
	@Override
	public void invoke(Object listener) {
		((EventListener) listener).onStateChanged();
	}

	@Override
	public BundleSerializable fromBundle(Bundle bundle) {
		// Scalars are read with Bundle defaults, so missing keys give 0 or false.
		long time = bundle.getLong(AdSchedule.Group.KEY_TIME);
		int count = bundle.getInt(AdSchedule.Group.KEY_COUNT);
		int originalCount = bundle.getInt(AdSchedule.Group.KEY_ORIGINAL_COUNT);
		ArrayList uriList = bundle.getParcelableArrayList(AdSchedule.Group.KEY_URIS);
		int[] stateArray = bundle.getIntArray(AdSchedule.Group.KEY_STATES);
		long[] durationArray = bundle.getLongArray(AdSchedule.Group.KEY_DURATIONS);
		long resumeOffset = bundle.getLong(AdSchedule.Group.KEY_RESUME_OFFSET);
		boolean serverSide = bundle.getBoolean(AdSchedule.Group.KEY_SERVER_SIDE);
		int[] states;
		// Missing arrays are replaced by empty ones, so the group never holds null states, URIs or
		// durations.
		if (stateArray == null) {
			states = new int[0];
		} else {
			states = stateArray;
		}

		Uri[] uris;
		if (uriList == null) {
			uris = new Uri[0];
		} else {
			// Copies the parcelable list into a typed Uri array; an element that is not a Uri
			// fails the array store.
			uris = (Uri[])uriList.toArray(new Uri[0]);
		}

		long[] durations;
		if (durationArray == null) {
			durations = new long[0];
		} else {
			durations = durationArray;
		}

		return new AdSchedule.Group(time, count, originalCount, states, uris, durations, resumeOffset, serverSide);
	}

	@Override
	public void enable(boolean enabled) {
		if (enabled) {
			MirerenTag instance = MirerenTag.INSTANCE;
			// Skipped when CrashReporter already tracks MirerenTag, and any throwable below is
			// reported against that class instead of propagating.
			if (!CrashReporter.isTracked(MirerenTag.class)) {
				try {
					Context context = com.facebook.e_2.a();
					// The logger is stored before the lookup so that the failure can be logged
					// through it below.
					MirerenTag.gpsDebugLogger = new FledgeManager(context);
					com.facebook.e_2 sdk = com.facebook.e_2.a;
					String failureReason;
					try {
						AdServicesSupport.customAudienceManager();
						throw null;
					} catch (Exception error) {
						failureReason = error.toString();
						io.sentry.android.core.SentryLogcatAdapter.d(MirerenTag.TAG, "Failed to get CustomAudienceManager: " + error);
					} catch (NoClassDefFoundError error) {
						failureReason = error.toString();
						io.sentry.android.core.SentryLogcatAdapter.d(MirerenTag.TAG, "Failed to get CustomAudienceManager: " + error);
					} catch (NoSuchMethodError error) {
						failureReason = error.toString();
						io.sentry.android.core.SentryLogcatAdapter.d(MirerenTag.TAG, "Failed to get CustomAudienceManager: " + error);
					}

					FledgeManager logger = MirerenTag.gpsDebugLogger;
					// Guards the late-initialized logger; if it is unset, this throws rather than
					// logging.
					if (logger == null) {
						Intrinsics.throwUninitializedPropertyAccessException("gpsDebugLogger");
						throw null;
					}

					Bundle params = new Bundle();
					// The error text travels under gps_pa_failed_reason with the event name
					// gps_pa_failed.
					params.putString("gps_pa_failed_reason", failureReason);
					Unit unit = Unit.INSTANCE;
					logger.log(params, "gps_pa_failed");
				} catch (Throwable error) {
					CrashReporter.reportCrash(MirerenTag.class, error);
				}
			}
		}

	}

	public AdBundleFactory(EventListener.EventTime eventInfo, int value) {
	}
}
