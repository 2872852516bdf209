// Stand-in for Fabric API's QuadTransform: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

/** Changes a quad before it is emitted; returning false drops the quad. */
@FunctionalInterface
public interface QuadTransform {
    boolean transform(MutableQuadView quad);
}
