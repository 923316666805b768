/*
 * Checks NamedLoggerBase through a minimal logger. The name set by the subclass comes back from
 * getName. A serialized logger reads back as the instance LoggerFactory returns for that name, not
 * as a copy. QuietLogger extends MarkerIgnoringBase, so only the non-marker methods need bodies;
 * each is a no-op and every level reports disabled.
 */
package org.slf4j.helpers;

import org.junit.Test;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class NamedLoggerBaseTest {
    /** A logger that keeps nothing but the name the base holds. */
    static final class QuietLogger extends MarkerIgnoringBase {
        /**
         * name is the field the base class declares; getName returns it and the serialized form
         * carries it.
         */
        QuietLogger(String name) { this.name = name; }
        public boolean isTraceEnabled() { return false; }
        public void trace(String msg) { }
        public void trace(String format, Object arg) { }
        public void trace(String format, Object arg1, Object arg2) { }
        public void trace(String format, Object... arguments) { }
        public void trace(String msg, Throwable t) { }
        public boolean isDebugEnabled() { return false; }
        public void debug(String msg) { }
        public void debug(String format, Object arg) { }
        public void debug(String format, Object arg1, Object arg2) { }
        public void debug(String format, Object... arguments) { }
        public void debug(String msg, Throwable t) { }
        public boolean isInfoEnabled() { return false; }
        public void info(String msg) { }
        public void info(String format, Object arg) { }
        public void info(String format, Object arg1, Object arg2) { }
        public void info(String format, Object... arguments) { }
        public void info(String msg, Throwable t) { }
        public boolean isWarnEnabled() { return false; }
        public void warn(String msg) { }
        public void warn(String format, Object arg) { }
        public void warn(String format, Object arg1, Object arg2) { }
        public void warn(String format, Object... arguments) { }
        public void warn(String msg, Throwable t) { }
        public boolean isErrorEnabled() { return false; }
        public void error(String msg) { }
        public void error(String format, Object arg) { }
        public void error(String format, Object arg1, Object arg2) { }
        public void error(String format, Object... arguments) { }
        public void error(String msg, Throwable t) { }
    }

    @Test
    public void keepsNameAndDeserializesToTheLoggerOfThatName() throws Exception {
        QuietLogger logger = new QuietLogger("remote.camera");
        assertEquals("remote.camera", logger.getName());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, flushing it, before its bytes are read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(logger);
        }
        // readObject hands back whatever the base class resolves the written logger to.
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Identity, not equality, is checked, so the factory must give one instance for the name
        // on both the resolving call and this one.
        assertSame(LoggerFactory.getLogger("remote.camera"), read);
    }
}
