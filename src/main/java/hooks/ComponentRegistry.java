package hooks;

/**
 * Entry-point marker of the ViewModel component (BaseFragmentHost); it declares no members.
 */
public interface ComponentRegistry {
}
