/*
 * Describes the frame data of one block: its track, absolute timecode, byte offset and length in
 * the file, keyframe flag and flags value.
 */
package com.lanteza.wms.mediareader.webm;

public class WebMReaderSample
{
	public int trackType;
	public long timecode;
	public long position;
	public int size;
	public boolean keyframe;
	public int flags;

	public WebMReaderSample(int trackType, long timecode, long position, int size, boolean keyframe, int flags)
	{
		this.trackType = trackType;
		this.timecode = timecode;
		this.position = position;
		this.size = size;
		this.keyframe = keyframe;
		this.flags = flags;
	}
}
