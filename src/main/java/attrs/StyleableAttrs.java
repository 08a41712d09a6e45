package attrs;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * The declare-styleable attribute sets the custom views read.
 */
public class StyleableAttrs {
    /**
     * ShadingEffectView: 0 radius, 1 shadow width, 2 show shadow, 3 stroke colour, 4 stroke
     * width, 5 unit width.
     */
    public static final int[] SHADING_EFFECT_VIEW = R.styleable.ShadingEffectView;
}
