// Stand-in for the vendor hearing-aid SDK (com.ark): an operation running on its own thread.
package com.ark;

import java.util.concurrent.Callable;

public class AsyncResult {
    private volatile boolean finished;
    private volatile Object result;
    private volatile Exception error;

    /** Runs the work on a new thread; the result is there once isIsFinished() says true. */
    static AsyncResult start(Callable<?> work) {
        AsyncResult op = new AsyncResult();
        new Thread(() -> {
            try {
                op.result = work.call();
            } catch (Exception e) {
                op.error = e;
            }
            op.finished = true;
        }).start();
        return op;
    }

    void finish() {
        finished = true;
    }

    public boolean isIsFinished() {
        return finished;
    }

    /** The operation's result; throws what the operation failed with. */
    public Object getResult() throws ArkException {
        if (error instanceof ArkException) throw (ArkException) error;
        if (error != null) throw new ArkException(error.toString());
        return result;
    }
}
