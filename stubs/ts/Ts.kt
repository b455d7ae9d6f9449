// Stands in for media3-extractor's TsExtractor and DefaultTsPayloadReaderFactory.
package ts

import collect.FixedList
import common.TimeOffset
import extract.StreamParser

class PayloadReaderFactory(@JvmField val closedCaptionFormats: FixedList)

class TransportStreamParser(@JvmField val timeOffset: TimeOffset, @JvmField val payloadReaderFactory: PayloadReaderFactory) : StreamParser
