// Stand-in for the data binding runtime's BaseObservable: property change notices (no observer registers here).
package androidx.databinding;

public class BaseObservable {

    /** Tells the observers that the property fieldId (a BR id) changed; none are registered. */
    public void notifyPropertyChanged(int fieldId) {
    }
}
