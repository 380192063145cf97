package app.game.engine.core.main.sprite;

/**
 * A run of frames (0-based cells) of one sheet; frame is the cell showing now.
 */
public class Sprite {
    public final StaticImageType type;
    private final int[] frames;
    private final boolean loop;
    private int index;
    public int frame;
    public boolean finished;

    public Sprite(StaticImageType type, int[] frames, boolean loop) {
        this.type = type;
        this.frames = frames;
        this.loop = loop;
        this.frame = frames[0];
    }

    /**
     * @return All frames of the sheet, in order.
     */
    public static int[] allFrames(StaticImageType type) {
        int[] frames = new int[type.getColumns() * type.getRows()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = i;
        }
        return frames;
    }

    /**
     * Shows the next frame; a run that does not loop stays on its last frame and is finished.
     */
    public void advance() {
        if (++index == frames.length) {
            finished = !loop;
            index = loop ? 0 : frames.length - 1;
        }
        frame = frames[index];
    }

    public StaticImageType getStaticImageType() {
        return type;
    }

    public int getRow() {
        return frame / type.getColumns();
    }

    public int getCol() {
        return frame % type.getColumns();
    }
}
