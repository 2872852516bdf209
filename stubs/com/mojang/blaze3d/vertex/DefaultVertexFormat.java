// Stand-in for Minecraft's DefaultVertexFormat: the real game is not available here.
package com.mojang.blaze3d.vertex;

import java.util.List;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR =
            new VertexFormat("position_color", List.of(VertexFormat.Element.POSITION, VertexFormat.Element.COLOR));
    public static final VertexFormat POSITION_TEX =
            new VertexFormat("position_tex", List.of(VertexFormat.Element.POSITION, VertexFormat.Element.UV));
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color",
            List.of(VertexFormat.Element.POSITION, VertexFormat.Element.UV, VertexFormat.Element.COLOR));

    private DefaultVertexFormat() {
    }
}
