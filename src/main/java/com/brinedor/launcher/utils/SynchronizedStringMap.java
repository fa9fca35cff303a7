package com.brinedor.launcher.utils;

import java.util.Hashtable;

/**
 * A map keyed by strings whose every access is synchronized (Hashtable's locking). Neither keys nor
 * values may be null.
 */
public class SynchronizedStringMap extends Hashtable<String, Object> {
}
