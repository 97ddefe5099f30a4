/*
 * Models the two store list display modes as singleton implementations of one interface. Each mode
 * prints a fixed name and compares equal to any instance of its own class.
 */
package ui.stores;

public interface StoreListMode {

    final class ListMode implements StoreListMode {

        public static final ListMode Instance = new ListMode();

        private ListMode() {
        }

        @Override
        public String toString() {
            return "List";
        }

        @Override
        public boolean equals(Object obj) {
            // Equality checks the type, not identity. The constant hashCode keeps equal instances
            // hashing alike.
            return this == obj || (obj instanceof ListMode);
        }

        @Override
        public int hashCode() {
            return 590127244;
        }
    }

    final class MapMode implements StoreListMode {

        public static final MapMode Instance = new MapMode();

        private MapMode() {
        }

        @Override
        public String toString() {
            return "Map";
        }

        @Override
        public boolean equals(Object obj) {
            // Equality uses a type check, matching the constant hashCode below.
            return this == obj || (obj instanceof MapMode);
        }

        @Override
        public int hashCode() {
            return 1127415726;
        }
    }
}
