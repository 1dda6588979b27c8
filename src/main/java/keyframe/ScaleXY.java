package keyframe;

/**
 * Mutable pair of x and y scale factors; the no-argument form is 1 on both axes, and toString
 * prints a value such as "2.0x0.5".
 */
public class ScaleXY {
  public float scaleX;

  public float scaleY;

  public ScaleXY() {
    this.scaleX = 1.0F;
    this.scaleY = 1.0F;
  }

  public ScaleXY(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  @Override
  public String toString() {
    return this.scaleX + "x" + this.scaleY;
  }
}
