package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it merges the app's own mapper, which in turn
 * lists its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ru.calretra.aurica.atlas.DataBinderMapperImpl());
    }
}
