package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stands for the LayaAir engine's settings (layaair.game.config.config), which can't be had here.
 * init reads key=value lines (the game's assets/config.ini); CheckNetwork=1 turns on the network
 * check before the game starts.
 */
public class config {

    private static config instance;
    private final Properties properties = new Properties();
    public boolean m_bCheckNetwork;

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    public void init(InputStream in) {
        properties.clear();
        try (InputStream stream = in) {
            properties.load(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = "1".equals(properties.getProperty("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
