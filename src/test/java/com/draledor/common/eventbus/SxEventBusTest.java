package com.draledor.common.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event bus, its registry of default subscribers, and a plugin controller reacting to its events. */
@RunWith(RobolectricTestRunner.class)
public class SxEventBusTest {

	public static class PingEvent {
		final String text;

		PingEvent(String text) {
			this.text = text;
		}
	}

	public static class PongEvent {
		final String text;

		PongEvent(String text) {
			this.text = text;
		}
	}

	/** Answers each ping with a pong, kept as a sticky event. */
	public static class PingPluginController extends SxPluginController {
		@Subscribe
		public void onEvent(PingEvent event) {
			postSticky(new PongEvent(event.text.toUpperCase()));
		}
	}

	public static class PongListener extends EventListeningPresenter {
		final List<String> pongs = new ArrayList<>();

		@Subscribe
		public void onEvent(PongEvent event) {
			pongs.add(event.text);
		}
	}

	static class TestRegistry extends SxEventBusRegistry {
		final PingPluginController controller = new PingPluginController();
		boolean prepared;

		TestRegistry() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void onBeforeRegisterDefaultSubscribers() {
			prepared = true;
		}

		@Override
		public List<EventBusSubscriber> createDefaultSubscribers() {
			return new ArrayList<>(Arrays.asList(controller));
		}
	}

	@After
	public void tearDown() {
		SxEventBus.removeAllSticky();
		if (SxEventBusRegistry.getInstance() != null) {
			SxEventBusRegistry.getInstance().unregisterAllSubscribers();
		}
	}

	@Test
	public void stickyEventsArePostedKeptAndRemoved() {
		SxEventBus.postStickyEvent(new PingEvent("a"));
		assertEquals("a", SxEventBus.getSticky(PingEvent.class).text);

		SxEventBus.postStickyEvent(new PingEvent("b"));
		assertEquals("b", SxEventBus.removeSticky(PingEvent.class).text);
		assertNull(SxEventBus.getSticky(PingEvent.class));
	}

	@Test
	public void delayedPostArrivesAfterItsDelay() throws Exception {
		SxEventBus.postStickyEventDelayed(new PingEvent("later"), 300);
		assertNull(SxEventBus.getSticky(PingEvent.class));

		SxEventBus.getInstance().postDelayed(new PingEvent("ignored"), 0).get(5, TimeUnit.SECONDS);
		SxEventBus.getInstance().postStickyDelayed(new PongEvent("x"), 0).get(5, TimeUnit.SECONDS);
		Thread.sleep(600);
		assertEquals("later", SxEventBus.getSticky(PingEvent.class).text);
	}

	@Test
	public void registryRegistersItsDefaultSubscribersAndUnregistersThemAll() {
		TestRegistry registry = new TestRegistry();
		registry.registerDefaultSubscribers();
		PongListener listener = new PongListener();
		listener.registerForEvents();

		assertTrue(registry.prepared);
		assertTrue(SxEventBus.getInstance().isRegistered(registry.controller));

		SxEventBus.postEvent(new PingEvent("hello"));
		assertEquals(Arrays.asList("HELLO"), listener.pongs);
		assertEquals("HELLO", SxEventBus.getSticky(PongEvent.class).text);

		listener.stopEventListening();
		SxEventBus.postEvent(new PingEvent("again"));
		assertEquals(Arrays.asList("HELLO"), listener.pongs);

		registry.unregisterAllSubscribers();
		assertFalse(SxEventBus.getInstance().isRegistered(registry.controller));
		SxEventBus.postEvent(new PingEvent("nobody"));
		assertEquals("AGAIN", SxEventBus.getSticky(PongEvent.class).text);
	}

	@Test
	public void loggingRegistryAlsoRegistersTheLoggingController() {
		TestRegistry registry = new TestRegistry();
		registry.isLoggingEnabled = true;
		registry.registerDefaultSubscribers();

		assertTrue(SxEventBus.getInstance().hasSubscriberForEvent(String.class));
		registry.unregisterAllSubscribers();
		assertFalse(SxEventBus.getInstance().hasSubscriberForEvent(String.class));
	}
}
