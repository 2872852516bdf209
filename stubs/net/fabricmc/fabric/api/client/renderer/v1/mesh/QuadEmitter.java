// Stand-in for Fabric API's QuadEmitter: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

/** Receives a model's quads; each emitted quad goes through the pushed transforms, latest first. */
public interface QuadEmitter extends MutableQuadView {
    void pushTransform(QuadTransform transform);

    void popTransform();

    /** Hands the quad on as it now is, then starts the next one. */
    QuadEmitter emit();
}
