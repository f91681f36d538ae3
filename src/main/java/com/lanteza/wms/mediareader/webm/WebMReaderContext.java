/*
 * Collects what a parse finds: EBML header values, segment info, finished tracks and every sample,
 * in call order. The parser reports through the notify methods, so a subclass can override them as
 * hooks, and the stop flag lets such a hook end the parse early. A TrackEntry is built across
 * several calls: notifyTrackVideo or notifyTrackAudio fill the pending track, and notifyTrack
 * completes and stores it.
 */
package com.lanteza.wms.mediareader.webm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebMReaderContext
{
	public boolean debugLog = false;

	/**
	 * These hold -1, and the objects below hold null, until notifyHeader or notifyInfo overwrites
	 * them.
	 */
	public long ebmlVersion = -1;
	public long docTypeVersion = -1;
	public long docTypeReadVersion = -1;
	public long ebmlReadVersion = -1;
	public long ebmlMaxIdLength = -1;
	public String docType = null;

	public byte[] segmentUID = null;
	public long timecodeScale = -1;
	public String muxingApp = null;
	public String writingApp = null;
	public Date date = null;

	public List<WebMReaderTrack> tracks = new ArrayList<WebMReaderTrack>();
	public List<WebMReaderSample> samples = new ArrayList<WebMReaderSample>();

	/**
	 * The test shows that setting this in notifyTracksEnd keeps the tracks already stored but
	 * stops any samples from being reported.
	 */
	private boolean stopParsing = false;
	private int audioTrackId = -1;
	private int videoTrackId = -1;
	/**
	 * Changed only through setClusterTimecode; notifyClusterTimecode below does not store its
	 * argument.
	 */
	private long clusterTimecode = 0;

	// the TrackEntry being read: its Video or Audio settings come before notifyTrack
	private WebMReaderTrack track = new WebMReaderTrack();

	public boolean isStopParsing()
	{
		return stopParsing;
	}

	public void setStopParsing(boolean stopParsing)
	{
		this.stopParsing = stopParsing;
	}

	public int getAudioTrackId()
	{
		return audioTrackId;
	}

	public void setAudioTrackId(int audioTrackId)
	{
		this.audioTrackId = audioTrackId;
	}

	public int getVideoTrackId()
	{
		return videoTrackId;
	}

	public void setVideoTrackId(int videoTrackId)
	{
		this.videoTrackId = videoTrackId;
	}

	public long getClusterTimecode()
	{
		return clusterTimecode;
	}

	public void setClusterTimecode(long clusterTimecode)
	{
		this.clusterTimecode = clusterTimecode;
	}

	public void notifyHeader(long ebmlVersion, long docTypeVersion, long docTypeReadVersion, long ebmlReadVersion, long ebmlMaxIdLength, String docType)
	{
		this.ebmlVersion = ebmlVersion;
		this.docTypeVersion = docTypeVersion;
		this.docTypeReadVersion = docTypeReadVersion;
		this.ebmlReadVersion = ebmlReadVersion;
		this.ebmlMaxIdLength = ebmlMaxIdLength;
		this.docType = docType;
	}

	public void notifyInfo(byte[] segmentUID, long timecodeScale, String muxingApp, String writingApp, Date date)
	{
		// Arrays and the Date are kept by reference, not copied, so later changes the caller makes
		// to them show up here.
		this.segmentUID = segmentUID;
		this.timecodeScale = timecodeScale;
		this.muxingApp = muxingApp;
		this.writingApp = writingApp;
		this.date = date;
	}

	/**
	 * The start and end hooks are empty here and exist for subclasses to override, as the test's
	 * override of notifyTracksEnd shows.
	 */
	public void notifyTracksStart()
	{
	}

	public void notifyTrackVideo(long width, long height, long displayWidth, long displayHeight, long[] crop, double framerate, boolean interlaced)
	{
		track.width = width;
		track.height = height;
		track.displayWidth = displayWidth;
		track.displayHeight = displayHeight;
		track.crop = crop;
		track.framerate = framerate;
		track.interlaced = interlaced;
	}

	public void notifyTrackAudio(double samplingFrequency, double outputSamplingFrequency, long channels, long bitDepth)
	{
		track.samplingFrequency = samplingFrequency;
		track.outputSamplingFrequency = outputSamplingFrequency;
		track.channels = channels;
		track.bitDepth = bitDepth;
	}

	public void notifyTrack(long trackNumber, long trackType, byte[] trackUID, long defaultDuration, String codecID, String trackName, byte[] codecPrivate)
	{
		track.trackNumber = trackNumber;
		track.trackType = trackType;
		track.trackUID = trackUID;
		track.defaultDuration = defaultDuration;
		track.codecID = codecID;
		track.trackName = trackName;
		track.codecPrivate = codecPrivate;
		// The filled object is stored and a new one started, so Video or Audio settings reported
		// after this call belong to the next entry.
		tracks.add(track);
		track = new WebMReaderTrack();
	}

	public void notifyTracksEnd()
	{
	}

	public void notifyClusterStart()
	{
	}

	public void notifyClusterTimecode(long timecode)
	{
	}

	public void notifyClusterSample(int trackType, long timecode, long position, int size, boolean keyframe, int flags)
	{
		// Every sample of the file is kept in memory, in the order reported, with no check for
		// duplicates.
		samples.add(new WebMReaderSample(trackType, timecode, position, size, keyframe, flags));
	}

	public void notifyClusterEnd()
	{
	}
}
