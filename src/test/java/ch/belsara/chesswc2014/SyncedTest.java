/*
 * Base class for tests that need stored data: before each test it starts the server and runs one
 * sync, after each test it stops that server, and it leaves both server and context to subclasses.
 */
package ch.belsara.chesswc2014;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Tests on the data one sync stored from the stand-in server, which keeps running meanwhile. */
@RunWith(RobolectricTestRunner.class)
public abstract class SyncedTest {
	protected StandInServer server;
	protected Context context = RuntimeEnvironment.getApplication();

	@Before
	public void serve() throws Exception {
		server = Host.serve();
		Host.sync();
	}

	@After
	public void stop() {
		server.stop();
	}
}
