package androidx.databinding;

/**
 * The data binding compiler's per-app component interface; this app declares no binding adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
