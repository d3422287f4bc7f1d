/*
 * Starts one instance of the sketch and sends it AWT mouse and wheel events at fixed window
 * points. It then checks the public fields and pixels the sketch leaves behind. Each event helper
 * waits three frames, so checks run only after the sketch has had frames to handle the event. The
 * instance is shared, so each test starts with a click that the reset test shows restores the
 * starting state.
 */
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

// Runs the real sketch under a display and drives it with AWT mouse events, as a user would.
public class ViewerTest {
  static Lushan_Mutiple_Sensors_Viewer sketch;

  @BeforeClass
  public static void start() throws Exception {
    sketch = new Lushan_Mutiple_Sensors_Viewer();
    PApplet.runSketch(new String[] {"Lushan_Mutiple_Sensors_Viewer"}, sketch);
    frames();
  }

  static void frames() throws InterruptedException {
    // Waits for three more frames, polling every 10 ms: from frameCount 10 it returns once the
    // count reaches 13.
    int end = sketch.frameCount + 3;
    while (sketch.frameCount < end) {
      Thread.sleep(10);
    }
  }

  static void mouse(int id, int x, int y) throws InterruptedException {
    sketch.dispatchEvent(new java.awt.event.MouseEvent(sketch, id, System.currentTimeMillis(), 0, x, y, 1, false, BUTTON1));
    frames();
  }

  static void click(int x, int y) throws InterruptedException {
    // Press and release each get their own frames, so the sketch handles them in order.
    mouse(MOUSE_PRESSED, x, y);
    mouse(MOUSE_RELEASED, x, y);
  }

