/*
 * Draws an interactive viewer that loads a tab-separated table of sensor readings, shows a map
 * image with clickable sensor markers, and stacks up to three filled line charts, one per selected
 * column, in the right half of a 1000 by 600 window. FloatTable parses the file once in setup(),
 * and draw() then redraws every frame from shared state. count and seris say which column each
 * marker shows and in which panel slot, while rowStart, rowEnd, showInterval and scale define the
 * visible row window. Mouse presses, the mouse wheel and two controlP5 sliders all change that
 * window, each recomputing rowStart from SliderIndex and scale the same way and clamping rowEnd to
 * rowCount.
 */
import controlP5.ControlP5;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class Lushan_Mutiple_Sensors_Viewer extends PApplet {



  /**
   * Holds a grid of floats read from a tab-separated file whose first line is the header and whose
   * first column names each row; the labels are kept apart from the numeric cells.
   */
  class FloatTable {
    int rowCount;
    int columnCount;
    float[][] data;
    String[] rowNames;
    String[] columnNames;


    /**
     * Skips blank lines and lines starting with # while filling rows in order, so rowCount can end
     * below the number of lines after the header.
     */
    FloatTable(String filename) {
      String[] rows = loadStrings(filename);

      // The header's first cell sits above the row-name column, so subset(..., 1) drops it and the
      // column names line up with the data columns.
      columnNames = subset(split(rows[0], '\t'), 1); 
      scrubQuotes(columnNames);
      columnCount = columnNames.length;

      rowNames = new String[rows.length-1];
      data = new float[rows.length-1][];

      for (int i = 1; i < rows.length; i++) {
        if (trim(rows[i]).length() == 0) {
          continue;
        }
        if (rows[i].startsWith("#")) {
          continue;
        }

        String[] pieces = split(rows[i], '\t');
        scrubQuotes(pieces);

        rowNames[rowCount] = pieces[0];
        // Every cell after the row name becomes a float, and text that does not parse ends up as
        // NaN, which isValid treats as missing. A row shorter than the header yields a shorter
        // array, which is why getFloat and isValid check data[row].length.
        data[rowCount] = parseFloat(subset(pieces, 1));
        rowCount++;
      }

      // subset returns Object, hence the cast; it drops the unused tail slots left by skipped
      // lines.
      data = (float[][]) subset(data, 0, rowCount);
    }


    
    /**
     * Strips one pair of enclosing quotes only from entries longer than two characters, then turns
     * every doubled quote into one; for example the entry "a""b" loses its outer quotes to give
     * a""b, then becomes a"b.
     */
    public void scrubQuotes(String[] array) {
      for (int i = 0; i < array.length; i++) {
        if (array[i].length() > 2) {
         
          if (array[i].startsWith("\"") && array[i].endsWith("\"")) {
            array[i] = array[i].substring(1, array[i].length() - 1);
          }
        }
        
        array[i] = array[i].replaceAll("\"\"", "\"");
      }
    }

    public int getRowCount() {
      return rowCount;
    }


    public String getRowName(int row) {
      return rowNames[row];
    }


    public String[] getRowNames() {
      return rowNames;
    }



    /**
     * Linear search over the filled rows; duplicate names resolve to the earliest row, and -1
     * comes back when none matches.
     */
    public int getRowIndex(String name) {
      
      for (int i = 0; i < rowCount; i++) {
        if (rowNames[i].equals(name)) {
          return i;
        }
      }
      return -1;
    }


    public int getColumnCount() {
      return columnCount;
    }


    public String getColumnName(int col) {
      return columnNames[col];
    }


    public String[] getColumnNames() {
      return columnNames;
    }




    /**
     * Unlike isValid, out-of-range indices raise a RuntimeException instead of returning false,
     * and a NaN cell is returned as is; the drawing code checks isValid first.
     */
    public float getFloat(int row, int col) {
      if ((row < 0) || (row >= data.length)) {
        throw new RuntimeException("There is no row " + row);
      }
      if ((col < 0) || (col >= data[row].length)) {
        throw new RuntimeException("Row " + row + " does not have a column " + col);
      }

      return data[row][col];
    }


    
    /**
     * A cell is valid only if both indices are in range for that row and its value is not NaN; the
     * row bound is tested before data[row] is touched.
     */
    public boolean isValid(int row, int col) {
      if (row < 0) return false;
      if (row >= rowCount) return false;
      if (col >= data[row].length) return false;
      if (col < 0) return false;

      return !Float.isNaN(data[row][col]);
    }


    /**
     * A column with no valid value returns Float.MAX_VALUE.
     */
    public float getColumnMin(int col) {
      float m = Float.MAX_VALUE;
      for (int row = 0; row < rowCount; row++) {
        if (!isValid(row, col)) {
          continue;
        }
        if (data[row][col] < m) {
          m = data[row][col];
        }
      }
      return m;
    }



    /**
     * Starts from -Float.MAX_VALUE, which is what comes back when the column holds no valid value.
     */
    public float getColumnMax(int col) {
      float m = -Float.MAX_VALUE;
      for (int row = 0; row < rowCount; row++) {
        if (!isValid(row, col)) {
          continue;
        }
        if (data[row][col] > m) {
          m = data[row][col];
        }
      }
      return m;
    }



    /**
     * Scans columnCount columns, the header width; cells past a short row's end are skipped by
     * isValid, and Float.MAX_VALUE comes back if none is valid.
     */
    public float getRowMin(int row) {
      float m = Float.MAX_VALUE;
      for (int col = 0; col < columnCount; col++) {
        if (!isValid(row, col)) {
          continue;
        }
        if (data[row][col] < m) {
          m = data[row][col];
        }
      }
      return m;
    }


    public float getRowMax(int row) {
      float m = -Float.MAX_VALUE;

      for (int col = 0; col < columnCount; col++) {
        if (!isValid(row, col)) {
          continue;
        }
        if (data[row][col] > m) {
          m = data[row][col];
        }
      }
      return m;
    }


    /**
     * Scans every valid cell; Float.MAX_VALUE comes back for a table with none, as
     * -Float.MAX_VALUE does from getTableMax.
     */
    public float getTableMin() {
      float m = Float.MAX_VALUE;

      for (int row = 0; row < rowCount; row++) {
        for (int col = 0; col < columnCount; col++) {
          if (!isValid(row, col)) {
            continue;
          }
          if (data[row][col] < m) {
            m = data[row][col];
          }
        }
      }
      return m;
    }



    public float getTableMax() {
      float m = -Float.MAX_VALUE;

      for (int row = 0; row < rowCount; row++) {
        for (int col = 0; col < columnCount; col++) {
          if (!isValid(row, col)) {
            continue;
          }
          if (data[row][col] > m) {
            m = data[row][col];
          }
        }
      }
      return m;
    }
  };
  // table variables 
  FloatTable data; 
  /**
   * Vertical range of the panel being drawn; setup() seeds it from the table, but drawDataPoints
   * overwrites both with the fixed range of each column.
   */
  float dataMin; 
  float dataMax;
  // Plot area 
  float plotX1; 
  /**
   * Chart bounds set in setup(): x runs from the window's midpoint to 50 px from the right edge, y
   * from 60 to 60 px above the bottom, split into three stacked slots.
   */
  float plotY1; 
  float plotX2; 
  float plotY2;
  /**
   * Doubles as the column being drawn: draw() loops it over 0..2 and drawDataPoints reads it to
   * pick colours, range and title, so it must equal the col argument.
   */
  int currentColumn = 1; 

  // Current columns and years (x-values in the graph) 
  int columnCount; 
  /**
   * With yearInterval at 1 the time-axis test row % yearInterval == 0 always passes, so every tick
   * gets a label.
   */
  int yearInterval = 1; 
  int yearMin; // Defaults set in setup()

  int yearMax; 
  int [] years; 
  // Fonts and lines 
  PFont plotFont; 
  PImage img;
  //Last mouse press position
  int mx, my; 
  //selected sensor
  int []count={4, 4, 4};
  /**
   * count[i] is the table column shown for map marker i, or 4 when hidden; seri is how many panels
   * are shown; seris[i] is marker i's 1-based panel slot.
   */
  int seri=0;
  int []seris={4, 4, 4};
  //export file number
  int Photo_No=1;
  //flag
  boolean isNeedSave = false;  

  //controller
  ControlP5 cp5;
  //Scale for ploting points
  int scale = 5;
  /**
   * Bounds for scale, the step in rows between time ticks, hover targets and arrow moves;
   * showInterval is scale tenths of the row total, so scale 5 shows half the rows.
   */
  int scaleMin=1;
  int scaleMax=7;
  //Data window
  int rowStart=0;
  /**
   * Rows rowStart up to but not including rowEnd are drawn, and every handler keeps rowEnd -
   * rowStart equal to showInterval.
   */
  int rowCount;
  int rowEnd;
  int showInterval;
  //Axis ranges for each sensor
  float RainfallMin = 0;
  /**
   * Fixed axis limits used instead of the data's own range: column 0 uses the Rainfall pair, 1
   * GroundWater, 2 Stretching.
   */
  float RainfallMax = 1000;
  float GroundWaterMin=-60;
  float GroundWaterMax=-20;
  float StretchingMin=0.02f;
  float StretchingMax=2.2f;
  //Index of slider
  float SliderIndex=0;

    /**
     * controlP5 passes each slider's value to the sketch method with the same name, so the two
     * sliders built here drive slider() and slider2().
     */
    public void setup() {
     
    size(1000, 600);



    // Load the data 
    data = new FloatTable("data1.tsv"); 
    columnCount = data.getColumnCount(); 
    // Row names are parsed as integers into years; its length serves as the row total for
    // showInterval.
    years = PApplet.parseInt(data.getRowNames()); 
    yearMin = years[0]; 
    yearMax = years[years.length - 1];
    //Data window
    showInterval=ceil((years.length*scale)/10.0f);
    rowEnd=rowStart+showInterval;
    rowCount= data.getRowCount(); 
    dataMin = 0;
    dataMax = data.getTableMax(); 
    // Set up drawing constants 
    // Graph location and size 

    plotX1 = width/2; 
    plotX2 = width-50;
    plotY1 = 60; 
    plotY2 = height - plotY1;   //height - 60
    // Title font 

    plotFont = createFont("SansSerif", 20); 
    textFont(plotFont); 
    smooth();
    //loadPicture
    img=loadImage("Lushan_Map.png");
    //controller
    cp5 = new ControlP5(this);
    // Position slider spanning the chart width under the panels; its 0..10 value becomes
    // SliderIndex in slider().
    cp5.addSlider("slider")
      .setPosition(plotX1, plotY2)
        .setSize(PApplet.parseInt(plotX2 - plotX1), 20)
          .setRange(0, 10)
            .setValue(0)
              .setSliderMode(0)
                .setColorCaptionLabel(0)
                  .setColorValueLabel(0)
                    .setLabelVisible(false);

    cp5.getController("slider").getValueLabel()
      .align(LEFT, 13)
        .setPaddingX(0)
          .setPaddingY(-40);
    cp5.getController("slider").getCaptionLabel()
      .align(RIGHT, 13)
        .setPaddingX(0);

    //slider for time scale changing
    cp5.addSlider("slider2")
      .setPosition(970, 160)

        .setSize(20, 260)
          .setRange(scaleMax, scaleMin)
            .setValue(4)
              .setNumberOfTickMarks(scaleMax)
                .setSliderMode(0)  
                  .setColorCaptionLabel(0)
                    .setColorValueLabel(0)
                      .setLabelVisible(false);

    // slider2 above gets its range as scaleMax then scaleMin with scaleMax tick marks, one per
    // whole scale from 1 to 7, and its value reaches slider2() as an int.
    cp5.getController("slider2").getValueLabel()
      .align(LEFT, 13);
    cp5.getController("slider2").getCaptionLabel()
      .align(RIGHT, 13)
        .setPaddingX(-40);

    //mousewheel滚动
    addMouseWheelListener(new MouseWheelListener() { 
      @Override
      public void mouseWheelMoved(MouseWheelEvent evt) { 
        // Forwards the wheel's notch count; negative values zoom in and positive values zoom out
        // in mouseWheel().
        mouseWheel(evt.getWheelRotation());
      }
    });
  }



    /**
     * Synchronized like the input handlers, so a frame never sees rowStart, rowEnd and scale
     * halfway through an update. The button rectangles must match the hit tests in mousePressed().
     */
    public synchronized void draw() {

    background(224); 
    image(img, 40, 50, 400, 500);
    rectMode(CORNERS);
    //zoom buttons
    fill(128);
    noStroke();
    rect(970, 135, 990, 155);
    rect(970, 425, 990, 445);

    //export button
    rect(800, 505, 880, 535);

    //reset button
    rect(890, 505, 970, 535);
    //left and right scroll buttons

    rect(500, 575, 520, 595);
    rect(925, 575, 945, 595);
    //text for rendering(reset,plus,minus,export, right and left button)
    textSize(20);
    fill(0, 0, 225);
    text("Reset", 905, 528);
    text("+", 974, 153);
    text("-", 977, 441);
    text("Export", 810, 528);
    text("<", 505, 593);
    text(">", 930, 593);
    //Display heading 
    textSize(28); 
    fill(200, 50, 10); 
    text("Lushan Multiple Sensors Viewer", 40, 33);


    //Plot the data 
    for (currentColumn = 0; currentColumn<3; currentColumn++) {
      // Panels are drawn in column order 0, 1, 2, each into the slot its marker received when
      // clicked; a column whose marker is not selected is skipped.
      for (int index=0; index<3; index++) {
        if (currentColumn==count[index]) {
          drawDataPoints(currentColumn, seris[index]);
        }
      }
    }
    //Current mouse position  
    if (seri>0) {
      // Bottom edge of the lowest shown panel: slots are 160 px apart and 100 px tall, so with two
      // panels this is 60 + 2*160 - 60 = 320.
      float currentYmax=plotY1+(seri)*(plotY2-plotY1)/3-60;          
      if (mouseX>plotX1&&mouseX<plotX2&&mouseY>plotY1&&mouseY<currentYmax) {
        stroke(255.0f, 0, 0);          
        strokeWeight(1);    
        line(mouseX, plotY1, mouseX, currentYmax);
      }
    }
    //screen capture
    if (isNeedSave) { 
      // Cleared before saving so one Export press writes one file; the save runs after the frame
      // is drawn, numbering files 1.png, 2.png and so on under Pictures.
      isNeedSave = false; 
      save("Pictures/"+Photo_No+".png"); 
      Photo_No=Photo_No+1;
    }
  }



  /**
   * Draws one panel: a dark band in its slot, the column's fixed range and name, a filled curve of
   * column col over the visible rows, time labels, a hover value and the map legend circles. It
   * reads currentColumn, so callers set that field to col first.
   */
  public void drawDataPoints(int col, int order) { 
    //Y axis
    float currentYmax=plotY1+(order-1)*(plotY2-plotY1)/3;
    float currentYmin=currentYmax+(plotY2-plotY1)/3-60;

    fill(50); 
    rectMode(CORNERS); 
    noStroke(); 
    rect(plotX1, currentYmax, plotX2, currentYmin); 
    //axis range labels
    textSize(10);
    // Sets the fill used for the range labels, title and curve, and the value range that map()
    // below uses for this panel.
    switch(currentColumn) {

    case 0: 
      fill(255, 80, 20); 
      dataMin = RainfallMin;
      dataMax = RainfallMax;
      text(PApplet.parseInt(dataMin)+" mm", plotX1-35, currentYmin); 
      text(PApplet.parseInt(dataMax)+" mm", plotX1-50, currentYmax+10);
      break; 

    case 1: 
      fill(50, 100, 150); 
      dataMin = GroundWaterMin;
      dataMax = GroundWaterMax;
      text(PApplet.parseInt(dataMin)+" m", plotX1-40, currentYmin); 
      text(PApplet.parseInt(dataMax)+" m", plotX1-40, currentYmax+10); 
      break; 

    case 2: 
      fill(100, 50, 150); 
      dataMin = StretchingMin;
      dataMax = StretchingMax;
      text(dataMin+" cm", plotX1-40, currentYmin); 
      text(dataMax+" cm", plotX1-40, currentYmax+10); 
      break;
    }

    String str = data.getColumnName(currentColumn); 
    textSize(20); 
    text(str, plotX1, currentYmax-10); 
    strokeWeight(5); 
    rowCount= data.getRowCount(); 
    beginShape();
    //connect dots
    strokeWeight(1); 
    fill(50);
    stroke(0xff5679C1);
    // Starting and ending the outline on the band's bottom edge at both x limits closes the curve
    // into a filled area; invalid cells are skipped, so the line joins their neighbours.
    vertex(plotX1, currentYmin); 
    //view from rowStart to rowEnd   
    for (int row = rowStart; row < rowEnd; row++) {        
      if (data.isValid(row, col)) { 
        float value = data.getFloat(row, col); 
        // rowStart maps to plotX1 and rowEnd-1 to plotX2, so the visible rows always span the full
        // width; values outside dataMin..dataMax land outside the band.
        float x = map(row, rowStart, rowEnd-1, plotX1, plotX2); 
        float y = map(value, dataMin, dataMax, currentYmin, currentYmax);  
        vertex(x, y);
      }
    }
    vertex(plotX2, currentYmin);
    endShape(CLOSE);

    // Time axis labels 

    strokeWeight(5);
    fill(0);
    textSize(10);
    for (int row = rowStart; row < rowEnd; row+=scale) { 
      if (row % yearInterval == 0) { 
        float x = map(row, rowStart, rowEnd-1, plotX1, plotX2); 
        // The label math treats each row as two hours: row 13 gives 26 % 24 = 2 as the hour and 26
        // / 24 + 5 = 6, printed below as 6/6.
        text((row*2)%24, x, currentYmin+10);
        str=str((row*2)/24+5);
        str="6/"+str;
        text(str, x, currentYmin+20);
      }
    }
    // Highlight the current mouse main table value 

    for (int row = rowStart; row < rowEnd; row+=scale) { 
      if (data.isValid(row, col)) {
        float value = data.getFloat(row, col); 
        float x = map(row, rowStart, rowEnd-1, plotX1, plotX2); 
        float y = map(value, dataMin, dataMax, currentYmin, currentYmax); 

        if (mouseX > x-3 && mouseX < x+3 && mouseY>plotY1 && mouseY<(plotY1+(seri)*(plotY2-plotY1)/3-60)) { 
          fill(255); 
          textSize(16);
          text(value, x-30, y-10); 
          stroke(255);
        } else {
          stroke(0xff5679C1); 
        }
      }
    }
    //list color 

    for (int i = 0; i<3; i++) {
      // Each selected marker gets a circle on the map in the colour of the column it shows; this
      // runs in every panel call, so it repeats once per shown panel.
      if (count[i]!=4) {
        strokeWeight(1);
        stroke(255);
        switch(i) {
        case 0: 
          fill(50, 100, 150); 
          ellipse(263, 245, 20, 20); 
          break;
        case 1: 
          fill(255, 80, 20); 
          ellipse(230, 225, 20, 20); 
          break; 

        case 2: 
          fill(100, 50, 150); 
          ellipse(86, 288, 20, 20); 
          break;
        }

        stroke(0xff5679C1); 
        fill(0);
        strokeWeight(5);
      }
    }
  }

    /**
     * Hit-tests the press against fixed rectangles: three map markers toggle their panels, and the
     * buttons reset, zoom, export and scroll. The cyan rectangles last only until the next draw()
     * paints over them.
     */
    public synchronized void mousePressed() {
    println("X:"+mouseX+"     Y:"+mouseY);
    mx=mouseX;
    my=mouseY;
    //sensor markers on the map
    if (mx>253 && mx<273&&my>260&&my<280) {        
      // Marker 0 shows column 1. Hiding it frees its slot: seri drops by one and every higher slot
      // moves up, so with slots 1, 2, 3 shown, hiding slot 1 leaves 1 and 2. Showing it appends it
      // as slot seri.
      if (count[0]==1) {
        count[0]=4;
        seri=seri-1;
        for (int i=0; i<3; i++) {
          if (seris[i]>seris[0]) {
            seris[i]=seris[i]-1;
          }
        }
      } else {
        seri=seri+1;        
        count[0]=1;
        seris[0]=seri;
      }
    }
    if (mx>220 && mx<240&&my>238&&my<260) {        
      // Same toggle for marker 1, which shows column 0, so count[1]==0 is its shown state.
      if (count[1]==0) {
        count[1]=4;
        seri=seri-1;
        for (int i=0; i<3; i++) {
          if (seris[i]>seris[1]) {
            seris[i]=seris[i]-1;
          }
        }
      } else {

        seri=seri+1;        
        count[1]=0;
        seris[1]=seri;
      }
    }
    if (mx>76 && mx<96&&my>300&&my<320) {        
      // Same toggle for marker 2, which shows column 2.
      if (count[2]==2) {
        count[2]=4;
        seri=seri-1;
        for (int i=0; i<3; i++) {
          if (seris[i]>seris[2]) {
            seris[i]=seris[i]-1;
          }
        }
      } else {
        seri=seri+1;        
        count[2]=2;
        seris[2]=seri;
      }
    }
    //reset button
    if (mx>890 &&mx<970&&my>505&&my<535) {
      fill(0, 220, 220);
      rect(890, 505, 970, 535);
      //确认操作
      println("Reset");
      // Clears the selection and returns to scale 4 at row 0; slider is set first, so SliderIndex
      // is 0 when slider2() recomputes the window.
      seri=0;
      for (int i=0; i<3; i++) {
        seris[i]=4;
        count[i]=4;
      }
      scale=4;
      rowStart=0;
      showInterval=ceil((years.length*scale)/10.0f);
      rowEnd=rowStart+showInterval;

      //updata slider
      cp5.getController("slider").setValue(0);
      cp5.getController("slider2").setValue(scale);
    }
    //Zoom in (+)
    if (mx>970 && mx<990 && my >135 && my<155) {
      fill(0, 220, 220);
      rect(970, 135, 990, 155);
      println("+");
      // Zooming in lowers scale and shrinks showInterval; rowStart is recomputed from SliderIndex
      // as in slider(), then clamped so the window ends at rowCount at most.
      if (scale>scaleMin) {
        scale=scale-1;
        cp5.getController("slider2").setValue(scale);
        println(scale);
        showInterval=ceil((years.length*scale)/10.0f);
        rowStart=ceil((SliderIndex*(rowCount-showInterval))/(10*scale))*scale;
        rowEnd=rowStart+showInterval;
        if (rowEnd>rowCount) {
          rowEnd=rowCount;
          rowStart=rowEnd-showInterval;
        }
      }
      // Converts rowStart back to a 0..10 slider position; with 240 rows and showInterval 96,
      // rowStart 72 gives 10*72/145, about 4.97.
      SliderIndex=10.0f*rowStart/(rowCount-showInterval+1);            
      cp5.getController("slider").setValue(SliderIndex);
      println(SliderIndex);
    }
    //Zoom out (-)
    if (mx>970 && mx<990 && my >425&& my<445) {
      fill(0, 220, 220);
      rect(970, 425, 990, 445);
      println("-");
      // Zooming out raises scale up to scaleMax and widens the window the same way.
      if (scale<scaleMax) {
        scale=scale+1;
        cp5.getController("slider2").setValue(scale);
        println(scale);
        showInterval=ceil((years.length*scale)/10.0f);
        rowStart=ceil((SliderIndex*(rowCount-showInterval))/(10*scale))*scale;
        rowEnd=rowStart+showInterval;
        if (rowEnd>rowCount) {
          rowEnd=rowCount;
          rowStart=rowEnd-showInterval;
        }
      }
      SliderIndex=10.0f*rowStart/(rowCount-showInterval+1);   
      cp5.getController("slider").setValue(SliderIndex);
      println(SliderIndex);
    }
    //Export button
    if (mx>800 && mx<880&&my>505&&my<535) {
      fill(0, 220, 220);
      rect(800, 505, 880, 535);
      //确认操作
      println("Export");
      export();
    }
    //left
    if (mx>500 && mx<520&&my>575&&my<595) {
      fill(0, 220, 220);
      rect(500, 575, 520, 595);
      //确认操作
      println("Left");
      // Steps back by scale rows while rowStart is above 0, clamping at row 0; scale 5 and
      // rowStart 3 give -2, reset to 0.
      if (rowStart>0) {
        rowStart=rowStart-scale;
        rowEnd=rowStart+showInterval;
        if (rowStart<0) {
          rowStart=0;
          rowEnd=rowStart+showInterval;
        }
        SliderIndex=10.0f*rowStart/(rowCount-showInterval+1);   
        cp5.getController("slider").setValue(SliderIndex);
        println(SliderIndex);
      }
    }
    //right
    if (mx>925 && mx<945&&my>575&&my<595) {
      fill(0, 220, 220);
      rect(925, 575, 945, 595);
      //确认操作
      println("Right");
      // Steps forward by scale rows; when that would pass the last row, the window is pinned to
      // end at rowCount.
      if (rowStart<rowCount) {
        rowStart=rowStart+scale;
        rowEnd=rowStart+showInterval;

        if (rowEnd>rowCount) {
          rowEnd=rowCount;
          rowStart=rowEnd-showInterval;
        }
        SliderIndex=10.0f*rowStart/(rowCount-showInterval+1);
        cp5.getController("slider").setValue(SliderIndex);
      }
    }
  }
  //Change timeline
    public synchronized void slider(float theValue) {
    SliderIndex=theValue;
    // Maps the 0..10 position to a start row rounded up to a multiple of scale; with 240 rows,
    // scale 5 and showInterval 120, value 5 gives ceil(600/50) = 12, times 5 = row 60, showing
    // rows 60 to 179.
    rowStart=ceil((SliderIndex*(rowCount-showInterval))/(10*scale))*scale;
    rowEnd=rowStart+showInterval;
    if (rowEnd>rowCount) {
      rowEnd=rowCount;
      rowStart=rowEnd-showInterval;
    }
  }
  //Change scale
    public synchronized void slider2(int theValue) {
    println(theValue);
    scale=theValue;
    // showInterval is updated first because rowStart is derived from it; SliderIndex is kept, so
    // the view stays at about the same relative position.
    showInterval=ceil((years.length*scale)/10.0f);
    rowStart=ceil((SliderIndex*(rowCount-showInterval))/(10*scale))*scale;
    rowEnd=rowStart+showInterval;
    if (rowEnd>rowCount) {
      rowEnd=rowCount;
      rowStart=rowEnd-showInterval;
    }
    println("scale:"+scale);
  }
    public void export() { 

    isNeedSave = true;
  }

  //Rolling mouse
    public synchronized void mouseWheel(int delta) {
    println("mouse has moved by "+delta+" units.");
    // Called on the window-event thread, so it holds the sketch's lock, as draw(), mousePressed()
    // and the slider handlers do.
    // The step is taken only if the new scale stays within scaleMin..scaleMax. A rotation that
    // would overshoot is ignored, not clamped.
    if (delta<0&&scale>=scaleMin-delta) {
      scale=scale+delta;
      cp5.getController("slider2").setValue(scale);
      showInterval=ceil((years.length*scale)/10.0f);
      rowStart=ceil((SliderIndex*(rowCount-showInterval))/(10*scale))*scale;
      rowEnd=rowStart+showInterval;
      if (rowEnd>rowCount) {
        rowEnd=rowCount;
        rowStart=rowEnd-showInterval;
      }
    }
    // At scale 6 a delta of 1 passes 6 <= 7 - 1 and gives 7; a delta of 2 there fails and scale
    // stays 6.
    if (delta>0&&scale<=scaleMax-delta) {
      scale=scale+delta;
      cp5.getController("slider2").setValue(scale);
      showInterval=ceil((years.length*scale)/10.0f);
      rowStart=ceil((SliderIndex*(rowCount-showInterval))/(10*scale))*scale;
      rowEnd=rowStart+showInterval;
      if (rowEnd>rowCount) {
        rowEnd=rowCount;
        rowStart=rowEnd-showInterval;
      }
    }
  }
  static public void main(String[] args) {
    // Launches the sketch by class name, appending any command-line arguments for PApplet.main.
    String[] appletArgs = {"Lushan_Mutiple_Sensors_Viewer" };
    if (args != null) {
      PApplet.main(concat(appletArgs, args));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
