/*
 * Checks RemoteProxy against an in-process Binder. A subclass builds a request with newRequest,
 * adds one string and sends it with transact. The binder echoes the string on code 1 and writes an
 * exception into the reply on any other code. The test expects the result or the rethrown
 * exception, and an empty request after each call.
 */
package ipc.proxy;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {
    static final String DESC = "test.IEcho";

    static class EchoBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Reads the interface token first, so the request from newRequest must begin with
            // DESC; the string argument follows it.
            data.enforceInterface(DESC);
            String s = data.readString();
            if (code == 1) {
                reply.writeNoException();
                reply.writeString("echo " + s);
            } else {
                // The test sends code 2 here and expects call to throw an IllegalStateException
                // with this same message.
                reply.writeException(new IllegalStateException("remote " + s));
            }
            return true;
        }
    }

    static class EchoProxy extends RemoteProxy {
        /**
         * Holds the request of the latest call so the test can check its size after the call ends.
         */
        Parcel request;

        EchoProxy() {
            super(new EchoBinder(), DESC);
        }

        String call(int code, String s) throws RemoteException {
            request = newRequest();
            request.writeString(s);
            Parcel reply = transact(code, request);
            String out = reply.readString();
            reply.recycle();
            return out;
        }
    }

    @Test
    public void replyBackRemoteExceptionRethrownRequestRecycled() throws Exception {
        EchoProxy proxy = new EchoProxy();
        assertEquals("echo hi", proxy.call(1, "hi"));
        // A data size of zero shows the request was emptied once the successful call returned.
        assertEquals(0, proxy.request.dataSize());
        try {
            proxy.call(2, "fail");
            fail("no exception");
        } catch (IllegalStateException e) {
            assertEquals("remote fail", e.getMessage());
        }
        assertEquals(0, proxy.request.dataSize());
    }
}
