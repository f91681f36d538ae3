/*
 * Mutable holder for one TrackEntry. Fields an entry never reports keep their Java defaults, 0 or
 * null, such as the video fields of an audio track.
 */
package com.lanteza.wms.mediareader.webm;

public class WebMReaderTrack
{
	public long trackNumber;
	public long trackType;
	public byte[] trackUID;
	public long defaultDuration;
	public String codecID;
	public String trackName;
	public byte[] codecPrivate;

	public long width;
	public long height;
	public long displayWidth;
	public long displayHeight;
	public long[] crop;
	public double framerate;
	public boolean interlaced;

	public double samplingFrequency;
	public double outputSamplingFrequency;
	public long channels;
	public long bitDepth;
}
