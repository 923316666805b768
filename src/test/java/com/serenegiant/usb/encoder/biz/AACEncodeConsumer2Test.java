/*
 * Runs AACEncodeConsumer2 end to end. PCM written to a pipe reaches the consumer through a
 * shadowed LocalSocket, and a codec registered with Robolectric turns it into frames. The test
 * checks the listener's frames and timestamps, the muxed file and the bytes the consumer writes
 * back. The shadow's static fields are shared between the test thread and the consumer thread, so
 * they are set before start. Three full 2048-byte chunks plus one byte go in, and exactly four
 * frames come out: the config frame and three ADTS frames.
 */
package com.serenegiant.usb.encoder.biz;

import android.media.MediaFormat;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AACEncodeConsumer2Test.PipeLocalSocket.class)
public class AACEncodeConsumer2Test {
    /** Robolectric has no AF_UNIX sockets: a LocalSocket here reads what the test writes to the pipe of its name. */
    @Implements(LocalSocket.class)
    public static class PipeLocalSocket {
        /**
         * Only an address with exactly this name connects; any other throws IOException.
         */
        static String name;
        /**
         * Read end of the pipe whose peer the test writes to.
         */
        static PipedInputStream pcm;
        static final ByteArrayOutputStream fromConsumer = new ByteArrayOutputStream();

        @Implementation
        protected void connect(LocalSocketAddress endpoint) throws IOException {
            if (!endpoint.getName().equals(name)) {
                throw new IOException("connection refused: " + endpoint.getName());
            }
        }

        /**
         * A no-op, so a read timeout the consumer asks for is never applied.
         */
        @Implementation
        protected void setSoTimeout(int timeout) {
        }

        @Implementation
        protected InputStream getInputStream() {
            return pcm;
        }

        @Implementation
        protected OutputStream getOutputStream() {
            return fromConsumer;
        }

        @Implementation
        protected void close() throws IOException {
            // Closing the socket closes the pipe's read end.
            pcm.close();
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodesPcmFromLocalSocketToAdtsFramesAndMuxer() throws Exception {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
        // stands in for the AAC codec: each 2048-byte chunk becomes a 128-byte frame
        ShadowMediaCodec.addEncoder("test.aac.encoder", new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> { out.put(new byte[in.remaining() / 16]); in.position(in.limit()); }));
        PipeLocalSocket.name = "com.jalvotra.usbcamerapro.localsocket";
        PipedOutputStream peer = new PipedOutputStream();
        // The 64 KiB buffer holds all 6145 bytes written below, so the test thread never blocks
        // waiting for the consumer to read.
        PipeLocalSocket.pcm = new PipedInputStream(peer, 1 << 16);

        // 16 kHz mono, matching the sampling index and channel checked in the header bytes below.
        AACEncodeConsumer2 consumer = new AACEncodeConsumer2(16000, 1);
        File mp4 = folder.newFile("audio.mp4");
        Mp4MediaMuxer muxer = new Mp4MediaMuxer(mp4.getPath(), 1);
        consumer.setTmpuMuxer(muxer);
        List<byte[]> frames = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        consumer.setOnAACEncodeResultListener((data, offset, length, timestamp) -> {
            frames.add(data.clone());
            times.add(timestamp);
        });
        consumer.start();
        peer.write(new byte[2048 * 3 + 1]);
        // Closing the write end lets the reader reach end of stream once the buffered bytes are
        // drained.
        peer.close();
        consumer.join(10000);

        assertTrue(consumer.didFinish());
        // AudioSpecificConfig: AAC-LC, 16 kHz (index 8), mono
        assertEquals(-1L, (long) times.get(0));
        assertEquals(0x14, frames.get(0)[0] & 0xFF);
        assertEquals(0x08, frames.get(0)[1] & 0xFF);
        assertEquals(4, frames.size());
        for (int i = 1; i < 4; i++) {
            byte[] adts = frames.get(i);
            // 128 codec bytes plus the 7-byte ADTS header; 0xF1 marks no CRC, so the header has no
            // extra two bytes.
            assertEquals(135, adts.length);
            assertEquals(0xFF, adts[0] & 0xFF);
            assertEquals(0xF1, adts[1] & 0xFF);
            // 0x60 holds profile bits 01 for AAC-LC and sampling index 8; 0x40 sets channel
            // configuration 1.
            assertEquals(0x60, adts[2] & 0xFF);
            assertEquals(0x40, adts[3] & 0xFF);
            // The 13-bit frame length is split over the low two bits of byte 3, all of byte 4 and
            // the top three bits of byte 5, and it includes the header.
            assertEquals(135, ((adts[3] & 3) << 11) | ((adts[4] & 0xFF) << 3) | ((adts[5] & 0xFF) >> 5));
        }
        // the third chunk starts 2048 samples, 128 ms, after the first
        assertEquals(128L, times.get(3) - times.get(1));
        // the muxer got the audio track and the three frames
        assertEquals(3 * 128, mp4.length());
        assertEquals("exit", PipeLocalSocket.fromConsumer.toString());
    }
}
