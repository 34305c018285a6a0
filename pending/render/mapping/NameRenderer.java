/*
 * One-method contract producing a String from a descriptor and renderer.
 */
package render.mapping;

public interface NameRenderer {
    String render(mn.i_2 descriptor, l renderer);
}
