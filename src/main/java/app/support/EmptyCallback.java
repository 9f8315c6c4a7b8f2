package app.support;

/**
 * b is left empty, so its exception argument is ignored.
 */
public class EmptyCallback<T> implements d.i.c.c_2<T> {
    @Override
    public void onError(d.i.c.k.a_2 exc) {
    }
}
