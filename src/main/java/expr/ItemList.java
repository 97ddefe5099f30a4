/*
 * Wraps a list of items and returns the same list reference it was constructed with.
 */
package expr;

import java.util.List;

public final class ItemList {

  private final List items;

  ItemList(String listName, List items, ItemListOptions options) {
    this.items = items;
  }

  public final List getItems() {
    return items;
  }
}
