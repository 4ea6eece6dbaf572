// Stand-in for the phone and its user: the start command. It starts the backend stand-in, runs the
// app under Robolectric from the manifest's launcher intent, reads actions one per line (from the
// file given as argument, or standard input) and prints the visible screen after each.
//   tap <id name or visible text>    type <id name> <text>    back    wait    screenshot <file.png>
package com.lannoren.appmakerstorenative.device;

import com.lannoren.appmakerstorenative.backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Device {
    public static void main(String[] args) throws Exception {
        System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceAwareSAXParserFactory.class.getName());
        BackendServer server = BackendServer.start(0);
        System.setProperty("ams.api.url", server.url());
        System.setProperty("device.actions", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
