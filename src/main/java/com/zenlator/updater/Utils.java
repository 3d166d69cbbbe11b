package com.zenlator.updater;

public final class Utils {
}
