// Stand-in for ExternalLiveData, the MutableLiveData subclass that the app's event code keeps in androidx.lifecycle.
package androidx.lifecycle;

public class ExternalLiveData<T> extends MutableLiveData<T> {

    public ExternalLiveData() {
        super();
    }

    public ExternalLiveData(T value) {
        super(value);
    }

    /**
     * Forgets the held value, so observers that start observing later get nothing.
     */
    public void clear() {
        postValue(null);
    }
}
