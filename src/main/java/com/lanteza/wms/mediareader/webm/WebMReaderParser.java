/*
 * Walks a WebM byte stream as nested EBML elements and reports what it finds to a
 * WebMReaderContext through its notify and set calls. Each parse method reads an element ID and
 * then its size, handles the child IDs it knows, and calls a helper for child elements that
 * contain further elements. It skips the bytes of any other child, and it loops until it has
 * consumed its own declared size, reached the end of the stream, or been asked by the context to
 * stop. The top level dispatches the EBML header and the Segment, and the Segment dispatches
 * SeekHead, Info, Tracks and Cluster; blocks pass only their sample position and size to the
 * context, not the sample bytes. The context carries state between calls: track numbers recorded
 * while parsing track entries classify blocks as audio or video, and the cluster timecode stored
 * by parseCluster is added to each block's relative offset, so Tracks and a cluster's Timecode
 * must come before the blocks that depend on them.
 */
package com.lanteza.wms.mediareader.webm;

import com.google.protobuf.AbstractMessage$2;
import com.google.protobuf.AbstractMessageLite$1;
import com.google.protobuf.AbstractParser$1;
import com.google.protobuf.ByteString$2;
import com.google.protobuf.CodedInputStream$1;
import com.lanteza.util.BufferUtils;
import com.lanteza.wms.logging.WMSLoggerFactory;
import com.lanteza.wms.media.webm.WebMConstants;
import com.lanteza.wms.mediareader.webm.util.IWebMRandomAccessReader;
import com.lanteza.wms.mediareader.webm.util.WebMReaderUtils;

import java.io.IOException;
import java.util.Date;

/**
 * All parsing is done through static methods that share the stream and context passed in, so one
 * reader position advances through the whole recursion.
 */
public class WebMReaderParser {

	/**
	 * Global trace switch shared by every caller; each method ORs it with context.debugLog, and
	 * when either is true it prints progress lines to standard output.
	 */
	public static boolean debugLog = false;

	public WebMReaderParser() {}

	/**
	 * Rejects a size that is negative, above Integer.MAX_VALUE (where the later (int) cast would
	 * change the value), or larger than the bytes left after the current position. For example,
	 * with a stream length of 1000, a pointer at 990 and a size of 20, it throws an IOException.
	 * In this class it runs before each readUTF8 and readBytes call.
	 */
	private static void checkElementSize(IWebMRandomAccessReader wis, long size) throws Exception
	{
		if (size < 0 || size > Integer.MAX_VALUE || size > (wis.length() - wis.getFilePointer()))
			throw new IOException("Element size out of range: " + size);
	}

