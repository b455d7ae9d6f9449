/*
 * Combines a reflective lookup of an optional FLAC extractor, a bundle reader for AudioSettings, a
 * feature callback that loads restrictive rules and a scope callback that sets a propagation
 * context. The lookup names its classes as strings, so they are resolved only when it runs. The
 * methods share no state.
 */
package app.media;

import android.media.AudioAttributes;
import android.os.Bundle;

import app.crash.CrashReporter;
import extract.DefaultParsers;
import extract.StreamParser;
import features.FeatureGate;
import io.sentry.ScopeCallback;
import app.events.rules.RestrictiveRuleManager;
import tracing.SentryCallback;

import java.lang.reflect.Constructor;

public final class FlacExtractorLoader implements BundleSerializable.Factory, DefaultParsers.ExtensionLoader.ConstructorSupplier, FeatureGate.Callback, ScopeCallback {

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException throwAsUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final Constructor findFlacConstructor() {
      try {
         int[] order = DefaultParsers.ORDER;
         // Returns the extractor's constructor that takes an int only when FlacLibrary.isAvailable
         // returns true, and null otherwise; lookup failures such as a missing class are rethrown
         // as they are.
         return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke((Object)null))
               ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamParser.class).getConstructor(Integer.TYPE)
               : null;
      } catch (Throwable thrown) {
         throw throwAsUnchecked(thrown);
      }
   }

   @Override
   public final BundleSerializable fromBundle(Bundle bundle) {
	   String key = AudioSettings.KEY_TYPE;
	   int type;
	   // Each absent key falls back to a default: unknown content type, no flags, media usage,
	   // capture allowed by all and automatic spatialization.
	   if (bundle.containsKey(key)) {
		   type = bundle.getInt(key);
	   } else {
		   type = AudioAttributes.CONTENT_TYPE_UNKNOWN;
	   }

	   key = AudioSettings.KEY_FLAGS;
	   int flags;
	   if (bundle.containsKey(key)) {
		   flags = bundle.getInt(key);
	   } else {
		   flags = 0;
	   }

	   key = AudioSettings.KEY_USAGE;
	   int usage;
	   if (bundle.containsKey(key)) {
		   usage = bundle.getInt(key);
	   } else {
		   usage = AudioAttributes.USAGE_MEDIA;
	   }

	   key = AudioSettings.KEY_CAPTURE_POLICY;
	   int capturePolicy;
	   if (bundle.containsKey(key)) {
		   capturePolicy = bundle.getInt(key);
	   } else {
		   capturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_ALL;
	   }

	   key = AudioSettings.KEY_BEHAVIOR;
	   int behavior;
	   if (bundle.containsKey(key)) {
		   behavior = bundle.getInt(key);
	   } else {
		   behavior = AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO;
	   }

	   return new AudioSettings(type, flags, usage, capturePolicy, behavior);
   }

	@Override
	public final void enable(boolean enabled) {
		if (enabled) {
			RestrictiveRuleManager instance = RestrictiveRuleManager.INSTANCE;
			if (!CrashReporter.isTracked(RestrictiveRuleManager.class)) {
				try {
					// The initialized flag is set before loading, so it stays true even if
					// loadRules throws and the error is reported.
					RestrictiveRuleManager.initialized = true;
					RestrictiveRuleManager.INSTANCE.loadRules();
				} catch (Throwable error) {
					CrashReporter.reportCrash(RestrictiveRuleManager.class, error);
				}
			}
		}

	}

   @Override
   public final void run(io.sentry.IScope scope) {
      scope.withPropagationContext(new SentryCallback(scope));
   }
}
