package com.solbeto.demo.dotrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbeto.demo.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RfidReaderStandInTest {
    private ReaderStandIn standIn;

    @Before
    public void setUp() {
        standIn = ReaderStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    @Test
    public void connectReachesOnConnectedAndVersionLineComesBack() throws Exception {
        final RfidReader reader = new RfidReader();
        final CountDownLatch connected = new CountDownLatch(1);
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        reader.setListener(new Callbacks() {
            public void onDisconnected() {
            }

            public void onStatusChanged() {
            }

            public void onDataReceived() {
                for (String p; (p = reader.getReceiveBuffer().nextPacket()) != null; )
                    lines.add(p);
            }

            public void onConnected() {
                connected.countDown();
            }
        });

        reader.connectByAddress(ReaderStandIn.ADDRESS, ReaderStandIn.SPP);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        reader.getVersion();

        assertEquals("ok,ver=" + ReaderStandIn.VERSION, lines.poll(5, TimeUnit.SECONDS));
        reader.disconnect();
    }
}
