/*
 * Bundles unrelated factory roles: it builds an extractor list with only a transport-stream
 * parser, scores decoders by name, rebuilds an ad configuration from its tag URI and reports the
 * app's target SDK as text. The methods share no state.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import codec.CodecInfo;
import codec.CodecLookup;
import collect.FixedList;
import collect.SequenceBase;
import common.CommonUtils;
import common.TimeOffset;
import extract.ParserFactory;
import extract.StreamParser;
import ts.PayloadReaderFactory;
import ts.TransportStreamParser;
import version.VersionComponent;

import java.util.Map;
import java.util.regex.Pattern;

public final class CodecSelector implements BundleSerializable.Factory, CodecLookup.Scorer, ParserFactory, VersionComponent.Extractor {

   public CodecSelector(int value) {
   }

   public final StreamParser[] createExtractors() {
      // Returns one transport-stream parser with a zero timestamp offset and an empty list given
      // to the payload reader factory; the URI-and-headers variant ignores its arguments and
      // delegates here.
      TimeOffset timeOffset = new TimeOffset(0L);
      SequenceBase.Marker marker = SequenceBase.MARKER;
      FixedList empty = FixedList.EMPTY;
      return new StreamParser[]{new TransportStreamParser(timeOffset, new PayloadReaderFactory(empty))};
   }

	@Override
	public final StreamParser[] createExtractorsForUri(Uri uri, Map responseHeaders) {
		return this.createExtractors();
	}

   @Override
   public final int compareCodecs(Object candidate) {
      CodecInfo codecInfo = (CodecInfo)candidate;
      Pattern pattern = CodecLookup.CODEC_PATTERN;
      String name = codecInfo.name;
      int score;
      // Scores 1 for names starting OMX.google or c2.android, -1 for OMX.MTK.AUDIO.DECODER.RAW
      // when the SDK is below O, and 0 otherwise; for example, that MTK name scores -1 on SDK 24
      // and 0 on SDK 26.
      if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
         score = CommonUtils.sdkVersion;
         if (score < Build.VERSION_CODES.O) {
            if (name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
               score = -1;
               return score;
            }
         }

         score = 0;
      } else {
         score = 1;
      }

      return score;
   }

   @Override
   public final BundleSerializable fromBundle(Bundle bundle) {
      Uri uri = (Uri)bundle.getParcelable(MediaEntry.AdConfig.KEY_TAG_URI);
      // Fails with NullPointerException when the tag URI key is missing.
      uri.getClass();
      MediaEntry.AdConfig.Builder builder = new MediaEntry.AdConfig.Builder(uri);
      return new MediaEntry.AdConfig(builder);
   }

	@Override
	public final String getTargetSdkVersion(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		String version;
		// Returns an empty string when no application info is available.
		if (applicationInfo != null) {
			version = String.valueOf(applicationInfo.targetSdkVersion);
		} else {
			version = "";
		}

		return version;
	}
}
