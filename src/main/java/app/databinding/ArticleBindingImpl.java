/*
 * Concrete binding for activity_help_article. A static table maps view ids to slots 1 to 5, and
 * mapBindings walks the inflated tree to fill a six-slot array. The private constructor hands
 * those slots to ArticleBinding in its parameter order. The layout binds no variables, so the
 * dirty flag only records whether a rebind is pending: invalidateAll sets it and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Binds activity_help_article: the root LinearLayout at index 0, the ids below at 1 to 5.
 */
public class ArticleBindingImpl extends ArticleBinding {
    /**
     * Holds slots 1 to 5 only. Slot 0 is the root LinearLayout, which is read from the array
     * separately.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to one bit.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout mboundView0;

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.demo_label, 3);
        viewIds.put(R.id.narrate_button, 4);
        viewIds.put(R.id.article_text, 5);
    }

    public ArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the array size: the root plus five ids. It must stay one more than the largest
        // slot in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    /**
     * Slots are reordered to fit the parameters. For example, slot 5 (article_text) is passed
     * first and slot 1 (back_button) second.
     */
    private ArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so later lookups from the view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag. With no variables there is no other bit to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, which matches the localFieldCount of 0 passed above.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views. Clearing the flag is all a rebind does, and
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }
}
