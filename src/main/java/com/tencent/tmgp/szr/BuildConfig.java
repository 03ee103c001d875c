package com.tencent.tmgp.szr;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
