package androidx.lifecycle.component;

/** The lifecycle of a proxied Activity, looked up in jp.midezo.proxy.ClassRegistry. */
public interface IActivityLifecycle {
}
