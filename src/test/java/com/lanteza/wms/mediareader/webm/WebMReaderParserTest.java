/*
 * Builds small WebM files byte by byte in a temporary folder, parses them through
 * WebMReaderParser.parseFile and checks the resulting context. payload and element assemble EBML
 * bytes, write stores them as a file, and parse runs the reader over it. Other tests cover the
 * stop flag, the debug trace, how malformed input is logged and thrown, and the primitive readers.
 */
package com.lanteza.wms.mediareader.webm;

import static org.junit.Assert.*;

import com.lanteza.wms.mediareader.webm.util.WebMRandomAccessReader;
import com.lanteza.wms.mediareader.webm.util.WebMReaderUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebMReaderParserTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// numbers as big-endian bytes of the given length, Float and Double as 4 and 8 bytes
	private static byte[] payload(Object... payload) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		// A number is followed by its byte length, and both entries are consumed: (1000, 2) writes
		// 03 E8, and (-7, 2) writes FF F9.
		for (int i = 0; i < payload.length; i++)
		{
			if (payload[i] instanceof byte[])
				out.write((byte[]) payload[i]);
			else if (payload[i] instanceof String)
				out.write(((String) payload[i]).getBytes(StandardCharsets.UTF_8));
			else if (payload[i] instanceof Float)
				out.writeFloat((Float) payload[i]);
			else if (payload[i] instanceof Double)
				out.writeDouble((Double) payload[i]);
			else
				for (int n = (Integer) payload[++i] - 1; n >= 0; n--)
					out.write((int) (((Number) payload[i - 1]).longValue() >> (8 * n)));
		}
		return body.toByteArray();
	}

	// an EBML element: its ID bytes, an 8-byte size, then the payload
	private static byte[] element(long id, Object... parts) throws IOException
	{
		byte[] body = payload(parts);
		ByteArrayOutputStream element = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(element);
		// Writes ceil(bit length / 8) bytes of the id: 0x1A45DFA3 has 29 bits and gives 4 bytes,
		// while 0xAE gives 1. The IDs carry their marker bits, so this is their EBML form.
		for (int n = (71 - Long.numberOfLeadingZeros(id)) / 8 - 1; n >= 0; n--)
			header.write((int) (id >> (8 * n)));
		// A first byte of 0x01 marks an 8-byte size whose other 7 bytes hold the length, so a
		// 5-byte body gives 01 00 00 00 00 00 00 05.
		header.writeLong((1L << 56) | body.length);
		header.write(body);
		return element.toByteArray();
	}

	private File write(byte[]... parts) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts)
			out.write(part);
		File file = folder.newFile();
		Files.write(file.toPath(), out.toByteArray());
		return file;
	}

	private static WebMReaderContext parse(File file, WebMReaderContext context) throws Exception
	{
		try (WebMRandomAccessReader wis = new WebMRandomAccessReader(file.getPath()))
		{
			WebMReaderParser.parseFile(wis, context);
		}
		return context;
	}

	private static byte[] webmFile() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(element(0x1A45DFA3L, element(0x4286, 1, 1), element(0x4282, "webm"), element(0x4287, 4, 1), element(0x4285, 2, 1)));
		// The Segment holds Info, then two TrackEntry elements whose Video or Audio child follows
		// CodecID. After them come an element 0xEC of three zero bytes with no name in
		// WebMConstants, and a Cluster with timecode 1000. Each block payload is a one-byte track
		// number (0x81 is track 1), a 2-byte signed offset, a flags byte and the frame data.
		out.write(element(0x18538067L,
				element(0x1549A966L, element(0x73A4, new byte[] { 1, 2, 10, -1 }), element(0x2AD7B1, 1000000, 3),
						element(0x4D80, "mux"), element(0x5741, "writer"), element(0x4461, 1000000000L, 8)),
				element(0x1654AE6BL,
						element(0xAE, element(0xD7, 1, 1), element(0x83, 1, 1), element(0x86, "V_VP8"),
								element(0xE0, element(0xB0, 320, 2), element(0xBA, 240, 1), element(0x2383E3, 25.0f))),
						element(0xAE, element(0xD7, 2, 1), element(0x83, 2, 1), element(0x86, "A_OPUS"), element(0x63A2, new byte[] { 7, 8, 9 }),
								element(0xE1, element(0xB5, 48000.0), element(0x9F, 2, 1), element(0x6264, 16, 1)))),
				element(0xEC, new byte[3]),
				element(0x1F43B675L, element(0xE7, 1000, 2),
						element(0xA3, 0x81, 1, 0, 2, 0x80, 1, "VIDEO"),
						element(0xA3, 0x82, 1, -7, 2, 0x00, 1, "AUD"),
						element(0xA0, element(0x9B, 20, 1), element(0xA1, 0x82, 1, 20, 2, 0x00, 1, "BG")),
						element(0xA0, element(0xA1, 0x81, 1, 40, 2, 0x00, 1, "REF"), element(0xFB, -40, 1)))));
		return out.toByteArray();
	}

	@Test
	public void parsesHeaderInfoTracksAndSamples() throws Exception
	{
		byte[] bytes = webmFile();
		WebMReaderContext context = parse(write(bytes), new WebMReaderContext());

		assertEquals("webm", context.docType);
		assertEquals(1, context.ebmlVersion);
		assertEquals(4, context.docTypeVersion);
		assertEquals(2, context.docTypeReadVersion);

		assertEquals(1000000, context.timecodeScale);
		assertEquals("mux", context.muxingApp);
		assertEquals("writer", context.writingApp);
		assertArrayEquals(new byte[] { 1, 2, 10, -1 }, context.segmentUID);
		assertEquals(978307201000L, context.date.getTime());

		assertEquals(2, context.tracks.size());
		WebMReaderTrack video = context.tracks.get(0);
		assertEquals(1, video.trackNumber);
		assertEquals(1, video.trackType);
		assertEquals("V_VP8", video.codecID);
		assertEquals(320, video.width);
		assertEquals(240, video.height);
		assertEquals(25.0, video.framerate, 0.0);
		WebMReaderTrack audio = context.tracks.get(1);
		assertEquals("A_OPUS", audio.codecID);
		assertArrayEquals(new byte[] { 7, 8, 9 }, audio.codecPrivate);
		assertEquals(48000.0, audio.samplingFrequency, 0.0);
		assertEquals(2, audio.channels);
		assertEquals(16, audio.bitDepth);
		// The video and audio IDs match the track numbers. Because each track's number equals its
		// type here, neither these checks nor the sample checks can tell the two apart.
		assertEquals(1, context.getVideoTrackId());
		assertEquals(2, context.getAudioTrackId());

		// ISO-8859-1 maps each byte to one char, so indexOf gives a byte offset. Positions point
		// past the 4-byte block header, and sizes count only the frame data.
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		assertEquals(4, context.samples.size());
		assertSample(context.samples.get(0), 1, 1000, text.indexOf("VIDEO"), 5, true);
		// The offset FF F9 is -7, so 1000 - 7 = 993, and flags 0 means this is not a keyframe.
		assertSample(context.samples.get(1), 2, 993, text.indexOf("AUD"), 3, false);
		// A BlockGroup's Block with no ReferenceBlock (0xFB) counts as a keyframe even with flags
		// 0, and BlockDuration leaves the timecode at 1000 + 20.
		assertSample(context.samples.get(2), 2, 1020, text.indexOf("BG"), 2, true);
		// The ReferenceBlock of -40 comes after the Block inside its group yet still makes it a
		// non-keyframe, so the decision has to wait for the group to end.
		assertSample(context.samples.get(3), 1, 1040, text.indexOf("REF"), 3, false);
	}

	private static void assertSample(WebMReaderSample sample, int trackType, long timecode, long position, int size, boolean keyframe)
	{
		assertEquals(trackType, sample.trackType);
		assertEquals(timecode, sample.timecode);
		assertEquals(position, sample.position);
		assertEquals(size, sample.size);
		assertEquals(keyframe, sample.keyframe);
	}

	@Test
	public void stopsWhenTheCallerSetsTheStopFlag() throws Exception
	{
		// The anonymous subclass sets the stop flag once Tracks has been reported, so the Cluster
		// after it adds no samples.
		WebMReaderContext context = parse(write(webmFile()), new WebMReaderContext()
		{
			@Override
			public void notifyTracksEnd()
			{
				setStopParsing(true);
			}
		});

		assertEquals(2, context.tracks.size());
		assertTrue(context.samples.isEmpty());
	}

	@Test
	public void printsTheTraceOnlyWhenDebugLogIsOn() throws Exception
	{
		File file = write(webmFile());
		PrintStream stdout = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// System.out is process-wide, so it is swapped only inside try and restored in finally,
		// even when an assertion fails.
		System.setOut(new PrintStream(captured, true));
		try
		{
			parse(file, new WebMReaderContext());
			assertEquals(0, captured.size());

			WebMReaderContext context = new WebMReaderContext();
			context.debugLog = true;
			parse(file, context);
			assertTrue(captured.toString().contains("V_VP8"));
		}
		finally
		{
			System.setOut(stdout);
		}
	}

	@Test
	public void malformedFilesAreLoggedAndThrown() throws Exception
	{
		List<LogRecord> records = new ArrayList<LogRecord>();
		// This is the same name that WMSLoggerFactory.getLogger(WebMReaderParser.class) wraps. The
		// Logger is shared across the JVM, so the handler and the parent-handler switch are undone
		// in finally.
		Logger logger = Logger.getLogger(WebMReaderParser.class.getName());
		Handler handler = new Handler()
		{
			public void publish(LogRecord record)
			{
				records.add(record);
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
		logger.addHandler(handler);
		logger.setUseParentHandlers(false);
		try
		{
			// DocType claims 100 bytes where 2 are left
			File tooLong = write(element(0x1A45DFA3L, new byte[] { 0x42, (byte) 0x82, (byte) 0xE4 }, "we"));
			try
			{
				// 0xE4 is a one-byte size: masking off the marker bit leaves 0x64 = 100.
				parse(tooLong, new WebMReaderContext());
				fail();
			}
			catch (IOException e)
			{
				assertTrue(e.getMessage().startsWith("Element size out of range"));
				// The logged throwable must be the very exception that was thrown, so it is logged
				// and then rethrown unchanged.
				assertSame(e, records.get(0).getThrown());
			}

			// cut inside the Segment's size
			File cut = write(new byte[] { 0x18, 0x53, (byte) 0x80, 0x67, 0x01, 0x00 });
			try
			{
				// 0x01 starts an 8-byte size but only one byte follows, so readFully runs out, and
				// an EOFException logged after the first record is expected.
				parse(cut, new WebMReaderContext());
				fail();
			}
			catch (EOFException e)
			{
				assertSame(e, records.get(records.size() - 1).getThrown());
			}
		}
		finally
		{
			logger.removeHandler(handler);
			logger.setUseParentHandlers(true);
		}
	}

	@Test
	public void readsEbmlIntegersAndFloats() throws Exception
	{
		// In order, the bytes are the EBML ID, sizes 81 and 41 00, FF F9 read twice, a float, a
		// double and a final zero byte.
		File file = write(new byte[] { 0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, (byte) 0x81, 0x41, 0x00, (byte) 0xFF, (byte) 0xF9, (byte) 0xFF, (byte) 0xF9 },
				payload(25.0f, 48000.0), new byte[] { 0 });
		try (WebMRandomAccessReader wis = new WebMRandomAccessReader(file.getPath()))
		{
			assertEquals(440786851L, WebMReaderUtils.readElementId(wis, null));
			assertEquals(1, WebMReaderUtils.readElementSize(wis, null));
			assertEquals(256, WebMReaderUtils.readElementSize(wis, null));
			assertEquals(-7, WebMReaderUtils.readSignedLong(wis, null, 2));
			assertEquals(65529, WebMReaderUtils.readUnsignedLong(wis, null, 2));
			assertEquals(25.0, WebMReaderUtils.readDouble(wis, null, 4), 0.0);
			assertEquals(48000.0, WebMReaderUtils.readDouble(wis, null, 8), 0.0);
			try
			{
				WebMReaderUtils.readElementSize(wis, null);
				fail();
			}
			catch (IOException e)
			{
				// A zero byte is refused by readInt's check, not by reaching the end of the file.
				assertFalse(e instanceof EOFException);
			}
		}
	}
}
