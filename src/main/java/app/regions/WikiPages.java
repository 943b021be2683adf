package app.regions;

import com.dralerex.states.R;

/** The states that have a Wikipedia page, by the string id of their name. */
final class WikiPages {
    private static final int[] STATES = {
            R.string.al, R.string.ak, R.string.az, R.string.ar, R.string.ca, R.string.co, R.string.ct, R.string.de, R.string.fl, R.string.ga,
            R.string.hi, R.string.id, R.string.il, R.string.in, R.string.ia, R.string.ks, R.string.ky, R.string.la, R.string.me, R.string.md,
            R.string.ma, R.string.mi, R.string.mn, R.string.ms, R.string.mo, R.string.mt, R.string.ne, R.string.nv, R.string.nh, R.string.nj,
            R.string.nm, R.string.ny, R.string.nc, R.string.nd, R.string.oh, R.string.ok, R.string.or, R.string.pa, R.string.ri, R.string.sc,
            R.string.sd, R.string.tn, R.string.tx, R.string.ut, R.string.vt, R.string.va, R.string.wa, R.string.wv, R.string.wi, R.string.wy
    };

    /**
     * The "wiki" string of the state named by nameRes, 0 for other names: the name itself, since
     * compat.ResourceHolder keys the localized page titles by the name's string id and falls back
     * to the name without its {} marks.
     */
    static int of(int nameRes) {
        for (int state : STATES) {
            if (state == nameRes) return nameRes;
        }
        return 0;
    }
}
