/*
 * Keeps all of NorbetoK2's behaviour, including its indicator mapping, but uses one native library
 * name on every API level.
 */
package norbeto.android.app.pda;

public class NorbetoK211 extends NorbetoK2 {

    public NorbetoK211(Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "kaicomk211";
    }
}
