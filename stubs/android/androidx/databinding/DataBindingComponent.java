// Stand-in for the data binding runtime's DataBindingComponent: the (here always absent) holder of custom binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
