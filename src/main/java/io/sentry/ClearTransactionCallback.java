package io.sentry;

import io.sentry.ITransaction;
import io.sentry.Scope;

/**
 * Clears the scope's transaction only if it is still the given one.
 */
public final class ClearTransactionCallback implements Scope.IWithTransaction {
    public final ITransaction transaction;
    public final Scope scope;

    public ClearTransactionCallback(final ITransaction transaction, final Scope scope) {
        this.transaction = transaction;
        this.scope = scope;
    }

    @Override
    public void accept(ITransaction scopeTransaction) {
        // Compares by reference, not equals, so a different transaction set on the scope since
        // then stays.
        if (scopeTransaction == transaction) {
            scope.clearTransaction();
        }
    }
}
