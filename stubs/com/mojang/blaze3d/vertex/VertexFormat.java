// Stand-in for Minecraft's VertexFormat: the real game is not available here.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** The parts of a vertex, in order, and their sizes in bytes. */
public class VertexFormat {
    private final String name;
    private final List<Element> elements;

    public VertexFormat(String name, List<Element> elements) {
        this.name = name;
        this.elements = elements;
    }

    public List<Element> getElements() {
        return elements;
    }

    public int getVertexSize() {
        return elements.stream().mapToInt(Element::size).sum();
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Element {
        POSITION(12),
        COLOR(4),
        UV(8);

        private final int size;

        Element(int size) {
            this.size = size;
        }

        public int size() {
            return size;
        }
    }

    public enum IndexType {
        SHORT(2),
        INT(4);

        public final int bytes;

        IndexType(int bytes) {
            this.bytes = bytes;
        }
    }
}
