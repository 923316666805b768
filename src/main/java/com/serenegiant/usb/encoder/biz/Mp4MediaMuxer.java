/*
 * Writes encoded audio and video frames into one MP4 file. The muxer starts once every expected
 * track is added; frames that come before that, or for a track it lacks, are dropped.
 */
package com.serenegiant.usb.encoder.biz;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp4MediaMuxer {
    private final MediaMuxer muxer;
    private final int trackCount;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean started;

    public Mp4MediaMuxer(String path, int trackCount) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.trackCount = trackCount;
    }

    public synchronized void addTrack(MediaFormat format, boolean isVideo) {
        if (started || (isVideo ? videoTrack : audioTrack) >= 0) {
            return;
        }
        int track = muxer.addTrack(format);
        if (isVideo) {
            videoTrack = track;
        } else {
            audioTrack = track;
        }
        if ((videoTrack >= 0 ? 1 : 0) + (audioTrack >= 0 ? 1 : 0) == trackCount) {
            muxer.start();
            started = true;
        }
    }

    public synchronized void pumpStream(ByteBuffer buffer, MediaCodec.BufferInfo info, boolean isVideo) {
        int track = isVideo ? videoTrack : audioTrack;
        if (started && track >= 0) {
            buffer.position(info.offset);
            buffer.limit(info.offset + info.size);
            muxer.writeSampleData(track, buffer, info);
        }
    }
}
