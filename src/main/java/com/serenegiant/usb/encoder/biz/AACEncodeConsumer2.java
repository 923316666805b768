/*
 * Runs as a thread that reads 16-bit PCM from a named local socket, encodes it to AAC-LC with
 * MediaCodec, and hands each encoded frame to an optional muxer and, as an ADTS packet, to an
 * optional listener. run starts the codec, sends a two-byte AudioSpecificConfig to the listener,
 * connects the socket, then reads one-frame chunks until exit or end of input. It then queues end
 * of stream and drains until the codec reports it. Timestamps come from the clock at the first
 * byte read plus the samples queued since, not from arrival times. The muxer can be attached from
 * another thread, so the output format is cached under the object's lock.
 */
package com.serenegiant.usb.encoder.biz;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class AACEncodeConsumer2 extends Thread {
    /**
     * Sampling frequency table indexed by the 4-bit index written into the ADTS header and the
     * AudioSpecificConfig; the -1 slots never match a sample rate.
     */
    public static final int[] AUDIO_SAMPLING_RATES = new int[] {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350, -1, -1, -1};
    private static final boolean DEBUG = false;
    private static final boolean VERBOSE_LOGGING = false;
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final String NAME = "com.jalvotra.usbcamerapro.localsocket";
    private static final String TAG = "AACEncodeConsumer2";
    /**
     * Samples per channel in one AAC frame; each PCM chunk fed to the codec holds exactly this
     * many.
     */
    private static final int AAC_FRAME_SAMPLES = 1024;
    /**
     * CODEC_TIMEOUT_US bounds each dequeue wait, while CODEC_DEADLINE_US caps a whole feed or
     * finish loop at one second.
     */
    private static final long CODEC_TIMEOUT_US = 10000L;
    private static final long CODEC_DEADLINE_US = 1000000L;

    private final int sampleRate;
    private final int channels;
    private final int bitRate;

    private MediaCodec mAudioEncoder;
    private volatile boolean finished;
    private volatile LocalSocket client;
    private InputStream inputStream;
    private AACEncodeConsumer.OnAACEncodeResultListener listener;
    private volatile boolean isExit;
    private PrintWriter os;
    private WeakReference<Mp4MediaMuxer> mMuxerRef;
    private MediaFormat newFormat;
    /**
     * Stays 0 when the sample rate is not in the table.
     */
    private int mSamplingRateIndex = 0;
    private volatile boolean isEncoderStart = false;
    /**
     * Clock value in microseconds at the first byte read, 0 until data arrives; with inputSamples,
     * the per-channel samples queued so far, it drives inputTimeUs.
     */
    private long firstInputTimeUs;
    private long inputSamples;

    public AACEncodeConsumer2(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        // 32 kbps per channel, e.g. 64000 for stereo.
        this.bitRate = 32000 * channels;
        for (int i = 0; i < AUDIO_SAMPLING_RATES.length; i++) {
            if (AUDIO_SAMPLING_RATES[i] == this.sampleRate) {
                mSamplingRateIndex = i;
                break;
            }
        }
    }

    /**
     * Writes the 7-byte ADTS header: sync word, MPEG-4 without CRC, LC profile stored as object
     * type minus 1, sampling index, channel configuration split across bytes 2 and 3, then the
     * 13-bit frame length over bytes 3 to 5 and buffer fullness set to all ones. packetLen must
     * include the 7 header bytes.
     */
    private void addADTStoPacket(byte[] packet, int packetLen) {
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((2 - 1) << 6) + (mSamplingRateIndex << 2) + (channels >> 2));
        packet[3] = (byte) (((channels & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    /**
     * On failure the partial socket is closed and inputStream stays null, which run checks to
     * abort. Reads time out after 30 seconds, and readPcm treats that as end of input.
     */
    private void connectSocket() {
        client = new LocalSocket();
        try {
            client.connect(new LocalSocketAddress(NAME));
            client.setSoTimeout(30000);
            inputStream = client.getInputStream();
            os = new PrintWriter(client.getOutputStream());
        } catch (IOException e) {
            Log.e(TAG, "connect local socket failed", e);
            closeSocket();
        }
    }

    /**
     * Writes exit to the peer before closing; each close has its own catch so one failure does not
     * skip the rest, and all three fields end up null.
     */
    private void closeSocket() {
        try {
            if (os != null) {
                os.write("exit");
                os.flush();
                os.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close local audio output stream failed", e);
        }
        os = null;

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close local audio input stream failed", e);
        }
        inputStream = null;

        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close local audio socket failed", e);
        }
        client = null;
    }

    /**
     * Leaves isEncoderStart false when no encoder is found or setup throws, so run returns without
     * connecting.
     */
    private void initMediaCodec() {
        logVerbose("init audio codec");
        MediaCodecInfo codecInfo = selectSupportCodec(MIME_TYPE);
        if (codecInfo == null) {
            Log.e(TAG, "audio codec not found");
            return;
        }

        try {
            mAudioEncoder = MediaCodec.createByCodecName(codecInfo.getName());
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MIME_TYPE);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // Uses the larger of the minimum AudioTrack buffer and one chunk (4096 bytes for
            // stereo), so every chunk from readPcm fits one input buffer; a negative error from
            // getMinBufferSize loses to the chunk size.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(AudioTrack.getMinBufferSize(sampleRate,
                    channels > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), channels * 2 * AAC_FRAME_SAMPLES));
            mAudioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioEncoder.start();
            isEncoderStart = true;
        } catch (Exception e) {
            Log.e(TAG, "init audio codec failed", e);
            stopMediaCodec();
        }
    }

    /**
     * Returns the first encoder in list order that declares the MIME type, compared
     * case-insensitively, or null.
     */
    private MediaCodecInfo selectSupportCodec(String mime) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mime)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * Stop and release are tried separately so a failed stop still releases; a second call does
     * nothing once the field is null.
     */
    private void stopMediaCodec() {
        logVerbose("stop audio codec");
        isEncoderStart = false;
        if (mAudioEncoder != null) {
            try {
                mAudioEncoder.stop();
            } catch (Exception e) {
                Log.w(TAG, "stop audio codec failed", e);
            }
            try {
                mAudioEncoder.release();
            } catch (Exception e) {
                Log.w(TAG, "release audio codec failed", e);
            }
            mAudioEncoder = null;
        }
    }

    /**
     * Fills one chunk, looping over short reads; a full chunk is encoded and reading goes on,
     * while end of stream, a read error or exit ends the method after encoding whatever whole
     * sample frames arrived.
     */
    private void readPcm(InputStream inputStream) {
        int bytesPerFrame = channels * 2;
        int inputChunkBytes = bytesPerFrame * AAC_FRAME_SAMPLES;
        byte[] inputBytes = new byte[inputChunkBytes];
        while (!isExit) {
            int filled = 0;
            while (filled < inputChunkBytes && !isExit) {
                try {
                    int readBytes = inputStream.read(inputBytes, filled, inputChunkBytes - filled);
                    if (readBytes < 0) {
                        break;
                    }
                    if (readBytes > 0 && firstInputTimeUs == 0L) {
                        firstInputTimeUs = System.nanoTime() / 1000L;
                    }
                    filled += readBytes;
                } catch (IOException e) {
                    if (!isExit) {
                        Log.w(TAG, "read local socket failed", e);
                    }
                    break;
                }
            }

            // Drops a trailing partial sample frame so the sample count stays whole. Example:
            // stereo with 1030 bytes read keeps 1028, i.e. 257 samples.
            filled = filled - (filled % bytesPerFrame);
            if (filled > 0) {
                encodeBytes(inputBytes, filled);
            }
            // A short chunk means input ended or exit was requested.
            if (filled < inputChunkBytes) {
                return;
            }
        }
    }

    /**
     * Each try first drains ready output without waiting so the codec can free input buffers, then
     * retries for up to one second and throws if no input buffer appears. inputSamples grows only
     * after queuing, so the next chunk's timestamp follows this one.
     */
    private void encodeBytes(byte[] inputBytes, int inputBytesLength) {
        long deadline = System.nanoTime() / 1000L + CODEC_DEADLINE_US;
        while (System.nanoTime() / 1000L < deadline) {
            drainOutput(0L);
            int inputBufferIndex = mAudioEncoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
            if (inputBufferIndex < 0) {
                continue;
            }
            ByteBuffer inputBuffer = mAudioEncoder.getInputBuffer(inputBufferIndex);
            // Throws rather than splitting the chunk across buffers.
            if (inputBuffer == null || inputBuffer.capacity() < inputBytesLength) {
                throw new IllegalStateException("audio codec input buffer is too small");
            }
            inputBuffer.clear();
            inputBuffer.put(inputBytes, 0, inputBytesLength);
            mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, inputBytesLength, inputTimeUs(), 0);
            inputSamples += inputBytesLength / (channels * 2L);
            return;
        }
        throw new IllegalStateException("timed out waiting for an audio codec input buffer");
    }

    /**
     * Queues an empty end-of-stream buffer once, then drains with a wait until the end-of-stream
     * output appears. Returns true only if that happens within one second and at least one sample
     * was encoded; codec errors return false.
     */
    private boolean finishEncoding() {
        long deadline = System.nanoTime() / 1000L + CODEC_DEADLINE_US;
        boolean queuedInputEos = false;
        while (System.nanoTime() / 1000L < deadline) {
            try {
                if (!queuedInputEos) {
                    int inputBufferIndex = mAudioEncoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
                    if (inputBufferIndex >= 0) {
                        mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, 0, inputTimeUs(),
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        queuedInputEos = true;
                    }
                }

                if (drainOutput(CODEC_TIMEOUT_US)) {
                    return inputSamples > 0L;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "drain audio output failed", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Drains every ready output buffer, waiting up to timeoutUs only on the first dequeue because
     * the timeout is zeroed at the loop end. Returns true on the end-of-stream buffer, false when
     * nothing more is ready.
     */
    private boolean drainOutput(long timeoutUs) {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true) {
            int outputBufferIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                logVerbose("audio output not ready");
                return false;
            }
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Shares the lock with setTmpuMuxer, so the track is added whether the muxer or
                // the format arrives first.
                synchronized (this) {
                    newFormat = mAudioEncoder.getOutputFormat();
                    Mp4MediaMuxer muxer = mMuxerRef == null ? null : mMuxerRef.get();
                    if (muxer != null) {
                        muxer.addTrack(newFormat, false);
                    }
                }
            } else if (outputBufferIndex >= 0) {
                try {
                    ByteBuffer outputBuffer = mAudioEncoder.getOutputBuffer(outputBufferIndex);
                    // Codec-config buffers are skipped; the listener got the AudioSpecificConfig
                    // from run instead.
                    if (outputBuffer != null && bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        Mp4MediaMuxer muxer = mMuxerRef == null ? null : mMuxerRef.get();
                        if (muxer != null) {
                            muxer.pumpStream(outputBuffer, bufferInfo, false);
                        }
                        if (listener != null) {
                            // The muxer reads the buffer before its position and limit change
                            // here. The frame is copied after a 7-byte gap that the ADTS header
                            // then fills, and the timestamp goes out in milliseconds.
                            byte[] outData = new byte[bufferInfo.size + 7];
                            outputBuffer.position(bufferInfo.offset);
                            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            outputBuffer.get(outData, 7, bufferInfo.size);
                            addADTStoPacket(outData, outData.length);
                            listener.onEncodeResult(outData, 0, outData.length,
                                    bufferInfo.presentationTimeUs / 1000L);
                        }
                    }
                } finally {
                    // Released in finally so a muxer or listener exception does not keep the
                    // buffer from the codec.
                    mAudioEncoder.releaseOutputBuffer(outputBufferIndex, false);
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
            timeoutUs = 0L;
        }
    }

    private long inputTimeUs() {
        // Example: 44100 Hz after 2048 samples gives firstInputTimeUs + 46439, since
        // 2048*1000000/44100 truncates.
        return firstInputTimeUs + inputSamples * 1000000L / sampleRate;
    }

    public boolean didFinish() {
        return finished;
    }

    /**
     * Closing the socket from the caller's thread unblocks a pending read; that read's exception
     * is not logged because isExit is already set.
     */
    public void exit() {
        isExit = true;
        LocalSocket socket = client;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close local audio socket failed", e);
            }
        }
    }

    @Override public void run() {
        if (!isEncoderStart) {
            initMediaCodec();
        }
        if (!isEncoderStart) {
            return;
        }

        // LC object type 2 fills the top five bits, followed by the 4-bit sampling index and the
        // channel configuration; timestamp -1 marks it as configuration for the listener.
        byte[] audioSpecificConfig = new byte[] {
                (byte) (0x10 | (mSamplingRateIndex >> 1)),
                (byte) (((mSamplingRateIndex & 0x01) << 7) | (channels << 3))
        };
        if (listener != null) {
            listener.onEncodeResult(audioSpecificConfig, 0, audioSpecificConfig.length, -1L);
        }

        connectSocket();
        if (inputStream == null) {
            stopMediaCodec();
            return;
        }

        try {
            readPcm(inputStream);
            // finished stays false if reading or encoding throws, and didFinish reports it.
            finished = finishEncoding();
        } catch (RuntimeException e) {
            Log.w(TAG, "encode audio input failed", e);
        } finally {
            closeSocket();
            stopMediaCodec();
        }
    }

    public void setOnAACEncodeResultListener(AACEncodeConsumer.OnAACEncodeResultListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the muxer weakly; if the output format is already known the track is added now,
     * otherwise drainOutput adds it when the format arrives.
     */
    public synchronized void setTmpuMuxer(Mp4MediaMuxer muxer) {
        mMuxerRef = muxer == null ? null : new WeakReference<>(muxer);
        if (muxer != null && newFormat != null) {
            muxer.addTrack(newFormat, false);
        }
    }

    private static void logVerbose(String message) {
        // Both flags are constant false, so as written this logs nothing.
        if (DEBUG && VERBOSE_LOGGING) {
            Log.v(TAG, message);
        }
    }
}
