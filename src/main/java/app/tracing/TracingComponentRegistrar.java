/*
 * Rewrites a registrar's components so that creating a named component happens inside a
 * FirebaseTrace push and pop tagged with its name. processRegistrar returns a new list with one
 * entry per input component, in the same order. Unnamed components are returned as they are.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  @Override
  public List processRegistrar(ComponentRegistrar componentRegistrar) {
    List modifiedComponents = new ArrayList<>();

    List<Component<?>> components = componentRegistrar.getComponents();
    for (Component container : components) {
      Component modifiedContainer = getComponent(container);
      modifiedComponents.add(modifiedContainer);
    }
    return modifiedComponents;
  }

  // Named components get a factory that runs inside a trace under that name.
  private Component getComponent(Component original) {
    String tag = original.getName();
    // With no name there is no tag to push, so the component is passed on unwrapped.
    if (tag == null) {
      return original;
    }
    return original.withFactory(container -> {
      try {
        FirebaseTrace.pushTrace(tag);
        return original.getFactory().create(container);
      } finally {
        // Popping in finally keeps each push paired with a pop even when the wrapped factory
        // throws.
        FirebaseTrace.popTrace();
      }
    });
  }
  
}
