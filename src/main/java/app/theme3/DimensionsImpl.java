/*
 * Spacing and duration values, none of them defined here. Every getter forwards to
 * DimensionsSpec.DefaultImpls with this instance, so the numbers are the interface defaults.
 * Spacings are floats and the duration is a long. The private constructor leaves INSTANCE as the
 * only object. Overriding a getter here would change only this implementation, not the defaults
 * themselves.
 */
package app.theme3;

import app.theme.DimensionsSpec;

public final class DimensionsImpl implements DimensionsSpec {
    /**
     * The only instance, because the constructor below is private.
     */
    public static final DimensionsImpl INSTANCE = new DimensionsImpl();

    @Override
    public float getSpace1() {
        // Every getter follows this pattern: pass this to the default and return its result
        // unchanged.
        return DimensionsSpec.DefaultImpls.getSpace1(this);
    }

    @Override
    public float getSpace2() {
        return DimensionsSpec.DefaultImpls.getSpace2(this);
    }

    @Override
    public float getSpace3() {
        return DimensionsSpec.DefaultImpls.getSpace3(this);
    }

    @Override
    public float getSpace4() {
        return DimensionsSpec.DefaultImpls.getSpace4(this);
    }

    @Override
    public float getSpace5() {
        return DimensionsSpec.DefaultImpls.getSpace5(this);
    }

    @Override
    public float getSpace6() {
        return DimensionsSpec.DefaultImpls.getSpace6(this);
    }

    @Override
    public float getSpace8() {
        return DimensionsSpec.DefaultImpls.getSpace8(this);
    }

    @Override
    public float getSpace10() {
        return DimensionsSpec.DefaultImpls.getSpace10(this);
    }

    @Override
    public float getSpace12() {
        return DimensionsSpec.DefaultImpls.getSpace12(this);
    }

    @Override
    public float getSpace16() {
        return DimensionsSpec.DefaultImpls.getSpace16(this);
    }

    @Override
    public float getSpace24() {
        // space24 is one of the spacings that AppStylesImpl reads through the theme's dimensions.
        return DimensionsSpec.DefaultImpls.getSpace24(this);
    }

    @Override
    public float getSpace32() {
        return DimensionsSpec.DefaultImpls.getSpace32(this);
    }

    @Override
    public float getSpace40() {
        return DimensionsSpec.DefaultImpls.getSpace40(this);
    }

    @Override
    public long getDefaultDuration() {
        // Unlike the spacing getters, this returns a long. Its unit is set by the interface
        // default.
        return DimensionsSpec.DefaultImpls.getDefaultDuration(this);
    }

    private DimensionsImpl() {
    }
}