	/**
	 * Entry point that reads top-level elements until the stream ends or the context sets its stop
	 * flag; only the EBML header and the Segment are parsed, and every other top-level element is
	 * skipped whole.
	 */
	public static void parseFile(IWebMRandomAccessReader wis, WebMReaderContext context) throws Exception
	{
		boolean headerParsed = false;
		
		try {
			long headerId = 0;
			long size = 0;
			
			// The top level has no enclosing size, so the stream length alone bounds this loop.
			while (wis.getFilePointer() < wis.length())
			{
				if (context.isStopParsing())
					break;
				
				// The ID must be read before the size, because the size field follows the ID in
				// the stream and both reads advance the pointer.
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				
				if (headerId == 440786851L) // EBML
				{
					if (debugLog || context.debugLog)
						System.out.println(AbstractMessage$2.toString("", 55 - -16)+size);
					// parseHeader consumes the header body, so the next iteration starts at
					// whatever follows it.
					parseHeader(wis, context, size);
					headerParsed = true;
				}
				else if (headerId == 408125543L) // Segment
				{
					if (debugLog || context.debugLog)
						System.out.println(CodedInputStream$1.split(988 / 148, "")+size);
					parseSegment(wis, context, size);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(CodedInputStream$1.split(37 + (20 + (37 + 20)), "")+WebMConstants.idToName(headerId)+AbstractParser$1.equals(22 - -44, "")+Long.toHexString(headerId)+""+size+"");
					// Skipping by the declared size keeps the pointer aligned on the next sibling
					// element even when the ID is unknown.
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}
		}
		catch (Exception e)
		{
        	// Every parse method logs and rethrows in the same way, so one failure deep in the
        	// tree is logged once at each level it passes through on its way up.
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(CodedInputStream$1.split(13 + 62, ""), e);
			throw e;
		}		
	}

	public static void parseHeader(IWebMRandomAccessReader wis, WebMReaderContext context, long headerSize) throws Exception
	{
		String prefixStr = AbstractMessage$2.toString("", 44 + (62 + 44) + 62);
		try
		{
			long headerId = 0;
			long size = 0;
			
			// Each numeric header field starts at -1, so any field whose element never appears
			// reaches notifyHeader as -1.
			long ebmlVersion = -1;
			long docTypeVersion = -1;
			long docTypeReadVersion = -1;
			long ebmlReadVersion = -1;
			long ebmlMaxIdLength = -1;
			String docType = AbstractMessageLite$1.startsWith("", 58 + (95 + (58 + 95)), 120);
			
			// Progress is measured from the first byte after the size field, so headerSize counts
			// payload bytes only. For example, with startPos 40 and headerSize 31, the loop runs
			// while the pointer is below 71.
			long startPos = wis.getFilePointer();
			
			// The loop stops on a stop request, once the declared payload is used up, or at the
			// end of the stream, whichever comes first; a child that overruns the payload simply
			// ends the loop.
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < headerSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				
				if (headerId == 17030L) // EBMLVersion
				{
					// The payload is read as an unsigned integer of size bytes; the size is cast
					// to int here without a range check.
					ebmlVersion = WebMReaderUtils.readUnsignedLong(wis, context, (int)size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(32 + (59 + (32 + 59)), "")+ebmlVersion);
				}
				else if (headerId == 17031L) // DocTypeVersion
				{
					docTypeVersion = WebMReaderUtils.readUnsignedLong(wis, context, (int)size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 92 + (92 + 16 + 16), 3)+docTypeVersion);
				}
				else if (headerId == 17029L) // DocTypeReadVersion
				{
					docTypeReadVersion = WebMReaderUtils.readUnsignedLong(wis, context, (int)size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", 626 / 96)+docTypeReadVersion);
				}
				else if (headerId == 17143L) // EBMLReadVersion
				{
					ebmlReadVersion = WebMReaderUtils.readUnsignedLong(wis, context, (int)size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 115 + (115 + 29 + 29))+ebmlReadVersion);
				}
				else if (headerId == 17138L) // EBMLMaxIDLength
				{
					ebmlMaxIdLength = WebMReaderUtils.readUnsignedLong(wis, context, (int)size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 162 / 52)+ebmlMaxIdLength);
				}
				else if (headerId == 17026L) // DocType
				{
					// DocType is read as a string of the full element size, so the size is checked
					// against the remaining stream first.
					checkElementSize(wis, size);
					docType = WebMReaderUtils.readUTF8(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", -13 - -18, 36)+docType);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractMessage$2.toString("", 31 * 47)+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}		

			// Runs after the loop even when parsing was stopped early, so the context may get a
			// mix of read values and -1 defaults.
			context.notifyHeader(ebmlVersion, docTypeVersion, docTypeReadVersion, ebmlReadVersion, ebmlMaxIdLength, docType);
			
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractMessageLite$1.startsWith("", 357 / 90, 26)+prefixStr+AbstractMessageLite$1.startsWith("", 25 * 19, 98), e);
			throw e;
		}		
		
	}
	
