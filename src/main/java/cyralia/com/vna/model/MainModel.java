package cyralia.com.vna.model;

import java.io.Serializable;

/**
 * One wallpaper: its place in its category (from 1), its drawable resource and its category
 * (1, 2 or 3).
 */
public class MainModel implements Serializable {
    private int idMain;
    private int imgMain;
    private int typeMain;

    /**
     * Arguments come in the order id, image, type, the same as DbWallpaper's projection. Being
     * Serializable lets the model travel in a Bundle.
     */
    public MainModel(int idMain, int imgMain, int typeMain) {
        this.idMain = idMain;
        this.imgMain = imgMain;
        this.typeMain = typeMain;
    }

    public int getIdMain() {
        return idMain;
    }

    public int getImgMain() {
        return imgMain;
    }

    public int getTypeMain() {
        return typeMain;
    }
}
