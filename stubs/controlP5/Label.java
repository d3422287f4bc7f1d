// Stand-in for ControlP5's Label, which no reachable registry serves. It keeps where it is told to
// go; the viewer hides its labels, so none is drawn.
package controlP5;

public class Label {
  /**
   * Stored only, unlike ControlP5, which places label text by them.
   */
  int alignX, alignY, paddingX, paddingY;

  public Label align(int x, int y) {
    alignX = x;
    alignY = y;
    return this;
  }

  public Label setPaddingX(int padding) {
    paddingX = padding;
    return this;
  }

  public Label setPaddingY(int padding) {
    paddingY = padding;
    return this;
  }
}
