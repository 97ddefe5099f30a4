/*
 * Immutable value carrying two logout flags, with equality, hashing and text all built from
 * exactly those two fields.
 */
package app.address;

public final class LogoutCompleteEventModel {
    private final boolean isForceLogout;
    private final boolean isGuest;

    public LogoutCompleteEventModel(boolean isForceLogout, boolean isGuest) {
        this.isForceLogout = isForceLogout;
        this.isGuest = isGuest;
    }

    public final boolean isForceLogout() {
        return this.isForceLogout;
    }

    public final boolean isGuest() {
        return this.isGuest;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LogoutCompleteEventModel)) {
            return false;
        } else {
            LogoutCompleteEventModel that = (LogoutCompleteEventModel)other;
            if (this.isForceLogout != that.isForceLogout) {
                return false;
            } else {
                return this.isGuest == that.isGuest;
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes both flags with the usual 31 multiplier; for example (true, false) gives 1231 * 31
        // + 1237 = 39398, consistent with equals.
        return Boolean.hashCode(this.isForceLogout) * 31 + Boolean.hashCode(this.isGuest);
    }

    @Override
    public String toString() {
        return "LogoutCompleteEventModel(isForceLogout=" + this.isForceLogout + ", isGuest=" + this.isGuest + ")";
    }
}
