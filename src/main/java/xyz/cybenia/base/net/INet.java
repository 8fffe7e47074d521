/*
 * Callback contract through which NetUtil delivers results, keyed by the caller's requestId.
 */
package xyz.cybenia.base.net;

public interface INet {
    int FIRST = 1;

    public void fetch(int requestId);

    public void response(int requestId, Object object);
}