  static void wheel(int rotation) throws InterruptedException {
    // Scroll amount 1 at (700, 300); the zoom test expects a positive rotation to raise the scale.
    sketch.dispatchEvent(new MouseWheelEvent(sketch, MOUSE_WHEEL, System.currentTimeMillis(), 0, 700, 300, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    frames();
  }

  static void assertWindow(int scale, int rowStart) {
    assertEquals(scale, sketch.scale);
    assertEquals(rowStart, sketch.rowStart);
    // The window spans scale tenths of the 120 rows: scale 4 gives 48 rows and scale 7 gives 84.
    assertEquals((int) Math.ceil(120 * scale / 10.0), sketch.rowEnd - rowStart);
  }

  @Before
  public void reset() throws Exception {
    click(930, 520);
  }

  @Test
  public void startLoadsTableAndMap() {
    assertEquals(120, sketch.rowCount);
    assertEquals("Rainfall", sketch.data.getColumnName(0));
    assertEquals(400, sketch.img.width);
    assertWindow(4, 0);
  }

  @Test
  public void markersStackStripsInClickOrder() throws Exception {
    click(263, 270);
    click(86, 310);
    assertArrayEquals(new int[] {1, 4, 2}, sketch.count);
    assertArrayEquals(new int[] {1, 4, 2}, sketch.seris);
    click(263, 270);
    // Clicking the first point again puts its count back to 4, the value the reset test expects in
    // every slot.
    assertArrayEquals(new int[] {4, 4, 2}, sketch.count);
    assertEquals(1, sketch.seris[2]);
    assertEquals(1, sketch.seri);
  }

  @Test
  public void hoverDrawsRedLine() throws Exception {
    click(230, 249);
    mouse(MOUSE_MOVED, 700, 100);
    boolean red = false;
    for (int i = 0; i < 100 && !red; i++) {
      // get returns ARGB, so this waits up to about a second for opaque red under the mouse.
      red = sketch.get(700, 100) == 0xffff0000;
      Thread.sleep(10);
    }
    assertTrue(red);
  }

  @Test
  public void zoomStaysWithinOneToSeven() throws Exception {
    click(980, 145);
    assertWindow(3, 0);
    click(980, 435);
    click(980, 435);
    assertWindow(5, 0);
    // The wheel moves the scale by its rotation, held within 1 to 7: 5 + 2 = 7, then 8 is held at
    // 7. Below, 7 − 6 = 1, and the next step and the click both stay at 1.
    wheel(2);
    wheel(1);
    assertWindow(7, 0);
    wheel(-6);
    wheel(-1);
    click(980, 145);
    assertWindow(1, 0);
    click(980, 203);
    assertWindow(2, 0);
  }

  @Test
  public void scrollMovesByScaleStepsWithinTable() throws Exception {
    // Each step moves the window by scale rows, 4 here; the second step back is held at row 0.
    click(935, 585);
    assertWindow(4, 4);
    click(510, 585);
    click(510, 585);
    assertWindow(4, 0);
    mouse(MOUSE_PRESSED, 500, 550);
    mouse(MOUSE_DRAGGED, 725, 550);
    assertWindow(4, 36);
    mouse(MOUSE_DRAGGED, 950, 550);
    mouse(MOUSE_RELEASED, 950, 550);
    click(935, 585);
    // 72 is the last start that keeps the 48-row window inside 120 rows, so this step stays there.
    assertWindow(4, 72);
  }

  @Test
  public void resetClearsSelectionScaleAndWindow() throws Exception {
    click(263, 270);
    click(980, 435);
    click(935, 585);
    click(930, 520);
    assertEquals(0, sketch.seri);
    assertArrayEquals(new int[] {4, 4, 4}, sketch.count);
    assertArrayEquals(new int[] {4, 4, 4}, sketch.seris);
    assertEquals(0, sketch.SliderIndex, 0);
    assertWindow(4, 0);
  }

  @Test
  public void exportWritesNumberedPictures() throws Exception {
    File first = new File("Pictures/1.png"), second = new File("Pictures/2.png");
    // Deleting first makes the reads below depend on this run's two exports.
    first.delete();
    second.delete();
    click(840, 520);
    click(840, 520);
    assertEquals(1000, ImageIO.read(first).getWidth());
    assertEquals(600, ImageIO.read(second).getHeight());
  }

  @Test
  public void tableParsesHeaderQuotesCommentsAndShortRows() throws Exception {
    File file = File.createTempFile("table", ".tsv");
    // The first header cell is skipped and the quotes and doubled quote are undone. The blank and
    // # lines are skipped, and the last row has NaN and no third value.
    Files.write(file.toPath(), "x\t\"Rain\"\tB\t\"C\"\"x\"\n7\t9\t1\t2\n\n# note\n\"8\"\t3\tNaN\n".getBytes());
    Lushan_Mutiple_Sensors_Viewer.FloatTable table = sketch.new FloatTable(file.getPath());
    assertArrayEquals(new String[] {"Rain", "B", "C\"x"}, table.getColumnNames());
    assertEquals(2, table.getRowCount());
    assertEquals("8", table.getRowName(1));
    assertEquals(9, table.getRowMax(0), 0);
    assertEquals(1, table.getRowMin(0), 0);
    // Column 1 holds 1 and NaN; the NaN is left out, so the maximum is 1.
    assertEquals(1, table.getColumnMax(1), 0);
    assertEquals(3, table.getColumnMin(0), 0);
    assertEquals(1, table.getTableMin(), 0);
    assertEquals(9, table.getTableMax(), 0);
    // Invalid cells: the NaN at (1, 1), a column past the short row, and rows out of range.
    assertFalse(table.isValid(1, 1));
    assertFalse(table.isValid(1, 2));
    assertFalse(table.isValid(2, 0));
    assertFalse(table.isValid(-1, 0));
    assertTrue(table.isValid(1, 0));
    try {
      table.getFloat(1, 2);
      fail();
    } catch (RuntimeException e) {
      assertEquals("Row 1 does not have a column 2", e.getMessage());
    }
    try {
      table.getFloat(2, 0);
      fail();
    } catch (RuntimeException e) {
      assertEquals("There is no row 2", e.getMessage());
    }
  }
}
