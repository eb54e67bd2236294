package hu.talsano.filteryonetouch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
