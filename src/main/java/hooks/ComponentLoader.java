package hooks;

/**
 * Entry-point marker of the retained component (BaseDialogHost); it declares no members.
 */
public interface ComponentLoader {
}
