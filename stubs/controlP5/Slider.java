// Stand-in for ControlP5's Slider, which no reachable registry serves. It is bound by its name to
// the sketch's public method of that name, with one float or int parameter, and calls it with
// every new value. A slider taller than wide is vertical.
package controlP5;

import java.lang.reflect.Method;

import processing.core.PApplet;
import processing.event.MouseEvent;

public class Slider {
  final PApplet sketch;
  Method method;
  float x, y, width, height;
  // start sits at the left (or bottom) end and end at the right (or top), also when start > end.
  float start, end, value;
  int tickMarks;
  boolean dragging;
  int sliderMode, captionColor, valueColor;
  boolean labelVisible = true;
  final Label valueLabel = new Label();
  final Label captionLabel = new Label();

  /**
   * The range starts as 0 to 0, unlike ControlP5, whose new slider spans 0 to 100.
   */
  Slider(PApplet sketch, String name) {
    this.sketch = sketch;
    for (Method m : sketch.getClass().getMethods()) {
      if (m.getName().equals(name) && m.getParameterCount() == 1) {
        method = m;
      }
    }
  }

  public Slider setPosition(float x, float y) {
    this.x = x;
    this.y = y;
    return this;
  }

  public Slider setSize(int width, int height) {
    this.width = width;
    this.height = height;
    return this;
  }

  public Slider setRange(float start, float end) {
    this.start = start;
    this.end = end;
    return this;
  }

  // Keeps the value within the range, snapped to the tick marks where there are any.
  public Slider setValue(float v) {
    float t = PApplet.constrain((v - start) / (end - start), 0, 1);
    if (tickMarks > 1) {
      t = Math.round(t * (tickMarks - 1)) / (tickMarks - 1f);
    }
    value = start + t * (end - start);
    try {
      method.invoke(sketch, method.getParameterTypes()[0] == int.class ? (Object) Math.round(value) : (Object) value);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
    return this;
  }

  public Slider setNumberOfTickMarks(int count) {
    tickMarks = count;
    return setValue(value);
  }

  /**
   * Stored only; unlike ControlP5, the mode does not change how the handle is drawn.
   */
  public Slider setSliderMode(int mode) {
    sliderMode = mode;
    return this;
  }

  /**
   * Stored only, like the value label colour; draw uses fixed colours, unlike ControlP5.
   */
  public Slider setColorCaptionLabel(int color) {
    captionColor = color;
    return this;
  }

  public Slider setColorValueLabel(int color) {
    valueColor = color;
    return this;
  }

  /**
   * Stored only, and no label is ever drawn, even when true, unlike ControlP5.
   */
  public Slider setLabelVisible(boolean visible) {
    labelVisible = visible;
    return this;
  }

  public Label getValueLabel() {
    return valueLabel;
  }

  public Label getCaptionLabel() {
    return captionLabel;
  }

  void draw() {
    sketch.pushStyle();
    sketch.rectMode(PApplet.CORNER);
    sketch.noStroke();
    sketch.fill(0xff002d5a);
    sketch.rect(x, y, width, height);
    sketch.fill(0xff6e8caa);
    for (int k = 0; k < tickMarks; k++) {
      mark(k / (tickMarks - 1f), 1);
    }
    sketch.fill(0xff00b4ea);
    mark((value - start) / (end - start), 8);
    sketch.popStyle();
  }

  // A bar across the slider at the fraction t of its range.
  void mark(float t, float size) {
    if (height > width) {
      sketch.rect(x, y + height * (1 - t) - size / 2, width, size);
    } else {
      sketch.rect(x + width * t - size / 2, y, size, height);
    }
  }

  // A press inside the slider, and a drag that began there, set the value from the mouse position.
  void mouseEvent(MouseEvent event) {
    int action = event.getAction();
    if (action == MouseEvent.PRESS) {
      dragging = event.getX() >= x && event.getX() <= x + width && event.getY() >= y && event.getY() <= y + height;
    }
    if (action == MouseEvent.RELEASE) {
      dragging = false;
    }
    if (dragging && (action == MouseEvent.PRESS || action == MouseEvent.DRAG)) {
      float t = height > width ? (y + height - event.getY()) / height : (event.getX() - x) / width;
      setValue(start + t * (end - start));
    }
  }
}
