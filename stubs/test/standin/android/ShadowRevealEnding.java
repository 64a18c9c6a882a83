// Stands in for Android's render thread, which under Robolectric's native graphics never runs a RenderNodeAnimator (the circular reveal) to its end.
package standin.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.animation.RenderNodeAnimator;
import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeRenderNodeAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = RenderNodeAnimator.class, minSdk = 30, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowRevealEnding extends ShadowNativeRenderNodeAnimator {

	@RealObject
	private RenderNodeAnimator realObject;

	@Implementation
	protected void doStart() {
		reflector(AnimatorReflector.class, realObject).doStart();
		Choreographer.getInstance().postFrameCallbackDelayed(frameTime -> reflector(AnimatorReflector.class, realObject).onFinished(), realObject.getDuration());
	}

	@ForType(RenderNodeAnimator.class)
	interface AnimatorReflector {
		@Direct
		void doStart();

		void onFinished();
	}
}