	/**
	 * Dispatches the Segment's children to their own parsers and skips everything else. It sends
	 * nothing to the context itself, because the children report what they find.
	 */
	public static void parseSegment(IWebMRandomAccessReader wis, WebMReaderContext context, long segmentSize) throws Exception
	{
		String prefixStr = CodedInputStream$1.split(396 / 95, "");
		if (debugLog || context.debugLog)
			System.out.println(AbstractParser$1.equals(6 - -35, "")+segmentSize);
		
		try
		{
			long headerId = 0;
			long size = 0;
			
			// Same pattern as the header: consumption is measured from the start of the payload
			// and compared against segmentSize.
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < segmentSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);

				if (headerId == 290298740L) // SeekHead
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					parseSeekHead(wis, context, size);
				}
				else if (headerId == 357149030L) // Info
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					parseInfo(wis, context, size);
				}
				else if (headerId == 374648427L) // Tracks
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					parseTracks(wis, context, size);
				}
				else if (headerId == 524531317L) // Cluster
				{
					if (debugLog || context.debugLog)
						System.out.println(ByteString$2.subSequence("", 81 + 60)+prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					// Clusters carry the media blocks; parseCluster and parseBlock read the
					// context's track IDs, so their classification depends on Tracks having been
					// parsed earlier in this loop.
					parseCluster(wis, context, size);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractMessageLite$1.startsWith("", 41 * 11, 109)+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}		

			// On a stop request the method returns without printing the consumed-versus-declared
			// trace line.
			if (context.isStopParsing())
				return;

			if (debugLog || context.debugLog)
				System.out.println(prefixStr+AbstractParser$1.equals(-25 - 15, "")+(wis.getFilePointer()-startPos)+""+segmentSize);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(ByteString$2.subSequence("", 41 * 17)+prefixStr+AbstractParser$1.equals(25 + (119 + 25) + 119, ""), e);
			throw e;
		}
	}

	/**
	 * Collects segment information and reports it with a single notifyInfo call once the Info
	 * element has been read.
	 */
	public static void parseInfo(IWebMRandomAccessReader wis, WebMReaderContext context, long infoSize) throws Exception
	{
		String prefixStr = AbstractMessageLite$1.startsWith("", 32 + (6 + (32 + 6)), 19);
		if (debugLog || context.debugLog)
			System.out.println(AbstractMessageLite$1.startsWith("", 723 / 149, 109)+infoSize);
		
		try
		{
			long headerId = 0;
			long size = 0;
			
			// Defaults sent when an element is missing: a null UID, a timecode scale of -1, fixed
			// strings for both application names, and the current time for the date.
			byte[] segmentUID = null;
			long timecodeScale = -1;
			String muxingApp = CodedInputStream$1.split(53 - 57, "");
			String writingApp = ByteString$2.subSequence("", 35 + (40 + (40 + 35)));
			Date date = new Date();
			
			long startPos = wis.getFilePointer();

			// Same bounds check as the other containers, relative to the start of the Info
			// payload.
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < infoSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);

				if (headerId == 29604L) // SegmentUID
				{
					checkElementSize(wis, size);
					// The UID is kept as raw bytes and is hex-encoded only for the trace line.
					segmentUID = WebMReaderUtils.readBytes(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr + AbstractMessage$2.toString("", 630 / 199)+BufferUtils.encodeHexString(segmentUID));
				}
				else if (headerId == 2807729L) // TimecodeScale
				{
					// The timecode scale is passed on unchanged; it is not applied to any timecode
					// in this class.
					timecodeScale = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr + ByteString$2.subSequence("", 764 / 116)+timecodeScale);
				}
				else if (headerId == 19840L) // MuxingApp
				{ 
					checkElementSize(wis, size);
					muxingApp = WebMReaderUtils.readUTF8(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 23 + (30 + (23 + 30)), 93)+muxingApp);
				}
				else if (headerId == 22337L) // WritingApp
				{ 
					checkElementSize(wis, size);
					writingApp = WebMReaderUtils.readUTF8(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", 54 + (48 + 54) + 48)+writingApp);
				}
				else if (headerId == 17505L) // DateUTC
				{
					// The raw value is in nanoseconds; dividing by 1,000,000 gives milliseconds,
					// which are added to the fixed millisecond base to build a Date. For example,
					// a raw 5,000,000,000 adds 5000 ms to that base.
					long dateValue = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					date = new Date(978307200000L + (dateValue / 1000000L)); // nanoseconds since 2001-01-01 UTC
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(46 + (46 + 70 + 70), "")+dateValue+""+date.toString());
				}
				else if (headerId == 17545L) // Duration
				{
					// Duration is read to advance past its payload and for tracing, but it is not
					// passed to the context.
					double duration = WebMReaderUtils.readDouble(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", 22 + 30)+duration);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+CodedInputStream$1.split(14 - 13, "")+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}		

			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+ByteString$2.subSequence("", 14 + (12 + 14) + 12)+(wis.getFilePointer()-startPos)+""+infoSize);
			
			// Called even after a stop request, so fields not yet reached keep their defaults.
			context.notifyInfo(segmentUID, timecodeScale, muxingApp, writingApp, date);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractParser$1.equals(16 + (22 + (16 + 22)), "")+prefixStr+AbstractParser$1.equals(55 * 51, ""), e);
			throw e;
		}
	}	
	

	/**
	 * Walks the SeekHead and hands each Seek child to parseSeekEntry; other children are skipped
	 * by their size.
	 */
	public static void parseSeekHead(IWebMRandomAccessReader wis, WebMReaderContext context, long seekHeadSize) throws  Exception
	{
		String prefixStr = ByteString$2.subSequence("", 60 + (44 + (60 + 44)));
		if (debugLog || context.debugLog)
			System.out.println(AbstractParser$1.equals(-66 - 4, "")+seekHeadSize);
		
		try
		{
			long headerId = 0;
			long size = 0;
			
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < seekHeadSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				
				if (headerId == 19899L) // Seek
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					// The Seek element's size bounds the entry parser, which reads only the ID and
					// position children.
					parseSeekEntry(wis, context, size);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractMessageLite$1.startsWith("", 101 + (23 + (101 + 23)), 38)+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}		

			if (context.isStopParsing())
				return;
			
			if (debugLog || context.debugLog)
				System.out.println(prefixStr+ByteString$2.subSequence("", 64 + (59 + (64 + 59)))+(wis.getFilePointer()-startPos)+""+seekHeadSize);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractMessageLite$1.startsWith("", 13 * 35, 83)+prefixStr+ByteString$2.subSequence("", 44 - -39), e);
			throw e;
		}
	}

	/**
	 * Reads one Seek entry's target ID and byte position. It uses them only for the trace line and
	 * makes no call to the context.
	 */
	public static void parseSeekEntry(IWebMRandomAccessReader wis, WebMReaderContext context, long seekEntrySize) throws  Exception
	{
		
		String prefixStr = AbstractParser$1.equals(35 + (36 + (36 + 35)), "");
		if (debugLog || context.debugLog)
			System.out.println(AbstractParser$1.equals(-11 - -22, "")+seekEntrySize);
		
		// These are declared outside the try so the trace after it can print them; each one stays
		// 0 if its element is absent.
		long seekID = 0;
		long seekPosition = 0;

		try
		{
			long headerId = 0;
			long size = 0;
			
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < seekEntrySize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				
				if (headerId == 21419L) // SeekID
				{
					// The SeekID payload is read as an unsigned integer of size bytes, so an ID
					// shows up in the trace as its hex value.
					seekID = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
				}
				else if (headerId == 21420L) // SeekPosition
				{
					seekPosition = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractParser$1.equals(19 * 59, "")+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}
			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+CodedInputStream$1.split(17 + (49 + 17) + 49, "")+(wis.getFilePointer()-startPos)+""+seekEntrySize);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(ByteString$2.subSequence("", 13 + (120 + (13 + 120)))+prefixStr+AbstractParser$1.equals(59 - 2, ""), e);
			throw e;
		}
		// This final trace sits outside the try and runs even after a stop request.
		if (debugLog || context.debugLog)
			System.out.println(ByteString$2.subSequence("", 29 * 37)+Long.toHexString(seekID)+""+seekPosition);
	}

	/**
	 * Brackets all track entries between notifyTracksStart and notifyTracksEnd, so the context
	 * sees per-track notifications only inside that pair.
	 */
	public static void parseTracks(IWebMRandomAccessReader wis, WebMReaderContext context, long tracksSize) throws Exception
	{
		String prefixStr = AbstractParser$1.equals(44 + (103 + (44 + 103)), "");
		if (debugLog || context.debugLog)
			System.out.println(ByteString$2.subSequence("", 15 * 27)+tracksSize);

		// Sent before any TrackEntry is parsed, even when the Tracks element turns out to be
		// empty.
		context.notifyTracksStart();
		try
		{
			long headerId = 0;
			long size = 0;
			
			long startPos = wis.getFilePointer();

			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < tracksSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);

				if (headerId == 174L) // TrackEntry
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					// Each TrackEntry is parsed in full, including its nested Video or Audio
					// child, before the next sibling is read.
					parseTrackEntry(wis, context, size);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+CodedInputStream$1.split(17 + (13 + (17 + 13)), "")+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}

			}		

			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+ByteString$2.subSequence("", 55 * 25)+(wis.getFilePointer()-startPos)+""+tracksSize);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractMessageLite$1.startsWith("", 57 + (57 + 57 + 57), 121)+prefixStr+AbstractMessage$2.toString("", 1043 / 228), e);
			throw e;
		}
		// This sits after the try block, so it is skipped when an exception propagates but still
		// runs after a stop request.
		context.notifyTracksEnd();
	}

	/**
	 * Gathers one track's fields, records the track number as the audio or video track, and
	 * reports the entry through notifyTrack.
	 */
	public static void parseTrackEntry(IWebMRandomAccessReader wis, WebMReaderContext context, long trackgroupSize) throws Exception
	{
		String prefixStr = AbstractMessageLite$1.startsWith("", 985 / 207, 30);
		
		if (debugLog || context.debugLog)
			System.out.println(ByteString$2.subSequence("", 1103 / 160)+trackgroupSize);
		
		try
		{
			long headerId = 0;
			long size = 0;

			// Numeric defaults are -1 and binary defaults are null, so a missing element is
			// visible to notifyTrack.
			long trackNumber = -1;
			long trackType = -1;
			byte[] trackUID = null;
			long defaultDuration = -1;
			String codecID = CodedInputStream$1.split(48 - 25, "");
			String trackName = CodedInputStream$1.split(41 + (41 + 109 + 109), "");
			byte[] codecPrivate = null;
			
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < trackgroupSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				
				if (headerId == 224L) // Video
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					// Video and Audio children send their own notifications during this loop, so
					// for a given entry the context receives notifyTrackVideo or notifyTrackAudio
					// before notifyTrack.
					parseTrackVideo(wis, context, size);
				}
				else if (headerId == 225L) // Audio
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					parseTrackAudio(wis, context, size);
				}
				else if (headerId == 215L) // TrackNumber
				{
					// The track number is held as a long here and narrowed to int only when it is
					// stored in the context below.
					trackNumber = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 124 + 79, 123)+trackNumber);
				}
				else if (headerId == 131L) // TrackType
				{
					trackType = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+CodedInputStream$1.split(40 + (40 + 112 + 112), "")+trackType);
				}
				else if (headerId == 29637L) // TrackUID
				{
					checkElementSize(wis, size);
					trackUID = WebMReaderUtils.readBytes(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(8 + (8 + 53 + 53), "")+BufferUtils.encodeHexString(trackUID));
				}
				else if (headerId == 2352003L) // DefaultDuration
				{
					defaultDuration = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 32 - 55)+defaultDuration);
				}
				else if (headerId == 134L) // CodecID
				{
					checkElementSize(wis, size);
					codecID = WebMReaderUtils.readUTF8(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", -49 - -17)+codecID);
				}
				else if (headerId == 21358L) // Name
				{
					checkElementSize(wis, size);
					trackName = WebMReaderUtils.readUTF8(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", 43 - -13)+trackName);
				}
				else if (headerId == 25506L) // CodecPrivate
				{
					checkElementSize(wis, size);
					// CodecPrivate is read as raw bytes of the full element size after the range
					// check; the trace prints the declared size next to the length actually read.
					codecPrivate = WebMReaderUtils.readBytes(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(48 + 1, "")+size+CodedInputStream$1.split(62 + (62 + 98 + 98), "")+codecPrivate.length);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractParser$1.equals(63 - 38, "")+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}		
			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+CodedInputStream$1.split(11 * 43, "")+(wis.getFilePointer()-startPos)+""+trackgroupSize);
			
			// A track type of 2 marks the track as audio and 1 as video; any other type leaves
			// both context IDs unchanged. A later entry of the same type replaces the earlier ID,
			// so parseBlock classifies only one audio track and one video track.
			if (trackType == 2)
			{
				// The int cast keeps the low 32 bits, and parseBlock compares block track numbers
				// against this stored value.
				context.setAudioTrackId((int)trackNumber);
			}
			else if (trackType == 1)
			{
				context.setVideoTrackId((int)trackNumber);
			}
			
			// Reported even when trackType matched neither value, with any missing fields left at
			// their defaults.
			context.notifyTrack(trackNumber, trackType, trackUID, defaultDuration, codecID, trackName, codecPrivate);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(CodedInputStream$1.split(-50 - 13, "")+prefixStr+AbstractMessage$2.toString("", 17 + (19 + (17 + 19))), e);
			throw e;
		}
		
	}	

	

	/**
	 * Reads a Video element's dimensions, cropping, frame rate and interlace flag, and reports
	 * them in a single notifyTrackVideo call.
	 */
	public static void parseTrackVideo(IWebMRandomAccessReader wis, WebMReaderContext context, long videoSize) throws Exception
	{
		String prefixStr = AbstractParser$1.equals(59 * 63, "");
		if (debugLog || context.debugLog)
			System.out.println(CodedInputStream$1.split(102 + (40 + 102) + 40, "")+videoSize);
		
		long headerId = 0;
		long size = 0;
		
		// All sizes and crops default to 0, the frame rate to 0.0 and interlaced to false when
		// their elements are absent.
		long width = 0; 
		long height = 0;
		long displayWidth = 0;
		long displayHeight = 0;
		
		long cropBottom = 0;
		long cropTop = 0;
		long cropLeft = 0;
		long cropRight = 0;
		
		boolean interlaced = false;
		
		double framerate = 0.0;

		try
		{
			long startPos = wis.getFilePointer();
			
			// The same bounds check as the other containers, measured from the start of the Video
			// payload.
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < videoSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				if (headerId == 176L) // PixelWidth
				{
					width = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 53 + (8 + 53) + 8)+width);
				}
				else if (headerId == 186L) // PixelHeight
				{ 
					height = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+CodedInputStream$1.split(16 + (16 + 5 + 5), "")+height);
				}
				else if (headerId == 21680L) // DisplayWidth
				{
					displayWidth = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(39 + (39 + 110 + 110), "")+displayWidth);
				}
				else if (headerId == 21690L) // DisplayHeight
				{
					displayHeight = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+CodedInputStream$1.split(206 / 65, "")+displayHeight);
				}
				else if (headerId == 21674L) // PixelCropBottom
				{	
					cropBottom = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 25 + (53 + (25 + 53)), 12)+cropBottom);
				}
				else if (headerId == 21691L) // PixelCropTop
				{			
					cropTop = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+CodedInputStream$1.split(22 + (22 + 17) + 17, "")+cropTop);
				}
				else if (headerId == 21708L) // PixelCropLeft
				{
					cropLeft = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(-6 - -11, "")+cropLeft);
				}
				else if (headerId == 21725L) // PixelCropRight
				{
					cropRight = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+CodedInputStream$1.split(28 - -59, "")+cropRight);
				}
				else if (headerId == 2327523L) // FrameRate
				{
					// FrameRate is read with readDouble, so its size selects the width of the
					// floating-point value.
					framerate = WebMReaderUtils.readDouble(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractParser$1.equals(60 + (8 + (60 + 8)), "")+framerate);
				}
				else if (headerId == 154L) // FlagInterlaced
				{
					// Any nonzero stored value counts as interlaced; for example, a stored value
					// of 1 gives true and 0 gives false.
					interlaced = (WebMReaderUtils.readUnsignedLong(wis, context, (int) size) > 0);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 540 / 81, 14)+interlaced);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractMessage$2.toString("", 39 * 23)+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}	
			
			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+CodedInputStream$1.split(23 * 59, "")+(wis.getFilePointer()-startPos)+""+videoSize);
		
			// The receiver gets the crops in a fixed order: bottom, top, left, right, which
			// differs from the order the elements are listed above.
			long[] crop = new long[] { cropBottom, cropTop, cropLeft, cropRight };
		
			context.notifyTrackVideo(width, height, displayWidth, displayHeight, crop, framerate, interlaced);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(ByteString$2.subSequence("", 1 + 75)+prefixStr+AbstractParser$1.equals(35 + (38 + (35 + 38)), ""), e);
			throw e;
		}
			
	}
		
	/**
	 * Reads an Audio element's sampling rates, channel count and bit depth, and reports them in a
	 * single notifyTrackAudio call.
	 */
	public static void parseTrackAudio(IWebMRandomAccessReader wis, WebMReaderContext context,  long audioSize) throws Exception
	{
		String prefixStr = AbstractMessageLite$1.startsWith("", 39 + (14 + (39 + 14)), 5);
		if (debugLog || context.debugLog)
			System.out.println(CodedInputStream$1.split(7 * 9, "")+audioSize);		

		long headerId = 0;
		long size = 0;
		
		// When an element is missing, the context receives 2 channels, 16-bit depth and
		// frequencies of 0.0.
		long channels = 2;	
		double samplingFrequency = 0.0;	
		double outputSamplingFrequency = 0.0;	
		long bitDepth = 16;

		try
		{
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < audioSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				if (headerId == 181L) // SamplingFrequency
				{
					samplingFrequency = WebMReaderUtils.readDouble(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 74 + 45)+samplingFrequency);
				}
				else if (headerId == 30901L) // OutputSamplingFrequency
				{ 
					outputSamplingFrequency = WebMReaderUtils.readDouble(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 54 + (54 + 42 + 42), 5)+outputSamplingFrequency);
				}
				else if (headerId == 159L) // Channels
				{
					// Channels and BitDepth are read with readSignedLong, whereas the other
					// integer fields in this class use readUnsignedLong.
					channels = WebMReaderUtils.readSignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 56 + (56 + 43 + 43))+channels);
				}
				else if (headerId == 25188L) // BitDepth
				{
					bitDepth = WebMReaderUtils.readSignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+AbstractMessage$2.toString("", 53 + 117)+bitDepth);
				}
				else 
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractParser$1.equals(1051 / 243, "")+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}	
			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+AbstractParser$1.equals(17 * 21, "")+(wis.getFilePointer()-startPos)+""+audioSize);
		
			// The output sampling frequency is passed separately and stays 0.0 when the element is
			// absent.
			context.notifyTrackAudio(samplingFrequency, outputSamplingFrequency, channels, bitDepth);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(CodedInputStream$1.split(1385 / 233, "")+prefixStr+AbstractMessageLite$1.startsWith("", 61 + (90 + 61) + 90, 33), e);
			throw e;
		}	
	}
	
	/**
	 * Frames one cluster with notifyClusterStart and notifyClusterEnd, stores the cluster timecode
	 * in the context, and dispatches SimpleBlock and BlockGroup children to the block parsers.
	 */
	public static void parseCluster(IWebMRandomAccessReader wis, WebMReaderContext context, long clusterSize) throws Exception
	{
		String prefixStr = AbstractMessage$2.toString("", 48 + (63 + (63 + 48)));
		
		if (debugLog || context.debugLog)
			System.out.println(CodedInputStream$1.split(54 + (106 + (54 + 106)), "")+clusterSize);
		
		try
		{
			long headerId = 0;
			long size = 0;

			
			// Sent before any child is read, so the context sees the start of a cluster before its
			// timecode or samples.
			context.notifyClusterStart();
			
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < clusterSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);

				if (headerId == 231L) // Timecode
				{
					long rawTimecode = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(CodedInputStream$1.split(59 - -15, "")+prefixStr+AbstractParser$1.equals(13 * 33, "")+rawTimecode);		
					// The timecode is stored in the context so that parseBlock can add each
					// block's relative offset to it. A block that comes before this element in the
					// same cluster would use the previous cluster's stored value.
					context.setClusterTimecode(rawTimecode);
					context.notifyClusterTimecode(rawTimecode);
				}
				else if (headerId == 171L) // PrevSize
				{
					// PrevSize is read only to advance past it and for tracing.
					long value = WebMReaderUtils.readSignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", 190 / 63)+value);
				}
				else if (headerId == 163L) // SimpleBlock
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					// A SimpleBlock carries its own keyframe bit, so the referenced argument is
					// passed as false and not used.
					parseBlock(wis, context, size, true, false);
				}
				else if (headerId == 160L) // BlockGroup
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					parseBlockGroup(wis, context, size);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractMessageLite$1.startsWith("", 28 - -38, 8)+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}
			if (!context.isStopParsing() && (debugLog || context.debugLog))
				System.out.println(prefixStr+CodedInputStream$1.split(31 * 27, "")+(wis.getFilePointer()-startPos)+""+clusterSize);
			// This is reached after normal completion or a stop request, but not after an
			// exception.
			context.notifyClusterEnd();
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractMessageLite$1.startsWith("", -37 - 3, 44)+prefixStr+AbstractParser$1.equals(48 + (44 + (48 + 44)), ""), e);
			throw e;
		}	
	}

	/**
	 * Parses a BlockGroup, works out whether its Block is a keyframe from whether the group holds
	 * any ReferenceBlock, and passes that result to parseBlock.
	 */
	public static void parseBlockGroup(IWebMRandomAccessReader wis, WebMReaderContext context, long blockGroupSize) throws Exception
	{
		String prefixStr = AbstractMessage$2.toString("", 81 - 44);
		if (debugLog || context.debugLog)
			System.out.println(AbstractParser$1.equals(1289 / 197, "")+blockGroupSize);
		
		try
		{
			long headerId = 0;
			long size = 0;

			// BlockDuration is read and traced only; it is not passed to parseBlock or to the
			// context.
			long blockDuration = -1;
			
			long startPos = wis.getFilePointer();
			
			while ((!context.isStopParsing()) && ((wis.getFilePointer() - startPos) < blockGroupSize) && (wis.getFilePointer() < wis.length()))
			{
				headerId = WebMReaderUtils.readElementId(wis, context);
				size = WebMReaderUtils.readElementSize(wis, context);
				if (headerId == 155L) // BlockDuration
				{
					blockDuration = WebMReaderUtils.readUnsignedLong(wis, context, (int) size);
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+ByteString$2.subSequence("", 173 / 44)+blockDuration);
				}
				else if (headerId == 161L) // Block
				{	
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+""+size+"");
					// a Block is a keyframe unless its group holds a ReferenceBlock
					long blockPos = wis.getFilePointer();
					// The flag covers the whole group, including a ReferenceBlock that comes after
					// the Block in the stream.
					boolean referenced = false;
					// The scan rewinds to the group's first child and skips every child by its
					// size, so the decision does not depend on child order.
					wis.seek(startPos);
					while (((wis.getFilePointer() - startPos) < blockGroupSize) && (wis.getFilePointer() < wis.length()))
					{
						long childId = WebMReaderUtils.readElementId(wis, context);
						WebMReaderUtils.skipBytesLong(wis, WebMReaderUtils.readElementSize(wis, context));
						if (childId == 251L) // ReferenceBlock
							referenced = true;
					}
					// The scan moves the pointer, so the saved block position must be restored
					// before the Block payload is parsed.
					wis.seek(blockPos);
					// After parseBlock returns, the outer loop continues and skips any
					// ReferenceBlock through the else branch.
					parseBlock(wis, context, size, false, referenced);
				}
				else
				{
					if (debugLog || context.debugLog)
						System.out.println(prefixStr+""+WebMConstants.idToName(headerId)+AbstractMessageLite$1.startsWith("", 96 + (96 + 53) + 53, 90)+Long.toHexString(headerId)+""+size+"");
					WebMReaderUtils.skipBytesLong(wis, size);
				}
			}

			// On a stop request the method returns without printing the consumed-versus-declared
			// trace line.
			if (context.isStopParsing())
				return;

			if (debugLog || context.debugLog)
				System.out.println(prefixStr+AbstractMessageLite$1.startsWith("", 22 + 62, 42)+(wis.getFilePointer()-startPos)+""+blockGroupSize);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractParser$1.equals(51 * 35, "")+prefixStr+CodedInputStream$1.split(79 + 95, ""), e);
			throw e;
		}	
	}


	/**
	 * Reads a block header (track number, signed 2-byte timecode offset and 1-byte flags), then
	 * reports the sample's absolute timecode, position and length. The sample bytes themselves are
	 * never read here.
	 */
	public static void parseBlock(IWebMRandomAccessReader wis, WebMReaderContext context, long blockSize, boolean simpleBlock, boolean referenced) throws Exception
	{
		String prefixStr = CodedInputStream$1.split(-1 - -21, "")+simpleBlock+"";

		if (debugLog || context.debugLog)
			System.out.println(CodedInputStream$1.split(95 + 66, "")+blockSize);
		try
		{
			// All sizes and the final seek are measured from this position, which is the start of
			// the block payload.
			long startPos = wis.getFilePointer();
			
			if (context.isStopParsing()) 
				return;
			
			// Because startPos was taken just above, the difference here is zero, so this returns
			// only when blockSize is zero or negative.
			if ((wis.getFilePointer() - startPos) >= blockSize)
			{
				if (debugLog || context.debugLog)
					System.out.println(prefixStr+CodedInputStream$1.split(10 - 50, "")+(wis.getFilePointer()-startPos)+""+blockSize);
				return;
			}
			
			// The track number is read with readInt, and how many bytes that takes decides where
			// the sample starts.
			long trackNumber = WebMReaderUtils.readInt(wis, context, false);
			long timecodeOffset = WebMReaderUtils.readSignedLong(wis, context, 2);
			int flags = (int) WebMReaderUtils.readUnsignedLong(wis, context, 1);
			// The type stays 0 when the track number matches neither stored ID, for example when
			// Tracks has not been parsed yet.
			int trackType = 0;

			// 2 = audio, 1 = video
			if (trackNumber == context.getAudioTrackId())
				trackType = 2;
			else if (trackNumber == context.getVideoTrackId())
				trackType = 1;
			
			// A SimpleBlock is a keyframe when bit 0x80 of its flags is set; for example, flags
			// 0x80 gives true and 0x00 gives false. A Block from a BlockGroup is a keyframe only
			// when its group has no ReferenceBlock.
			boolean keyframe = simpleBlock ? ((flags & 0x80) == 0x80) : !referenced;
			if (debugLog || context.debugLog)
				System.out.println(prefixStr+ByteString$2.subSequence("", 20 + (38 + (20 + 38)))+(trackType==2?CodedInputStream$1.split(70 + 32, ""):AbstractParser$1.equals(105 + 64, ""))+AbstractMessageLite$1.startsWith("", 98 - 17, 74)+trackNumber+AbstractMessage$2.toString("", 13 - -9)+timecodeOffset+AbstractMessageLite$1.startsWith("", -38 - 48, 5)+Integer.toHexString(flags & 0xFF)+(trackType==2?"":AbstractParser$1.equals(10 + (44 + 10 + 44), "")+keyframe));

			// The sample starts right after the header fields just read.
			long samplePos = wis.getFilePointer();

			// sample size does not include track number, timecode, or flags
			long sampleSize = (blockSize - (samplePos - startPos));
			// The sample length is the block size minus the header bytes consumed; for example, a
			// block of 1004 bytes with a 4-byte header gives 1000. It must fit in an int because
			// it is passed on as one.
			if (sampleSize < 0 || sampleSize > Integer.MAX_VALUE)
				throw new IOException("Sample size out of range: " + sampleSize);
						
			// The absolute timecode is the stored cluster timecode plus the signed offset; for
			// example, a cluster timecode of 1000 and an offset of -20 give 980.
			context.notifyClusterSample(trackType, context.getClusterTimecode() + timecodeOffset, samplePos, (int) sampleSize, keyframe,flags);	
			
			// Seeking from startPos rather than advancing by the sample length puts the pointer
			// exactly at the end of the block, whatever the header size was.
			wis.seek(startPos + blockSize);
		}
		catch (Exception e)
		{
        	WMSLoggerFactory.getLogger(WebMReaderParser.class).error(AbstractMessage$2.toString("", 88 + (14 + (14 + 88)))+prefixStr+ByteString$2.subSequence("", 328 / 70), e);
			throw e;
		}	
	}
	
}
