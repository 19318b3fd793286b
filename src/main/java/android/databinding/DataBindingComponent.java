package android.databinding;

/**
 * This is generated code. The project's binding adapters are all static, so the component
 * carries no adapter instances.
 */
public interface DataBindingComponent {
}
