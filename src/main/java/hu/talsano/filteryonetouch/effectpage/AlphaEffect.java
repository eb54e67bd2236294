/*
 * Holds an opacity fraction and converts it to 0-255 values.
 */
package hu.talsano.filteryonetouch.effectpage;

public class AlphaEffect{

    float percent;



    public AlphaEffect(float percent){
        this.percent = percent;
    }

    public void setSize(float newPercent) {
        // At or above 1 becomes 1; at or below 0 becomes 0.1; the constructor does not clamp.
        if(newPercent >= 1f){
            this.percent = 1f;
        } else if(newPercent <= 0f){
            this.percent = 0.1f;
        } else {
            this.percent = newPercent;
        }
    }

    public float getPercent() {
        return percent;
    }

    public int getPercentIn8BitScale(){
        // Truncates: 0.75 gives 191 here and 63 from the inverse.
        return (int) (percent * 255);
    }

    public int getPercentIn8BitScaleInverse(){
        return (int) ((1.0f - percent) * 255);
    }

}
