package diagram;

import java.util.ArrayList;

/**
 * What the winding diagram shows: the slots on the stator, the pole count, the coil sides per slot
 * and the drawing commands ("age", "cg", "cc", "cs" lines) that WindingDiagramView interprets.
 */
public final class DiagramConfig {
    public final int slotCount;
    /** Pole count; picks the bridge height of the coils. */
    public final int groupCount;
    /** Coil sides per slot: 1 draws one ring of slot dots, 2 an inner ring too. */
    public final int layers;
    public final ArrayList<String> instructions;

    /**
     * threePhase (1 for three phases) and connection (0 for type B, 1 for type A) and the fifth
     * argument describe the scheme but are not needed for drawing it.
     */
    public DiagramConfig(int threePhase, int connection, int slotCount, int groupCount, int unused, int layers, ArrayList<String> instructions) {
        this.slotCount = slotCount;
        this.groupCount = groupCount;
        this.layers = layers;
        this.instructions = instructions;
    }
}
