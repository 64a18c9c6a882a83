// Stands in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif.so, built for Android only): a Robolectric
// shadow of GifInfoHandle that decodes the GIF with the JDK's ImageIO and plays its frames and loops as GifDrawable asks.
package standin.android;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
	private static final Map<Long, Gif> GIFS = new ConcurrentHashMap<>();
	private static final AtomicLong NEXT = new AtomicLong(1);

	/** A decoded GIF and where its playback stands. */
	private static final class Gif {
		final List<int[]> frames = new ArrayList<>();
		final List<Integer> widths = new ArrayList<>();
		final List<Integer> delays = new ArrayList<>();
		int width, height, loopCount, index = -1, loop;
		boolean completed;
	}

	/** A GIF still playing when a test ends must not finish its loop into the next test's app (AppStart.reset calls this). */
	public static void reset() {
		GIFS.clear();
	}

	@Implementation
	protected static void __staticInitializer__() {
		// the real one loads the native library
	}

	@Implementation
	protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
		FileInputStream in = new FileInputStream(fd);
		in.getChannel().position(offset);
		return open(in);
	}

	@Implementation
	protected static long openByteArray(byte[] bytes) throws IOException {
		return open(new java.io.ByteArrayInputStream(bytes));
	}

	@Implementation
	protected static long openStream(InputStream stream) throws IOException {
		return open(stream);
	}

	private static long open(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Gif gif = new Gif();
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		try (ImageInputStream stream = ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
			reader.setInput(stream);
			int count = reader.getNumImages(true);
			for (int i = 0; i < count; i++) {
				BufferedImage image = reader.read(i);
				gif.width = Math.max(gif.width, image.getWidth());
				gif.height = Math.max(gif.height, image.getHeight());
				gif.widths.add(image.getWidth());
				gif.frames.add(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()));
				IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
				gif.delays.add(control == null ? 100 : Integer.parseInt(control.getAttribute("delayTime")) * 10);
			}
			IIOMetadataNode stream0 = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
			IIOMetadataNode application = (IIOMetadataNode) stream0.getElementsByTagName("ApplicationExtension").item(0);
			if (application != null && application.getUserObject() instanceof byte[]) {
				byte[] data = (byte[]) application.getUserObject();
				gif.loopCount = (data[1] & 0xff) | (data[2] & 0xff) << 8;
			}
		} finally {
			reader.dispose();
		}
		long pointer = NEXT.getAndIncrement();
		GIFS.put(pointer, gif);
		return pointer;
	}

	/** Draws the next frame and returns how long it stays, or -1 once the last loop has been played. */
	@Implementation
	protected static long renderFrame(long pointer, Bitmap bitmap) {
		Gif gif = GIFS.get(pointer);
		if (gif == null || gif.completed) {
			return -1;
		}
		gif.index = (gif.index + 1) % gif.frames.size();
		if (gif.index == gif.frames.size() - 1) {
			gif.loop++;
			gif.completed = gif.loopCount > 0 && gif.loop >= gif.loopCount;
		}
		int[] frame = gif.frames.get(gif.index);
		int width = gif.widths.get(gif.index);
		bitmap.setPixels(frame, 0, width, 0, 0, Math.min(bitmap.getWidth(), width), Math.min(bitmap.getHeight(), frame.length / width));
		return gif.delays.get(gif.index);
	}

	@Implementation
	protected static boolean reset(long pointer) {
		Gif gif = GIFS.get(pointer);
		gif.index = -1;
		gif.loop = 0;
		gif.completed = false;
		return true;
	}

	@Implementation
	protected static void free(long pointer) {
		GIFS.remove(pointer);
	}

	@Implementation
	protected static long restoreRemainder(long pointer) {
		return 0;
	}

	@Implementation
	protected static int getWidth(long pointer) {
		return GIFS.get(pointer).width;
	}

	@Implementation
	protected static int getHeight(long pointer) {
		return GIFS.get(pointer).height;
	}

	@Implementation
	protected static int getNumberOfFrames(long pointer) {
		return GIFS.get(pointer).frames.size();
	}

	@Implementation
	protected static int getLoopCount(long pointer) {
		return GIFS.get(pointer).loopCount;
	}

	@Implementation
	protected static int getCurrentFrameIndex(long pointer) {
		return Math.max(GIFS.get(pointer).index, 0);
	}

	@Implementation
	protected static int getCurrentLoop(long pointer) {
		return GIFS.get(pointer).loop;
	}

	@Implementation
	protected static boolean isAnimationCompleted(long pointer) {
		return GIFS.get(pointer).completed;
	}

	@Implementation
	protected static int getDuration(long pointer) {
		return GIFS.get(pointer).delays.stream().mapToInt(Integer::intValue).sum();
	}

	@Implementation
	protected static int getFrameDuration(long pointer, int index) {
		return GIFS.get(pointer).delays.get(index);
	}
}
