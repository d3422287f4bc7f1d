// Stand-in for the ControlP5 GUI library, which no reachable registry serves: only what the viewer
// calls. Its sliders are drawn after every frame of the sketch and take the sketch's mouse events.
package controlP5;

import java.util.LinkedHashMap;
import java.util.Map;

import processing.core.PApplet;
import processing.event.MouseEvent;

public class ControlP5 {
  final PApplet sketch;
  final Map<String, Slider> controllers = new LinkedHashMap<String, Slider>();

  public ControlP5(PApplet sketch) {
    this.sketch = sketch;
    sketch.registerMethod("draw", this);
    sketch.registerMethod("mouseEvent", this);
  }

  public Slider addSlider(String name) {
    Slider slider = new Slider(sketch, name);
    controllers.put(name, slider);
    return slider;
  }

  public Slider getController(String name) {
    return controllers.get(name);
  }

  public void draw() {
    for (Slider slider : controllers.values()) {
      slider.draw();
    }
  }

  public void mouseEvent(MouseEvent event) {
    for (Slider slider : controllers.values()) {
      slider.mouseEvent(event);
    }
  }
}
