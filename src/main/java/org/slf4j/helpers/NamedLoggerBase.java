/*
 * Keeps a logger's name as its only instance state and declares the full set of level checks and
 * log calls for trace, debug, info, warn and error, each with and without a Marker, for subclasses
 * to implement. When an instance is deserialized, readResolve swaps it for the object that
 * LoggerFactory.getLogger returns for the same name, so only the name has to survive serialization.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Marker;

abstract class NamedLoggerBase implements org.slf4j.Logger, Serializable {

  /**
   * Fixed stream id; changing it makes loggers serialized under the old id fail to read back with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 7535258609338176893L;

  /**
   * Set by subclasses; it is the only instance data written on serialization and the key
   * readResolve looks up, and it stays null if never assigned.
   */
  protected String name;

  public NamedLoggerBase() {
  }

  /**
   * Return the name of this <code>Logger</code> instance.
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Gets the <code>Logger</code> singleton from {@link org.slf4j.LoggerFactory}.
   *
   * @return logger
   * @throws ObjectStreamException if a problem occurs
   */
  public Object readResolve() throws ObjectStreamException {
    // Java serialization calls this after reading an instance, and the object returned takes its
    // place, so readers get whatever LoggerFactory.getLogger yields for the stored name.
    return org.slf4j.LoggerFactory.getLogger(this.getName());
  }

  /**
   * Each level has two enabled checks, one plain and one taking a Marker, and ten log methods:
   * five plain forms and the same five with a Marker in front.
   */
  @Override
  public abstract boolean isTraceEnabled();

  @Override
  public abstract void trace(String msg);

  /**
   * The one- and two-argument forms have fixed arity, so Java picks them over the varargs form
   * when a call has exactly that many arguments; e.g. trace("a {} b {}", x, y) binds to the
   * two-parameter method and builds no array.
   */
  @Override
  public abstract void trace(String format, Object param1);

  @Override
  public abstract void trace(String format, Object param1, Object param2);

  public abstract void trace(String format, Object... argArray);

  /**
   * A Throwable in second place matches this overload rather than trace(String, Object), since
   * Throwable is the more specific type, so trace("failed", e) reaches here.
   */
  @Override
  public abstract void trace(String msg, Throwable t);

  /**
   * Marker overloads mirror the plain ones; how a Marker affects the enabled check is left to
   * subclasses.
   */
  public abstract boolean isTraceEnabled(Marker marker);

  public abstract void trace(Marker marker, String msg);

  public abstract void trace(Marker marker, String format, Object arg);

  public abstract void trace(Marker marker, String format, Object arg1,
                             Object arg2);

  public abstract void trace(Marker marker, String format, Object... argArray);

  public abstract void trace(Marker marker, String msg, Throwable t);

  public abstract boolean isDebugEnabled();

  public abstract void debug(String msg);

  public abstract void debug(String format, Object arg);

  public abstract void debug(String format, Object arg1, Object arg2);

  public abstract void debug(String format, Object... argArray);

  public abstract void debug(String msg, Throwable t);

  public abstract boolean isDebugEnabled(Marker marker);

  public abstract void debug(Marker marker, String msg);

  public abstract void debug(Marker marker, String format, Object arg);

  public abstract void debug(Marker marker, String format, Object arg1,
                             Object arg2);

  public abstract void debug(Marker marker, String format, Object... argArray);

  public abstract void debug(Marker marker, String msg, Throwable t);

  public abstract boolean isInfoEnabled();

  public abstract void info(String msg);

  public abstract void info(String format, Object arg);

  public abstract void info(String format, Object arg1, Object arg2);

  public abstract void info(String msg, Throwable t);

  public abstract void info(String format, Object... argArray);

  public abstract boolean isInfoEnabled(Marker marker);

  public abstract void info(Marker marker, String msg);

  public abstract void info(Marker marker, String format, Object arg);

  public abstract void info(Marker marker, String format, Object arg1,
                            Object arg2);

  public abstract void info(Marker marker, String format, Object... argArray);

  public abstract void info(Marker marker, String msg, Throwable t);

  public abstract boolean isWarnEnabled();

  public abstract void warn(String msg);

  public abstract void warn(String format, Object arg);

  public abstract void warn(String format, Object... argArray);

  public abstract void warn(String format, Object arg1, Object arg2);

  public abstract void warn(String msg, Throwable t);

  public abstract boolean isWarnEnabled(Marker marker);

  public abstract void warn(Marker marker, String msg);

  public abstract void warn(Marker marker, String format, Object arg);

  public abstract void warn(Marker marker, String format, Object arg1,
                            Object arg2);

  public abstract void warn(Marker marker, String format, Object... argArray);

  public abstract void warn(Marker marker, String msg, Throwable t);

  /**
   * Error follows the same shape as the levels above, with the same one-arg, two-arg, varargs and
   * Throwable overload rules.
   */
  public abstract boolean isErrorEnabled();

  @Override
  public abstract void error(String msg);

  public abstract void error(String format, Object arg);

  @Override
  public abstract void error(String format, Object arg1, Object arg2);

  public abstract void error(String format, Object... argArray);

  @Override
  public abstract void error(String msg, Throwable t);

  public abstract boolean isErrorEnabled(Marker marker);

  public abstract void error(Marker marker, String msg);

  public abstract void error(Marker marker, String format, Object arg);

  public abstract void error(Marker marker, String format, Object arg1,
                             Object arg2);

  public abstract void error(Marker marker, String format, Object... argArray);

  public abstract void error(Marker marker, String msg, Throwable t);

}
