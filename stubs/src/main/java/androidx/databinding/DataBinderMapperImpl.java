// Stands in for the androidx.databinding.DataBinderMapperImpl that the data-binding build step
// writes for an app: the mapper DataBindingUtil asks, merging the app's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Named rather than referenced, so that this runtime builds while the app's mapper does not.
        addMapper("com.oplus.weather.DataBinderMapperImpl");
    }
}
