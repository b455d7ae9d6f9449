/*
 * Rebuilds a TrackSet entry from its bundle, marks hints for retry, forwards a counters-reported
 * event and names registration status codes. Its task listener method does nothing.
 */
package app.media;

import android.os.Bundle;

import app.tasks.EventListener;
import collect.FixedList;
import app.util.ListenerSet;
import decoder.DecoderStats;
import support.BundleLists;
import work.TaskRunner;

public final class ResultBundleReader implements BundleSerializable.Factory, TaskRunner.Listener, io.sentry.util.HintUtils.SentryConsumer, ListenerSet.Event {

	public ResultBundleReader() {
	}

	@Override
	public void noop() {
	}

	@Override
	public void accept(Object hint) {
		((io.sentry.hints.Retryable)hint).setRetry(true);
	}

	@Override
	public void invoke(Object listener) {
		((EventListener)listener).onCountersReported();
	}

	@Override
	public BundleSerializable fromBundle(Bundle bundle) {
		// Groups and selections are decoded from bundle lists by their own factories.
		FixedList groups = TrackSet.fromBundleList(TrackSet.Group.FACTORY, BundleLists.getBundleList(bundle, TrackSet.KEY_GROUPS));
		FixedList selections = TrackSet.fromBundleList(TrackSet.Selection.FACTORY, BundleLists.getBundleList(bundle, TrackSet.KEY_SELECTIONS));
		int[] storedIndices = bundle.getIntArray(TrackSet.KEY_INDICES);
		int[] indices = storedIndices;
		// Without stored indices, each group maps to its own position.
		if (storedIndices == null) {
			int size = groups.size;
			indices = new int[size];

			for(int i = 0; i < size; ++i) {
				// For example, three groups and no stored indices give 0, 1, 2.
				indices[i] = i;
			}
		}

		return new TrackSet.Entry(groups, selections, indices);
	}

	public ResultBundleReader(EventListener.EventTime eventInfo, DecoderStats stats) {
	}

	/**
	 * Codes 1 to 5 map from ATTEMPT_MIGRATION to REGISTER_ERROR; other codes give the text null.
	 */
	public static String registrationStatusName(int value) {
		String name;
		if (value != 1) {
			if (value != 2) {
				if (value != 3) {
					if (value != 4) {
						if (value != 5) {
							name = "null";
						} else {
							name = "REGISTER_ERROR";
						}
					} else {
						name = "REGISTERED";
					}
				} else {
					name = "UNREGISTERED";
				}
			} else {
				name = "NOT_GENERATED";
			}
		} else {
			name = "ATTEMPT_MIGRATION";
		}

		return name;
	}
}
