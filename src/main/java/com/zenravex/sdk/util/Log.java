package com.zenravex.sdk.util;

/** The chat screen's name for {@link Logger2}. */
public class Log extends Logger2 {
}
