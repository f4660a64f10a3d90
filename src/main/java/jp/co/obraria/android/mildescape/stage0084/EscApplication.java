/*
 * Supplies stage 84's settings to the shared application base: which activity classes open
 * options, the game and the manual, plus the analytics XML resource and the stage number.
 */
package jp.co.obraria.android.mildescape.stage0084;

import jp.co.obraria.android.mildescape.applib.MEApplication;
import jp.co.obraria.android.mildescape.gui.GameActivity;
import jp.co.obraria.android.mildescape.gui.ManualActivity;
import jp.co.obraria.android.mildescape.gui.OptionActivity;

public class EscApplication extends MEApplication {
    /* (non-Javadoc)
     * @see jp.co.obraria.android.mildescape.applib.MEApplication#getOptionActivityClass()
     */
    @Override
    public Class<?> getOptionActivityClass() {
        return OptionActivity.class;
    }

    @Override
    public Class<?> getGameActivityClass() {
        return GameActivity.class;
    }

    @Override
    public Class<?> getManualActivityClass() {
        return ManualActivity.class;
    }

    @Override
    public int getAnalyticsXmlReouceId() {
        // The id comes from this package's generated R class.
        return R.xml.analytics;
    }

    @Override
    public int getStageNo() {
        // Matches the 0084 in this package name.
        return 84;
    }
}
