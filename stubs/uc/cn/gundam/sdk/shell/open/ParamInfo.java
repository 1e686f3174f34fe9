package cn.gundam.sdk.shell.open;

/**
 * Stands for the UC SDK's game parameters (cn.gundam.sdk.shell.open.ParamInfo), which can't be had
 * here: the game's id at UC, the screen orientation and whether the user may change account.
 */
public class ParamInfo {

    private boolean enableUserChange;
    private int gameId;
    private UCOrientation orientation;

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
