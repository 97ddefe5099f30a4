package app.tracing;

import app.components.ComponentSpec;
import app.components.RegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps every component from a registrar so that named components trace their creation.
 */
public class TracingComponentRegistrar implements RegistrarProcessor {

  @Override
  public List getComponents(ComponentRegistrar componentRegistrar) {
    List modifiedComponents = new ArrayList<>();

    // Unchecked cast: an element that is not a ComponentSpec fails with ClassCastException inside
    // the loop.
    List<ComponentSpec> components = (List<ComponentSpec>) componentRegistrar.getComponents();
    for (ComponentSpec container : components) {
      ComponentSpec modifiedContainer = getComponent(container);
      modifiedComponents.add(modifiedContainer);
    }
    return modifiedComponents;
  }

  // Named components get a factory that runs inside a trace under that name.
  private ComponentSpec getComponent(ComponentSpec original) {
    String tag = original.getName();
    // Components without a name are passed through unchanged and untraced.
    if (tag == null) {
      return original;
    }
    return original.withFactory(container -> {
      try {
        ComponentTrace.begin(tag);
        return original.getFactory().create(container);
      } finally {
        ComponentTrace.end();
      }
    });
  }
  
}
