/*
 * Scope callback that passes the scope it is run with, together with the transaction captured at
 * construction, to ActivityLifecycleIntegration.applyScope.
 */
package io.sentry.android.core;

import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;

public final class ApplyTransactionScopeCallback implements ScopeCallback {
    public final ActivityLifecycleIntegration integration;
    public final ITransaction transaction;

    public ApplyTransactionScopeCallback(final ActivityLifecycleIntegration integration, ITransaction transaction) {
        this.integration = integration;
        this.transaction = transaction;
    }

    @Override
    public void run(Scope scope) {
        integration.applyScope(scope, transaction);
    }
}
