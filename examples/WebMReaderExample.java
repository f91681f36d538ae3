/*
 * Parses the WebM file named by the first argument into a context, then prints its header and info
 * fields, one line per track and the first five samples. The reader is closed as soon as parseFile
 * returns, and everything printed after that comes from the context alone.
 */
import com.lanteza.wms.mediareader.webm.WebMReaderContext;
import com.lanteza.wms.mediareader.webm.WebMReaderParser;
import com.lanteza.wms.mediareader.webm.WebMReaderSample;
import com.lanteza.wms.mediareader.webm.WebMReaderTrack;
import com.lanteza.wms.mediareader.webm.util.WebMRandomAccessReader;

public class WebMReaderExample
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.out.println("usage: java -cp target/classes examples/WebMReaderExample.java FILE.webm");
			return;
		}

		WebMReaderContext context = new WebMReaderContext();
		// try-with-resources closes the file even when parseFile throws, and the exception then
		// leaves main.
		try (WebMRandomAccessReader wis = new WebMRandomAccessReader(args[0]))
		{
			WebMReaderParser.parseFile(wis, context);
		}

		System.out.println("doc type: " + context.docType + ", timecode scale: " + context.timecodeScale);
		System.out.println("muxing app: " + context.muxingApp + ", writing app: " + context.writingApp);
		for (WebMReaderTrack track : context.tracks)
		{
			// Only track type 1 prints video fields. Every other type prints the audio fields,
			// which stay 0 when the entry had no Audio settings.
			String settings = (track.trackType == 1) ? track.width + "x" + track.height + ", frame rate " + track.framerate + ", default duration " + track.defaultDuration + " ns"
					: track.samplingFrequency + " Hz, " + track.channels + " channels";
			System.out.println("track " + track.trackNumber + ": type " + track.trackType + ", " + track.codecID
					+ ", codec private " + (track.codecPrivate == null ? 0 : track.codecPrivate.length) + " bytes, " + settings);
		}
		System.out.println("samples: " + context.samples.size());
		for (WebMReaderSample sample : context.samples.subList(0, Math.min(5, context.samples.size())))
			System.out.println("  type " + sample.trackType + ", timecode " + sample.timecode + ", position " + sample.position
					+ ", size " + sample.size + ", keyframe " + sample.keyframe);
	}
}
