// Stand-in for the phone and its user: the start command. It runs the app under Robolectric from
// the manifest's launcher intent against the backend stand-in (DeviceSession starts it), reads
// actions one per line (from the file given as argument, or standard input) and prints the visible
// screen after each. "--data FILE" hands the backend stand-in another data file.
package com.lannoren.appmakerstorenative.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Paths;

public class Device {
    public static void main(String[] args) throws Exception {
        System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceAwareSAXParserFactory.class.getName());
        int next = 0;
        if (args.length > 1 && "--data".equals(args[0])) {
            System.setProperty("ams.backend.data", Paths.get(args[1]).toAbsolutePath().toString());
            next = 2;
        }
        System.setProperty("device.actions", args.length > next ? args[next] : "-");
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
