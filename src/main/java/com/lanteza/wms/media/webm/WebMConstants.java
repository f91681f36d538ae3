/*
 * Gives readable names for numeric EBML element IDs, and an ID not in the table gives "Unknown".
 * The table is filled once when the class loads and is only read after that.
 */
package com.lanteza.wms.media.webm;

import java.util.HashMap;
import java.util.Map;

public class WebMConstants
{
	/**
	 * Keys are IDs with their length-marker bits kept, as readElementId returns them: 440786851 is
	 * the four bytes 1A 45 DF A3, and 174 is the single byte AE.
	 */
	private static final Map<Long, String> ID_NAMES = new HashMap<Long, String>();

	static
	{
		// A repeated key would replace the earlier name without warning, so each ID must appear
		// only once.
		ID_NAMES.put(440786851L, "EBML");
		ID_NAMES.put(408125543L, "Segment");
		ID_NAMES.put(17030L, "EBMLVersion");
		ID_NAMES.put(17031L, "DocTypeVersion");
		ID_NAMES.put(17029L, "DocTypeReadVersion");
		ID_NAMES.put(17143L, "EBMLReadVersion");
		ID_NAMES.put(17138L, "EBMLMaxIDLength");
		ID_NAMES.put(17026L, "DocType");
		ID_NAMES.put(290298740L, "SeekHead");
		ID_NAMES.put(357149030L, "Info");
		ID_NAMES.put(374648427L, "Tracks");
		ID_NAMES.put(524531317L, "Cluster");
		ID_NAMES.put(29604L, "SegmentUID");
		ID_NAMES.put(2807729L, "TimecodeScale");
		ID_NAMES.put(19840L, "MuxingApp");
		ID_NAMES.put(22337L, "WritingApp");
		ID_NAMES.put(17505L, "DateUTC");
		ID_NAMES.put(17545L, "Duration");
		ID_NAMES.put(19899L, "Seek");
		ID_NAMES.put(21419L, "SeekID");
		ID_NAMES.put(21420L, "SeekPosition");
		ID_NAMES.put(174L, "TrackEntry");
		ID_NAMES.put(224L, "Video");
		ID_NAMES.put(225L, "Audio");
		ID_NAMES.put(215L, "TrackNumber");
		ID_NAMES.put(131L, "TrackType");
		ID_NAMES.put(29637L, "TrackUID");
		ID_NAMES.put(2352003L, "DefaultDuration");
		ID_NAMES.put(134L, "CodecID");
		ID_NAMES.put(21358L, "Name");
		ID_NAMES.put(25506L, "CodecPrivate");
		ID_NAMES.put(176L, "PixelWidth");
		ID_NAMES.put(186L, "PixelHeight");
		ID_NAMES.put(21680L, "DisplayWidth");
		ID_NAMES.put(21690L, "DisplayHeight");
		ID_NAMES.put(21674L, "PixelCropBottom");
		ID_NAMES.put(21691L, "PixelCropTop");
		ID_NAMES.put(21708L, "PixelCropLeft");
		ID_NAMES.put(21725L, "PixelCropRight");
		ID_NAMES.put(2327523L, "FrameRate");
		ID_NAMES.put(154L, "FlagInterlaced");
		ID_NAMES.put(181L, "SamplingFrequency");
		ID_NAMES.put(30901L, "OutputSamplingFrequency");
		ID_NAMES.put(159L, "Channels");
		ID_NAMES.put(25188L, "BitDepth");
		ID_NAMES.put(231L, "Timecode");
		ID_NAMES.put(171L, "PrevSize");
		ID_NAMES.put(163L, "SimpleBlock");
		ID_NAMES.put(160L, "BlockGroup");
		ID_NAMES.put(155L, "BlockDuration");
		ID_NAMES.put(161L, "Block");
	}

	/**
	 * The id is boxed for the lookup. IDs such as 0xEC and 0xFB, which the test file contains, are
	 * absent and give "Unknown".
	 */
	public static String idToName(long id)
	{
		return ID_NAMES.getOrDefault(id, "Unknown");
	}
}
