/*
 * Throws a descriptive NullPointerException for flagged parameters, forwards an error event to
 * listeners and rebuilds a MediaEntry from a bundle with nested sub-bundles. Missing nested
 * bundles fall back to shared defaults rather than failing.
 */
package app.media;

import android.os.Bundle;

import app.tasks.EventListener;
import app.util.ListenerSet;
import app.runtime.Checks;

public final class NullCheckHelper implements BundleSerializable.Factory, ListenerSet.Event {

	public static void checkNotNull(int value, String parameterName) {
		// A zero value marks the parameter as null; any nonzero value returns at once.
		if (value == 0) {
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			String className = Checks.class.getName();
			int index = 0;

			// Skip frames up to and through the checks class to reach the caller.
			while(!stackTrace[index].getClassName().equals(className)) {
				++index;
			}

			while(stackTrace[index].getClassName().equals(className)) {
				++index;
			}

			StackTraceElement caller = stackTrace[index];
			StringBuilder message = new StringBuilder();
			message.append("Parameter specified as non-null is null: method ");
			message.append(caller.getClassName());
			message.append(".");
			message.append(caller.getMethodName());
			message.append(", parameter ");
			message.append(parameterName);
			// The message reads like method Foo.bar, parameter name, and the exception is passed
			// to Checks.sanitizeStackTrace before being thrown.
			NullPointerException exception = new NullPointerException(message.toString());
			Checks.sanitizeStackTrace(Checks.class.getName(), exception);
			throw exception;
		}
	}

	@Override
	public void invoke(Object listener) {
		((EventListener) listener).onError();
	}

	@Override
	public BundleSerializable fromBundle(Bundle bundle) {
		// An absent ID becomes the empty string.
		String id = bundle.getString(MediaEntry.KEY_ID, "");
		id.getClass();
		// Each nested section is decoded by its own factory only when present.
		Bundle nested = bundle.getBundle(MediaEntry.KEY_LIVE_SETTINGS);
		MediaEntry.LiveSettings liveSettings;
		if (nested == null) {
			liveSettings = MediaEntry.LiveSettings.DEFAULT;
		} else {
			liveSettings = (MediaEntry.LiveSettings)MediaEntry.LiveSettings.FACTORY.fromBundle(nested);
		}

		nested = bundle.getBundle(MediaEntry.KEY_MEDIA_INFO);
		MediaInfo mediaInfo;
		if (nested == null) {
			mediaInfo = MediaInfo.EMPTY;
		} else {
			mediaInfo = (MediaInfo)MediaInfo.FACTORY.fromBundle(nested);
		}

		nested = bundle.getBundle(MediaEntry.KEY_CLIP_SETTINGS);
		MediaEntry.ClipProperties clipProperties;
		if (nested == null) {
			clipProperties = MediaEntry.ClipProperties.DEFAULT;
		} else {
			clipProperties = (MediaEntry.ClipProperties)MediaEntry.ClipSettings.FACTORY.fromBundle(nested);
		}

		nested = bundle.getBundle(MediaEntry.KEY_REQUEST_INFO);
		MediaEntry.RequestInfo requestInfo;
		if (nested == null) {
			requestInfo = MediaEntry.RequestInfo.EMPTY;
		} else {
			requestInfo = (MediaEntry.RequestInfo)MediaEntry.RequestInfo.FACTORY.fromBundle(nested);
		}

		// Unlike the other parts, missing playback properties stay null instead of taking a
		// default.
		nested = bundle.getBundle(MediaEntry.KEY_PLAYBACK_PROPERTIES);
		MediaEntry.PlaybackProperties playbackProperties;
		if (nested == null) {
			playbackProperties = null;
		} else {
			playbackProperties = (MediaEntry.PlaybackProperties)MediaEntry.PlaybackProperties.FACTORY.fromBundle(nested);
		}

		return new MediaEntry(id, clipProperties, playbackProperties, liveSettings, mediaInfo, requestInfo);
	}

	public NullCheckHelper() {
	}

	public NullCheckHelper(EventListener.EventTime eventInfo, Exception error) {
	}
}
