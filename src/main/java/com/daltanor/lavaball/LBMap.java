/*
 * Holds a level as a flat float array of tagged records. These are a brush open followed by a
 * texture slot, a plane tag followed by nine numbers, a brush close, a gem tag followed by four
 * numbers, and BSP blocks. The add methods append at size, while read_line and read_bsp_data
 * advance index from goto_start. Files are raw big-endian floats written by DataOutputStream.
 */
package com.daltanor.lavaball;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LBMap {
  public static final float BRUSH_OPEN = 0.0f;
  public static final float BRUSH_CLOSE = 1.0f;
  public static final float BRUSH_PLANE = 2.0f;
  public static final float GEM_DATA = 3.0f;
  public static final float BSP_OPEN = 22.0f;
  /**
   * Both BSP markers share the value 22, so the tag alone cannot tell an open from a close.
   */
  public static final float BSP_CLOSE = 22.0f;

  /**
   * Capacity is fixed at 40000 floats. Any write or load past that throws
   * ArrayIndexOutOfBoundsException.
   */
  float[]                           data = new float[40000];
  int                               index=0;
  int                               size=0;
  int                               last_texture_location=0;


  public LBMap(){
    size = 0;
    index=0;
  }

  public void reset(){
    size = 0;
    index=0;
  }

  public void open_brush(){
    data[size++] = BRUSH_OPEN;
    // Remembers where the texture placeholder sits, so set_texture fills the slot of the most
    // recently opened brush only.
    last_texture_location = size;
    data[size++] = 0;
  }

  public void close_brush(){
    data[size++] = BRUSH_CLOSE;
  }

  public void set_texture(float texture){
    data[last_texture_location] = texture;
  }


  /**
   * read_line takes exactly nine numbers after the tag, so plane_data must hold nine values.
   */
  public void add_plane(float[] plane_data){
    data[size++] = BRUSH_PLANE;
    for( int i=0; i<plane_data.length; i++){
      data[size++] = plane_data[i];
    }
  }

  public void add_gem(float gem, float x,float y,float z){
    data[size++] = GEM_DATA;
    data[size++] = gem;
    data[size++] = x;
    data[size++] = y;
    data[size++] = z;
  }

  /**
   * The ints are stored as floats, which is exact only up to magnitude 16777216.
   */
  public void add_bsp_data(int[] bsp_data, int bsp_data_size){
    data[size++] = BSP_OPEN;
    for( int i=0; i<bsp_data_size; i++){
      data[size++] = bsp_data[ i];
    }
    data[size++] = BSP_CLOSE;
  }

  /**
   * Reads bsp_data_size values starting at index, then skips two more floats.
   */
  public void read_bsp_data( int[] bsp_data, int bsp_data_size){
    for( int i=0; i<bsp_data_size; i++){
      bsp_data[i] = (int) data[index++];
    }
    index++;
    index++;
  }

  public void write_to_file(String fileName){

    // Writes size floats at four bytes each. An IOException only prints a message.
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName))) {
        for (int i = 0; i < size; i++){
            out.writeFloat(data[i]);
        }
    }
    catch (IOException e) {
        System.out.println("Problem writing " + fileName);
    }
  }

  /**
   * Reading stops at the first IOException, such as end of stream, so a trailing fragment shorter
   * than four bytes is dropped. The stream is not closed here.
   */
  public void load_from_stream( InputStream stream){
    DataInputStream in = new DataInputStream(stream);

    boolean go_on=true;
    int i=0; size=0;
    while (go_on){
        try {
            data[i++] = in.readFloat();
            size++;
        }
        catch (IOException e) {
          go_on=false;
        }

    }
  }

  public void goto_start(){
    index = 0;
  }

  /**
   * line needs room for ten floats. Returns false at the end of the data or when an open, plane or
   * BSP record is cut short, while a gem record reads five floats with no check.
   */
  public boolean read_line(float[] line){
    if (index >= size) { return (false); }

    if (data[index] == BRUSH_OPEN ){
      line[0] = data[index++];
      if (index >= size) { return (false); }
      line[1] = data[index++];
    }

    else if (data[index] == BRUSH_CLOSE ){
      line[0] = data[index++];
    }

    else if (data[index] == BRUSH_PLANE ){
      line[0] = data[index++];
      for( int i=1; i<10; i++){
        if (index >= size) { return (false); } // must be exactly 10 numbers per plane
        line[i] = data[index++];
      }
    }

    else if (data[index] == GEM_DATA ){
      line[0] = data[index++];
      line[1] = data[index++];
      line[2] = data[index++];
      line[3] = data[index++];
      line[4] = data[index++];
    }

    else if (data[index] == BSP_OPEN ){
      line[0] = data[index++];
      if (index >= size) { return (false); }
      line[1] = data[index++];
    }

    return (true);

  }




}
