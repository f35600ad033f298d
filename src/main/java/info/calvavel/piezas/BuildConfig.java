package info.calvavel.piezas;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
