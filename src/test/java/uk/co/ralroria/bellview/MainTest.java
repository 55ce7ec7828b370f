package uk.co.ralroria.bellview;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.*;

public class MainTest extends AppTestBase {
	@Test
	public void startShowsRecentPerformances() {
		Activity a = host.launch(main.class);
		assertTrue(host.runUntil(() -> starter._itemlist != null && starter._itemlist.IsInitialized() && starter._itemlist.getSize() > 0, 10000));
		host.run(100);
		System.out.println(texts(a.getWindow().getDecorView()));
	}
}
