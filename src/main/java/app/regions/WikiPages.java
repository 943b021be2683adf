package app.regions;

import android.util.SparseIntArray;

import com.dralerex.states.R;

/** The Wikipedia page title of each state, by the string id of its name. */
final class WikiPages {
    private static final int[] PAIRS = {
            R.string.al, R.string.wiki_al, R.string.ak, R.string.wiki_ak, R.string.az, R.string.wiki_az, R.string.ar, R.string.wiki_ar, R.string.ca, R.string.wiki_ca,
            R.string.co, R.string.wiki_co, R.string.ct, R.string.wiki_ct, R.string.de, R.string.wiki_de, R.string.fl, R.string.wiki_fl, R.string.ga, R.string.wiki_ga,
            R.string.hi, R.string.wiki_hi, R.string.id, R.string.wiki_id, R.string.il, R.string.wiki_il, R.string.in, R.string.wiki_in, R.string.ia, R.string.wiki_ia,
            R.string.ks, R.string.wiki_ks, R.string.ky, R.string.wiki_ky, R.string.la, R.string.wiki_la, R.string.me, R.string.wiki_me, R.string.md, R.string.wiki_md,
            R.string.ma, R.string.wiki_ma, R.string.mi, R.string.wiki_mi, R.string.mn, R.string.wiki_mn, R.string.ms, R.string.wiki_ms, R.string.mo, R.string.wiki_mo,
            R.string.mt, R.string.wiki_mt, R.string.ne, R.string.wiki_ne, R.string.nv, R.string.wiki_nv, R.string.nh, R.string.wiki_nh, R.string.nj, R.string.wiki_nj,
            R.string.nm, R.string.wiki_nm, R.string.ny, R.string.wiki_ny, R.string.nc, R.string.wiki_nc, R.string.nd, R.string.wiki_nd, R.string.oh, R.string.wiki_oh,
            R.string.ok, R.string.wiki_ok, R.string.or, R.string.wiki_or, R.string.pa, R.string.wiki_pa, R.string.ri, R.string.wiki_ri, R.string.sc, R.string.wiki_sc,
            R.string.sd, R.string.wiki_sd, R.string.tn, R.string.wiki_tn, R.string.tx, R.string.wiki_tx, R.string.ut, R.string.wiki_ut, R.string.vt, R.string.wiki_vt,
            R.string.va, R.string.wiki_va, R.string.wa, R.string.wiki_wa, R.string.wv, R.string.wiki_wv, R.string.wi, R.string.wiki_wi, R.string.wy, R.string.wiki_wy
    };
    private static final SparseIntArray pages = new SparseIntArray(PAIRS.length / 2);

    static {
        for (int i = 0; i < PAIRS.length; i += 2) pages.put(PAIRS[i], PAIRS[i + 1]);
    }

    /**
     * The "wiki" string of the state named by nameRes, 0 for other names: the name itself, since
     * compat.ResourceHolder keys the localized page titles by the name's string id and falls back
     * to the name without its {} marks.
     */
    static int of(int nameRes) {
        return pages.get(nameRes) != 0 ? nameRes : 0;
    }
}
