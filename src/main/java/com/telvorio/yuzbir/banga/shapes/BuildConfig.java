package com.telvorio.yuzbir.banga.shapes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
