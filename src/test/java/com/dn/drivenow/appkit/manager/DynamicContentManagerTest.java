package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.BERLIN;
import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager;
import com.dn.drivenow.appkit.model.SxDnDynamicContent;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.faq.SxDnFaqs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnDynamicContentManager (FAQ and the GTC, legal notice and privacy screens) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DynamicContentManagerTest {
	private final AppkitBackend backend = new AppkitBackend();
	private final String token = backend.token();

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void faqAndScreens() {
		SxDnFaqs faqs = ok(SxDnDynamicContentManager.GetFaqsResponseListener.class, l -> backend.dynamicContent.getFaqsByCityId(token, LANGUAGE, BERLIN, l));
		assertEquals(3, faqs.size());
		assertEquals("Where can I end my rental in Berlin?", faqs.get(0).getQuestion());

		SxDnDynamicContentList gtc = ok(SxDnDynamicContentManager.ResponseListener.class, l -> backend.dynamicContent.getGTC(token, LANGUAGE, "AT", l));
		assertEquals(5, gtc.size());
		assertEquals(SxDnDynamicContent.Type.PAGE_TITLE, gtc.get(0).getType());
		assertEquals("Valid for customers in Austria", gtc.get(1).getTitle());
		assertEquals(SxDnDynamicContent.Type.LIST, gtc.get(4).getType());
		assertEquals(3, gtc.get(4).getListContent().size());

		SxDnDynamicContentList legal = ok(SxDnDynamicContentManager.ResponseListener.class, l -> backend.dynamicContent.getLegalNotice(token, LANGUAGE, "DE", l));
		assertEquals("Legal notice", legal.get(0).getTitle());
		SxDnDynamicContentList privacy = ok(SxDnDynamicContentManager.ResponseListener.class, l -> backend.dynamicContent.getPrivacy(token, LANGUAGE, "DE", l));
		assertEquals(SxDnDynamicContent.Type.FAQ, privacy.get(2).getType());
		assertEquals("We process your data in Germany only to provide the car-sharing service.", privacy.get(1).getContent());
	}
}
