/*
 * Builds the fixed content for a QuizDatabase by choosing one of six hard-coded 50-entry arrays
 * and passing it to the superclass constructor. Each of the three constructors calls its own
 * static builder, and each builder returns one of two arrays depending on a single variant number.
 * Every entry is made only of Android resource ids, small ints and ImageSource values. The same
 * resource ids and coordinate pairs recur across several arrays, so a change to one entry usually
 * has to be repeated in the others. No field or other state is kept here; the built array is
 * handed straight to the superclass.
 */
package app.regions;

import com.dralerex.states.R;

import app.style.ImageSource;
import app.style.QuizDatabase;

/**
 * Declares no fields or methods of its own beyond the three constructors and their static
 * builders, so every instance is fully defined by the array it passes to QuizDatabase. Being
 * final, it cannot be subclassed, so the only way to get another entry set is to add another
 * builder branch here. Each array is mixed only in the sense of being typed Object[]; within one
 * array all elements are of a single class, so code in the superclass that reads them must know
 * which class a given variant produces.
 */
public final class StateCatalog extends QuizDatabase {

    /**
     * Chosen whenever exactly one int is passed. The value only picks the entry set:
     * StateCatalog(1) ends in 50 StateSummary objects, while StateCatalog(0), StateCatalog(2) or
     * StateCatalog(-1) all end in 50 StateDetail objects. Nothing here counts or limits entries,
     * so whatever the parameter's name suggests, no value changes the array length, which is 50 on
     * both paths.
     */
    public StateCatalog(int countLimit) {
        // The builder must be static because it runs inside the argument of super(...), before the
        // object is initialized, where Java forbids any use of this or of instance members. Each
        // call creates a new array and new entry objects, so two instances never share entry
        // objects through this code.
        super(layout(countLimit));
    }

    /**
     * Java binds this overload when the second argument's static type is int or something that
     * widens to int, such as a char, byte or short. A boxed Integer does not come here: the (int,
     * Object) overload already matches it without unboxing, so Java prefers that one. Only the
     * first argument is passed on to the builder, so StateCatalog(1, 7) and StateCatalog(1, 99)
     * produce the same 50 StateFlag entries.
     */
    public StateCatalog(int variant, int extra) {
        // Example: StateCatalog(3, 0) gives the 50 StateMapEntry objects, and StateCatalog(4, 0)
        // or StateCatalog(0, 0) gives the 50 StateFlag objects, because flagsLayout tests for
        // exactly 3.
        super(flagsLayout(variant));
    }

    /**
     * Java binds this overload for any reference-typed second argument, including a String, a
     * boxed Integer or the null literal, since null cannot be converted to int. The choice
     * matters: StateCatalog(5, "x") reaches mapLayout and yields seals, but StateCatalog(5, 5)
     * binds to the (int, int) overload instead. That call goes to flagsLayout, and since 5 is not
     * 3 it yields flags. Casting the second argument, as in (Object) 5, is what forces this path.
     */
    public StateCatalog(int variant, Object extra) {
        // Example: StateCatalog(5, null) yields the 50 StateSeal objects, while StateCatalog(0,
        // null) or StateCatalog(6, null) yields the 50 StateMapEntry objects that carry a second
        // string id.
        super(mapLayout(variant));
    }

    // Variant 1 gives the short entries, any other value the full details.
    private static Object[] layout(int n) {
        // Only the exact value 1 takes the short path. Zero, negative numbers and any larger value
        // all fall into this branch, so a caller cannot get an empty array or a shorter list by
        // passing a small or out-of-range number.
        if (n != 1) {
        // Each StateDetail receives 12 arguments in this order. First come the position number and
        // two string ids, the plain one and then the one ending in c, followed by a drawable with
        // no suffix, an ImageSource, and a primary flag drawable. Next is a second flag drawable,
        // or 0 where none is given; 0 is never a valid Android resource id, so readers can test
        // for it. The list ends with a small flag drawable, the _j and _n strings, and two
        // text_ref strings. Positions run 1 to 50 in the same order as the StateSummary list
        // below.
        return new Object[]{
            new StateDetail(1, R.string.ma, R.string.mac, R.drawable.data_ma, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ma_map, 0.76104f, 0.53028f), R.drawable.data_ma_flag, 0, R.drawable.data_small_ma_flag, R.string.ma_j, R.string.ma_n, R.string.text_ref_MA, R.string.text_ref_1788),
            new StateDetail(2, R.string.ga, R.string.gac, R.drawable.data_ga, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ga_map, 0.71604f, 0.25806f), R.drawable.data_ga_flag, 0, R.drawable.data_small_ga_flag, R.string.ga_j, R.string.ga_n, R.string.text_ref_GA, R.string.text_ref_1788),
            new StateDetail(3, R.string.co, R.string.coc, R.drawable.data_co, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_co_map, 0.28021f, 0.43917f), R.drawable.data_co_flag, 0, R.drawable.data_small_co_flag, R.string.co_j, R.string.co_n, R.string.text_ref_CO, R.string.text_ref_1876),
            new StateDetail(4, R.string.tx, R.string.txc, R.drawable.data_tx, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_tx_map, 0.31021f, 0.090278f), R.drawable.data_tx_flag, 0, R.drawable.data_small_tx_flag, R.string.tx_j, R.string.tx_n, R.string.text_ref_TX, R.string.text_ref_1845),
            new StateDetail(5, R.string.az, R.string.azc, R.drawable.data_az, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_az_map, 0.15438f, 0.28472f), R.drawable.data_az_flag, 0, R.drawable.data_small_az_flag, R.string.az_j, R.string.az_n, R.string.text_ref_AZ, R.string.text_ref_1912),
            new StateDetail(6, R.string.ny, R.string.nyc, R.drawable.data_ny, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ny_map, 0.79688f, 0.60361f), R.drawable.data_ny_flag, 0, R.drawable.data_small_ny_flag, R.string.ny_j, R.string.ny_n, R.string.text_ref_NY, R.string.text_ref_1788),
            new StateDetail(7, R.string.ut, R.string.utc, R.drawable.data_ut, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ut_map, 0.18937f, 0.45806f), R.drawable.data_ut_flag, R.drawable.data_ut_flag_2, R.drawable.data_small_ut_flag, R.string.ut_j, R.string.ut_n, R.string.text_ref_UT, R.string.text_ref_1896),
            new StateDetail(8, R.string.ca, R.string.cac, R.drawable.data_ca, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ca_map, 0.027708f, 0.3525f), R.drawable.data_ca_flag, R.drawable.data_ca_flag_2, R.drawable.data_small_ca_flag, R.string.ca_j, R.string.ca_n, R.string.text_ref_CA, R.string.text_ref_1850),
            new StateDetail(9, R.string.in, R.string.inc, R.drawable.data_in, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_in_map, 0.66438f, 0.46694f), R.drawable.data_in_flag, R.drawable.data_in_flag_2, R.drawable.data_small_in_flag, R.string.in_j, R.string.in_n, R.string.text_ref_IN, R.string.text_ref_1816),
            new StateDetail(10, R.string.hi, R.string.hic, R.drawable.data_hi, new ImageSource(R.drawable.data_maps_all_a, R.drawable.data_maps_all_hi_map, 0.034375f, 0.27694f), R.drawable.data_hi_flag, 0, R.drawable.data_small_hi_flag, R.string.hi_j, R.string.hi_n, R.string.text_ref_HI, R.string.text_ref_1959),
            new StateDetail(11, R.string.tn, R.string.tnc, R.drawable.data_tn, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_tn_map, 0.62854f, 0.37806f), R.drawable.data_tn_flag, 0, R.drawable.data_small_tn_flag, R.string.tn_j, R.string.tn_n, R.string.text_ref_TN, R.string.text_ref_1796),
            new StateDetail(12, R.string.nm, R.string.nmc, R.drawable.data_nm, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nm_map, 0.26104f, 0.2825f), R.drawable.data_nm_flag, 0, R.drawable.data_small_nm_flag, R.string.nm_j, R.string.nm_n, R.string.text_ref_NM, R.string.text_ref_1912),
            new StateDetail(13, R.string.ct, R.string.ctc, R.drawable.data_ct, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ct_map, 0.76187f, 0.46806f), R.drawable.data_ct_flag, 0, R.drawable.data_small_ct_flag, R.string.ct_j, R.string.ct_n, R.string.text_ref_CT, R.string.text_ref_1788),
            new StateDetail(14, R.string.oh, R.string.ohc, R.drawable.data_oh, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_oh_map, 0.71271f, 0.5025f), R.drawable.data_oh_flag, 0, R.drawable.data_small_oh_flag, R.string.oh_j, R.string.oh_n, R.string.text_ref_OH, R.string.text_ref_1803),
            new StateDetail(15, R.string.nj, R.string.njc, R.drawable.data_nj, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_nj_map, 0.71188f, 0.3125f), R.drawable.data_nj_flag, 0, R.drawable.data_small_nj_flag, R.string.nj_j, R.string.nj_n, R.string.text_ref_NJ, R.string.text_ref_1787),
            new StateDetail(16, R.string.mn, R.string.mnc, R.drawable.data_mn, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mn_map, 0.50104f, 0.63361f), R.drawable.data_mn_flag, R.drawable.data_mn_flag_2, R.drawable.data_small_mn_flag, R.string.mn_j, R.string.mn_n, R.string.text_ref_MN, R.string.text_ref_1858),
            new StateDetail(17, R.string.ar, R.string.arc, R.drawable.data_ar, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ar_map, 0.54521f, 0.3125f), R.drawable.data_ar_flag, R.drawable.data_ar_flag_2, R.drawable.data_small_ar_flag, R.string.ar_j, R.string.ar_n, R.string.text_ref_AR, R.string.text_ref_1836),
            new StateDetail(18, R.string.va, R.string.vac, R.drawable.data_va, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_va_map, 0.75021f, 0.44361f), R.drawable.data_va_flag, R.drawable.data_va_flag_2, R.drawable.data_small_va_flag, R.string.va_j, R.string.va_n, R.string.text_ref_VA, R.string.text_ref_1788),
            new StateDetail(19, R.string.wi, R.string.wic, R.drawable.data_wi, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wi_map, 0.57021f, 0.60694f), R.drawable.data_wi_flag, R.drawable.data_wi_flag_2, R.drawable.data_small_wi_flag, R.string.wi_j, R.string.wi_n, R.string.text_ref_WI, R.string.text_ref_1848),
            new StateDetail(20, R.string.id, R.string.idc, R.drawable.data_id, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_id_map, 0.16187f, 0.61694f), R.drawable.data_id_flag, R.drawable.data_id_flag_2, R.drawable.data_small_id_flag, R.string.id_j, R.string.id_n, R.string.text_ref_ID, R.string.text_ref_1890),
            new StateDetail(21, R.string.ri, R.string.ric, R.drawable.data_ri, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ri_map, 0.82688f, 0.51583f), R.drawable.data_ri_flag, 0, R.drawable.data_small_ri_flag, R.string.ri_j, R.string.ri_n, R.string.text_ref_RI, R.string.text_ref_1790),
            new StateDetail(22, R.string.ne, R.string.nec, R.drawable.data_ne, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ne_map, 0.38021f, 0.52583f), R.drawable.data_ne_flag, R.drawable.data_ne_flag_2, R.drawable.data_small_ne_flag, R.string.ne_j, R.string.ne_n, R.string.text_ref_NE, R.string.text_ref_1867),
            new StateDetail(23, R.string.nc, R.string.ncc, R.drawable.data_nc, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nc_map, 0.74021f, 0.38139f), R.drawable.data_nc_flag, R.drawable.data_nc_flag_2, R.drawable.data_small_nc_flag, R.string.nc_j, R.string.nc_n, R.string.text_ref_NC, R.string.text_ref_1789),
            new StateDetail(24, R.string.mi, R.string.mic, R.drawable.data_mi, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mi_map, 0.61104f, 0.59139f), R.drawable.data_mi_flag, 0, R.drawable.data_small_mi_flag, R.string.mi_j, R.string.mi_n, R.string.text_ref_MI, R.string.text_ref_1837),
            new StateDetail(25, R.string.sc, R.string.scc, R.drawable.data_sc, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_sc_map, 0.75938f, 0.31472f), R.drawable.data_sc_flag, 0, R.drawable.data_small_sc_flag, R.string.sc_j, R.string.sc_n, R.string.text_ref_SC, R.string.text_ref_1788),
            new StateDetail(26, R.string.pa, R.string.pac, R.drawable.data_pa, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_pa_map, 0.78438f, 0.54917f), R.drawable.data_pa_flag, 0, R.drawable.data_small_pa_flag, R.string.pa_j, R.string.pa_n, R.string.text_ref_PA, R.string.text_ref_1787),
            new StateDetail(27, R.string.ms, R.string.msc, R.drawable.data_ms, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ms_map, 0.60688f, 0.23139f), R.drawable.data_ms_flag, 0, R.drawable.data_small_ms_flag, R.string.ms_j, R.string.ms_n, R.string.text_ref_MS, R.string.text_ref_1817),
            new StateDetail(28, R.string.ia, R.string.iac, R.drawable.data_ia, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ia_map, 0.50938f, 0.54139f), R.drawable.data_ia_flag, R.drawable.data_ia_flag_2, R.drawable.data_small_ia_flag, R.string.ia_j, R.string.ia_n, R.string.text_ref_IA, R.string.text_ref_1846),
            new StateDetail(29, R.string.fl, R.string.flc, R.drawable.data_fl, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_fl_map, 0.68771f, 0.0825f), R.drawable.data_fl_flag, R.drawable.data_fl_flag_2, R.drawable.data_small_fl_flag, R.string.fl_j, R.string.fl_n, R.string.text_ref_FL, R.string.text_ref_1845),
            new StateDetail(30, R.string.nd, R.string.ndc, R.drawable.data_nd, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nd_map, 0.39021f, 0.70917f), R.drawable.data_nd_flag, R.drawable.data_nd_flag_2, R.drawable.data_small_nd_flag, R.string.nd_j, R.string.nd_n, R.string.text_ref_ND, R.string.text_ref_1889),
            new StateDetail(31, R.string.la, R.string.lac, R.drawable.data_la, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_la_map, 0.55771f, 0.19361f), R.drawable.data_la_flag, 0, R.drawable.data_small_la_flag, R.string.la_j, R.string.la_n, R.string.text_ref_LA, R.string.text_ref_1812),
            new StateDetail(32, R.string.md, R.string.mdc, R.drawable.data_md, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_md_map, 0.55437f, 0.23472f), R.drawable.data_md_flag, 0, R.drawable.data_small_md_flag, R.string.md_j, R.string.md_n, R.string.text_ref_MD, R.string.text_ref_1788),
            new StateDetail(33, R.string.wa, R.string.wac, R.drawable.data_wa, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wa_map, 0.074375f, 0.76361f), R.drawable.data_wa_flag, R.drawable.data_wa_flag_2, R.drawable.data_small_wa_flag, R.string.wa_j, R.string.wa_n, R.string.text_ref_WA, R.string.text_ref_1889),
            new StateDetail(34, R.string.il, R.string.ilc, R.drawable.data_il, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_il_map, 0.59937f, 0.44139f), R.drawable.data_il_flag, R.drawable.data_il_flag_2, R.drawable.data_small_il_flag, R.string.il_j, R.string.il_n, R.string.text_ref_IL, R.string.text_ref_1818),
            new StateDetail(35, R.string.wy, R.string.wyc, R.drawable.data_wy, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wy_map, 0.25854f, 0.56583f), R.drawable.data_wy_flag, R.drawable.data_wy_flag_2, R.drawable.data_small_wy_flag, R.string.wy_j, R.string.wy_n, R.string.text_ref_WY, R.string.text_ref_1890),
            new StateDetail(36, R.string.al, R.string.alc, R.drawable.data_al, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_al_map, 0.66771f, 0.23472f), R.drawable.data_al_flag, 0, R.drawable.data_small_al_flag, R.string.al_j, R.string.al_n, R.string.text_ref_AL, R.string.text_ref_1819),
            new StateDetail(37, R.string.or, R.string.orc, R.drawable.data_or, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_or_map, 0.040208f, 0.64361f), R.drawable.data_or_flag, R.drawable.data_or_flag_2, R.drawable.data_small_or_flag, R.string.or_j, R.string.or_n, R.string.text_ref_OR, R.string.text_ref_1859),
            new StateDetail(38, R.string.nh, R.string.nhc, R.drawable.data_nh, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_nh_map, 0.78354f, 0.60139f), R.drawable.data_nh_flag, R.drawable.data_nh_flag_2, R.drawable.data_small_nh_flag, R.string.nh_j, R.string.nh_n, R.string.text_ref_NH, R.string.text_ref_1788),
            new StateDetail(39, R.string.ok, R.string.okc, R.drawable.data_ok, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ok_map, 0.38938f, 0.3325f), R.drawable.data_ok_flag, R.drawable.data_ok_flag_2, R.drawable.data_small_ok_flag, R.string.ok_j, R.string.ok_n, R.string.text_ref_OK, R.string.text_ref_1907),
            new StateDetail(40, R.string.ks, R.string.ksc, R.drawable.data_ks, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ks_map, 0.40854f, 0.43472f), R.drawable.data_ks_flag, R.drawable.data_ks_flag_2, R.drawable.data_small_ks_flag, R.string.ks_j, R.string.ks_n, R.string.text_ref_KS, R.string.text_ref_1861),
            new StateDetail(41, R.string.ky, R.string.kyc, R.drawable.data_ky, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ky_map, 0.64187f, 0.42472f), R.drawable.data_ky_flag, R.drawable.data_ky_flag_2, R.drawable.data_small_ky_flag, R.string.ky_j, R.string.ky_n, R.string.text_ref_KY, R.string.text_ref_1792),
            new StateDetail(42, R.string.me, R.string.mec, R.drawable.data_me, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_me_map, 0.92271f, 0.70028f), R.drawable.data_me_flag, R.drawable.data_me_flag_2, R.drawable.data_small_me_flag, R.string.me_j, R.string.me_n, R.string.text_ref_ME, R.string.text_ref_1820),
            new StateDetail(43, R.string.de, R.string.dec, R.drawable.data_de, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_de_map, 0.70104f, 0.27028f), R.drawable.data_de_flag, 0, R.drawable.data_small_de_flag, R.string.de_j, R.string.de_n, R.string.text_ref_DE, R.string.text_ref_1787),
            new StateDetail(44, R.string.mt, R.string.mtc, R.drawable.data_mt, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mt_map, 0.20854f, 0.68806f), R.drawable.data_mt_flag, R.drawable.data_mt_flag_2, R.drawable.data_small_mt_flag, R.string.mt_j, R.string.mt_n, R.string.text_ref_MT, R.string.text_ref_1889),
            new StateDetail(45, R.string.ak, R.string.akc, R.drawable.data_ak, new ImageSource(R.drawable.data_maps_all_a, R.drawable.data_maps_all_ak_map, 0.14438f, 0.62028f), R.drawable.data_ak_flag, 0, R.drawable.data_small_ak_flag, R.string.ak_j, R.string.ak_n, R.string.text_ref_AK, R.string.text_ref_1959),
            new StateDetail(46, R.string.mo, R.string.moc, R.drawable.data_mo, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mo_map, 0.52438f, 0.40806f), R.drawable.data_mo_flag, 0, R.drawable.data_small_mo_flag, R.string.mo_j, R.string.mo_n, R.string.text_ref_MO, R.string.text_ref_1821),
            new StateDetail(47, R.string.wv, R.string.wvc, R.drawable.data_wv, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wv_map, 0.76187f, 0.46917f), R.drawable.data_wv_flag, R.drawable.data_wv_flag_2, R.drawable.data_small_wv_flag, R.string.wv_j, R.string.wv_n, R.string.text_ref_WV, R.string.text_ref_1863),
            new StateDetail(48, R.string.nv, R.string.nvc, R.drawable.data_nv, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nv_map, 0.095208f, 0.4225f), R.drawable.data_nv_flag, R.drawable.data_nv_flag_2, R.drawable.data_small_nv_flag, R.string.nv_j, R.string.nv_n, R.string.text_ref_NV, R.string.text_ref_1864),
            new StateDetail(49, R.string.sd, R.string.sdc, R.drawable.data_sd, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_sd_map, 0.38354f, 0.60361f), R.drawable.data_sd_flag, R.drawable.data_sd_flag_2, R.drawable.data_small_sd_flag, R.string.sd_j, R.string.sd_n, R.string.text_ref_SD, R.string.text_ref_1889),
            new StateDetail(50, R.string.vt, R.string.vtc, R.drawable.data_vt, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_vt_map, 0.73021f, 0.59361f), R.drawable.data_vt_flag, R.drawable.data_vt_flag_2, R.drawable.data_small_vt_flag, R.string.vt_j, R.string.vt_n, R.string.text_ref_VT, R.string.text_ref_1791)
        };
        }
        // StateSummary takes its arguments in a different order from StateDetail: position, the c
        // string, the plain drawable, the plain string, then the flag. Swapping the two string ids
        // here would still compile, because both are ints. The positions and their order match the
        // detail list one for one. For example, position 8 refers to the ca resources in both
        // lists, so code that switches between the two variants can use the same number for the
        // same entry.
        return new Object[]{
        new StateSummary(1, R.string.mac, R.drawable.data_ma, R.string.ma, R.drawable.data_ma_flag),
        new StateSummary(2, R.string.gac, R.drawable.data_ga, R.string.ga, R.drawable.data_ga_flag),
        new StateSummary(3, R.string.coc, R.drawable.data_co, R.string.co, R.drawable.data_co_flag),
        new StateSummary(4, R.string.txc, R.drawable.data_tx, R.string.tx, R.drawable.data_tx_flag),
        new StateSummary(5, R.string.azc, R.drawable.data_az, R.string.az, R.drawable.data_az_flag),
        new StateSummary(6, R.string.nyc, R.drawable.data_ny, R.string.ny, R.drawable.data_ny_flag),
        new StateSummary(7, R.string.utc, R.drawable.data_ut, R.string.ut, R.drawable.data_ut_flag),
        new StateSummary(8, R.string.cac, R.drawable.data_ca, R.string.ca, R.drawable.data_ca_flag),
        new StateSummary(9, R.string.inc, R.drawable.data_in, R.string.in, R.drawable.data_in_flag),
        new StateSummary(10, R.string.hic, R.drawable.data_hi, R.string.hi, R.drawable.data_hi_flag),
        new StateSummary(11, R.string.tnc, R.drawable.data_tn, R.string.tn, R.drawable.data_tn_flag),
        new StateSummary(12, R.string.nmc, R.drawable.data_nm, R.string.nm, R.drawable.data_nm_flag),
        new StateSummary(13, R.string.ctc, R.drawable.data_ct, R.string.ct, R.drawable.data_ct_flag),
        new StateSummary(14, R.string.ohc, R.drawable.data_oh, R.string.oh, R.drawable.data_oh_flag),
        new StateSummary(15, R.string.njc, R.drawable.data_nj, R.string.nj, R.drawable.data_nj_flag),
        new StateSummary(16, R.string.mnc, R.drawable.data_mn, R.string.mn, R.drawable.data_mn_flag),
        new StateSummary(17, R.string.arc, R.drawable.data_ar, R.string.ar, R.drawable.data_ar_flag),
        new StateSummary(18, R.string.vac, R.drawable.data_va, R.string.va, R.drawable.data_va_flag),
        new StateSummary(19, R.string.wic, R.drawable.data_wi, R.string.wi, R.drawable.data_wi_flag),
        new StateSummary(20, R.string.idc, R.drawable.data_id, R.string.id, R.drawable.data_id_flag),
        new StateSummary(21, R.string.ric, R.drawable.data_ri, R.string.ri, R.drawable.data_ri_flag),
        new StateSummary(22, R.string.nec, R.drawable.data_ne, R.string.ne, R.drawable.data_ne_flag),
        new StateSummary(23, R.string.ncc, R.drawable.data_nc, R.string.nc, R.drawable.data_nc_flag),
        new StateSummary(24, R.string.mic, R.drawable.data_mi, R.string.mi, R.drawable.data_mi_flag),
        new StateSummary(25, R.string.scc, R.drawable.data_sc, R.string.sc, R.drawable.data_sc_flag),
        new StateSummary(26, R.string.pac, R.drawable.data_pa, R.string.pa, R.drawable.data_pa_flag),
        new StateSummary(27, R.string.msc, R.drawable.data_ms, R.string.ms, R.drawable.data_ms_flag),
        new StateSummary(28, R.string.iac, R.drawable.data_ia, R.string.ia, R.drawable.data_ia_flag),
        new StateSummary(29, R.string.flc, R.drawable.data_fl, R.string.fl, R.drawable.data_fl_flag),
        new StateSummary(30, R.string.ndc, R.drawable.data_nd, R.string.nd, R.drawable.data_nd_flag),
        new StateSummary(31, R.string.lac, R.drawable.data_la, R.string.la, R.drawable.data_la_flag),
        new StateSummary(32, R.string.mdc, R.drawable.data_md, R.string.md, R.drawable.data_md_flag),
        new StateSummary(33, R.string.wac, R.drawable.data_wa, R.string.wa, R.drawable.data_wa_flag),
        new StateSummary(34, R.string.ilc, R.drawable.data_il, R.string.il, R.drawable.data_il_flag),
        new StateSummary(35, R.string.wyc, R.drawable.data_wy, R.string.wy, R.drawable.data_wy_flag),
        new StateSummary(36, R.string.alc, R.drawable.data_al, R.string.al, R.drawable.data_al_flag),
        new StateSummary(37, R.string.orc, R.drawable.data_or, R.string.or, R.drawable.data_or_flag),
        new StateSummary(38, R.string.nhc, R.drawable.data_nh, R.string.nh, R.drawable.data_nh_flag),
        new StateSummary(39, R.string.okc, R.drawable.data_ok, R.string.ok, R.drawable.data_ok_flag),
        new StateSummary(40, R.string.ksc, R.drawable.data_ks, R.string.ks, R.drawable.data_ks_flag),
        new StateSummary(41, R.string.kyc, R.drawable.data_ky, R.string.ky, R.drawable.data_ky_flag),
        new StateSummary(42, R.string.mec, R.drawable.data_me, R.string.me, R.drawable.data_me_flag),
        new StateSummary(43, R.string.dec, R.drawable.data_de, R.string.de, R.drawable.data_de_flag),
        new StateSummary(44, R.string.mtc, R.drawable.data_mt, R.string.mt, R.drawable.data_mt_flag),
        new StateSummary(45, R.string.akc, R.drawable.data_ak, R.string.ak, R.drawable.data_ak_flag),
        new StateSummary(46, R.string.moc, R.drawable.data_mo, R.string.mo, R.drawable.data_mo_flag),
        new StateSummary(47, R.string.wvc, R.drawable.data_wv, R.string.wv, R.drawable.data_wv_flag),
        new StateSummary(48, R.string.nvc, R.drawable.data_nv, R.string.nv, R.drawable.data_nv_flag),
        new StateSummary(49, R.string.sdc, R.drawable.data_sd, R.string.sd, R.drawable.data_sd_flag),
        new StateSummary(50, R.string.vtc, R.drawable.data_vt, R.string.vt, R.drawable.data_vt_flag)
        };
    }

    // Variant 3 gives the map entries, any other value the flags.
    private static Object[] flagsLayout(int n) {
        // Only the exact value 3 takes the map branch; any other int, including 0, 1 and
        // negatives, builds the flag list.
        if (n != 3) {
        // Each StateFlag holds a position, the plain string id, the primary flag drawable and a
        // second flag drawable, or 0 when there is none. The flag ids match those given to
        // StateDetail for the same string, so whether a second flag exists must stay the same in
        // both places. The order is not the one used by layout. Position 1 here is nm, while
        // position 1 in layout is ma, so a position number identifies an entry only within the
        // array it came from.
        return new Object[]{
            new StateFlag(1, R.string.nm, R.drawable.data_nm_flag, 0),
            new StateFlag(2, R.string.wa, R.drawable.data_wa_flag, R.drawable.data_wa_flag_2),
            new StateFlag(3, R.string.tx, R.drawable.data_tx_flag, 0),
            new StateFlag(4, R.string.ca, R.drawable.data_ca_flag, R.drawable.data_ca_flag_2),
            new StateFlag(5, R.string.az, R.drawable.data_az_flag, 0),
            new StateFlag(6, R.string.oh, R.drawable.data_oh_flag, 0),
            new StateFlag(7, R.string.co, R.drawable.data_co_flag, 0),
            new StateFlag(8, R.string.wy, R.drawable.data_wy_flag, R.drawable.data_wy_flag_2),
            new StateFlag(9, R.string.ar, R.drawable.data_ar_flag, R.drawable.data_ar_flag_2),
            new StateFlag(10, R.string.sd, R.drawable.data_sd_flag, R.drawable.data_sd_flag_2),
            new StateFlag(11, R.string.la, R.drawable.data_la_flag, 0),
            new StateFlag(12, R.string.ak, R.drawable.data_ak_flag, 0),
            new StateFlag(13, R.string.ok, R.drawable.data_ok_flag, R.drawable.data_ok_flag_2),
            new StateFlag(14, R.string.sc, R.drawable.data_sc_flag, 0),
            new StateFlag(15, R.string.ny, R.drawable.data_ny_flag, 0),
            new StateFlag(16, R.string.ut, R.drawable.data_ut_flag, R.drawable.data_ut_flag_2),
            new StateFlag(17, R.string.in, R.drawable.data_in_flag, R.drawable.data_in_flag_2),
            new StateFlag(18, R.string.tn, R.drawable.data_tn_flag, 0),
            new StateFlag(19, R.string.nh, R.drawable.data_nh_flag, R.drawable.data_nh_flag_2),
            new StateFlag(20, R.string.mi, R.drawable.data_mi_flag, 0),
            new StateFlag(21, R.string.de, R.drawable.data_de_flag, 0),
            new StateFlag(22, R.string.pa, R.drawable.data_pa_flag, 0),
            new StateFlag(23, R.string.il, R.drawable.data_il_flag, R.drawable.data_il_flag_2),
            new StateFlag(24, R.string.ct, R.drawable.data_ct_flag, 0),
            new StateFlag(25, R.string.ri, R.drawable.data_ri_flag, 0),
            new StateFlag(26, R.string.mo, R.drawable.data_mo_flag, 0),
            new StateFlag(27, R.string.nj, R.drawable.data_nj_flag, 0),
            new StateFlag(28, R.string.ia, R.drawable.data_ia_flag, R.drawable.data_ia_flag_2),
            new StateFlag(29, R.string.ms, R.drawable.data_ms_flag, 0),
            new StateFlag(30, R.string.nd, R.drawable.data_nd_flag, R.drawable.data_nd_flag_2),
            new StateFlag(31, R.string.ga, R.drawable.data_ga_flag, 0),
            new StateFlag(32, R.string.or, R.drawable.data_or_flag, R.drawable.data_or_flag_2),
            new StateFlag(33, R.string.ks, R.drawable.data_ks_flag, R.drawable.data_ks_flag_2),
            new StateFlag(34, R.string.fl, R.drawable.data_fl_flag, R.drawable.data_fl_flag_2),
            new StateFlag(35, R.string.ky, R.drawable.data_ky_flag, R.drawable.data_ky_flag_2),
            new StateFlag(36, R.string.va, R.drawable.data_va_flag, R.drawable.data_va_flag_2),
            new StateFlag(37, R.string.vt, R.drawable.data_vt_flag, R.drawable.data_vt_flag_2),
            new StateFlag(38, R.string.ma, R.drawable.data_ma_flag, 0),
            new StateFlag(39, R.string.nc, R.drawable.data_nc_flag, R.drawable.data_nc_flag_2),
            new StateFlag(40, R.string.mn, R.drawable.data_mn_flag, R.drawable.data_mn_flag_2),
            new StateFlag(41, R.string.ne, R.drawable.data_ne_flag, R.drawable.data_ne_flag_2),
            new StateFlag(42, R.string.md, R.drawable.data_md_flag, 0),
            new StateFlag(43, R.string.wv, R.drawable.data_wv_flag, R.drawable.data_wv_flag_2),
            new StateFlag(44, R.string.mt, R.drawable.data_mt_flag, R.drawable.data_mt_flag_2),
            new StateFlag(45, R.string.nv, R.drawable.data_nv_flag, R.drawable.data_nv_flag_2),
            new StateFlag(46, R.string.hi, R.drawable.data_hi_flag, 0),
            new StateFlag(47, R.string.al, R.drawable.data_al_flag, 0),
            new StateFlag(48, R.string.wi, R.drawable.data_wi_flag, R.drawable.data_wi_flag_2),
            new StateFlag(49, R.string.me, R.drawable.data_me_flag, R.drawable.data_me_flag_2),
            new StateFlag(50, R.string.id, R.drawable.data_id_flag, R.drawable.data_id_flag_2)
        };
        }
        // This uses the three-argument StateMapEntry form: position, plain string id and an
        // ImageSource. Each ImageSource repeats, value for value, the one given to StateDetail for
        // the same string. For example, tx has 0.31021f and 0.090278f in both places, so moving an
        // entry's point means editing every list that has it. Of the three base drawables,
        // data_maps_all_a is used only by hi and ak, data_maps_ne_a by eight entries, and
        // data_maps_48_a by the rest. Every coordinate is a fraction between 0 and 1.
        return new Object[]{
        new StateMapEntry(1, R.string.tx, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_tx_map, 0.31021f, 0.090278f)),
        new StateMapEntry(2, R.string.ny, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ny_map, 0.79688f, 0.60361f)),
        new StateMapEntry(3, R.string.ca, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ca_map, 0.027708f, 0.3525f)),
        new StateMapEntry(4, R.string.ok, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ok_map, 0.38938f, 0.3325f)),
        new StateMapEntry(5, R.string.nv, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nv_map, 0.095208f, 0.4225f)),
        new StateMapEntry(6, R.string.fl, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_fl_map, 0.68771f, 0.0825f)),
        new StateMapEntry(7, R.string.oh, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_oh_map, 0.71271f, 0.5025f)),
        new StateMapEntry(8, R.string.nj, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_nj_map, 0.71188f, 0.3125f)),
        new StateMapEntry(9, R.string.mi, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mi_map, 0.61104f, 0.59139f)),
        new StateMapEntry(10, R.string.ut, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ut_map, 0.18937f, 0.45806f)),
        new StateMapEntry(11, R.string.pa, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_pa_map, 0.78438f, 0.54917f)),
        new StateMapEntry(12, R.string.md, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_md_map, 0.55437f, 0.23472f)),
        new StateMapEntry(13, R.string.or, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_or_map, 0.040208f, 0.64361f)),
        new StateMapEntry(14, R.string.ks, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ks_map, 0.40854f, 0.43472f)),
        new StateMapEntry(15, R.string.il, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_il_map, 0.59937f, 0.44139f)),
        new StateMapEntry(16, R.string.va, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_va_map, 0.75021f, 0.44361f)),
        new StateMapEntry(17, R.string.wa, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wa_map, 0.074375f, 0.76361f)),
        new StateMapEntry(18, R.string.mn, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mn_map, 0.50104f, 0.63361f)),
        new StateMapEntry(19, R.string.nc, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nc_map, 0.74021f, 0.38139f)),
        new StateMapEntry(20, R.string.la, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_la_map, 0.55771f, 0.19361f)),
        new StateMapEntry(21, R.string.ma, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ma_map, 0.76104f, 0.53028f)),
        new StateMapEntry(22, R.string.me, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_me_map, 0.92271f, 0.70028f)),
        new StateMapEntry(23, R.string.ga, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ga_map, 0.71604f, 0.25806f)),
        new StateMapEntry(24, R.string.co, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_co_map, 0.28021f, 0.43917f)),
        new StateMapEntry(25, R.string.al, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_al_map, 0.66771f, 0.23472f)),
        new StateMapEntry(26, R.string.wv, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wv_map, 0.76187f, 0.46917f)),
        new StateMapEntry(27, R.string.nh, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_nh_map, 0.78354f, 0.60139f)),
        new StateMapEntry(28, R.string.tn, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_tn_map, 0.62854f, 0.37806f)),
        new StateMapEntry(29, R.string.az, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_az_map, 0.15438f, 0.28472f)),
        new StateMapEntry(30, R.string.mo, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mo_map, 0.52438f, 0.40806f)),
        new StateMapEntry(31, R.string.vt, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_vt_map, 0.73021f, 0.59361f)),
        new StateMapEntry(32, R.string.ky, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ky_map, 0.64187f, 0.42472f)),
        new StateMapEntry(33, R.string.id, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_id_map, 0.16187f, 0.61694f)),
        new StateMapEntry(34, R.string.sc, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_sc_map, 0.75938f, 0.31472f)),
        new StateMapEntry(35, R.string.nm, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nm_map, 0.26104f, 0.2825f)),
        new StateMapEntry(36, R.string.in, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_in_map, 0.66438f, 0.46694f)),
        new StateMapEntry(37, R.string.wi, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wi_map, 0.57021f, 0.60694f)),
        new StateMapEntry(38, R.string.ct, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ct_map, 0.76187f, 0.46806f)),
        new StateMapEntry(39, R.string.ia, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ia_map, 0.50938f, 0.54139f)),
        new StateMapEntry(40, R.string.nd, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nd_map, 0.39021f, 0.70917f)),
        new StateMapEntry(41, R.string.ar, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ar_map, 0.54521f, 0.3125f)),
        new StateMapEntry(42, R.string.wy, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wy_map, 0.25854f, 0.56583f)),
        new StateMapEntry(43, R.string.ms, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ms_map, 0.60688f, 0.23139f)),
        new StateMapEntry(44, R.string.ne, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ne_map, 0.38021f, 0.52583f)),
        new StateMapEntry(45, R.string.mt, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mt_map, 0.20854f, 0.68806f)),
        new StateMapEntry(46, R.string.ak, new ImageSource(R.drawable.data_maps_all_a, R.drawable.data_maps_all_ak_map, 0.14438f, 0.62028f)),
        new StateMapEntry(47, R.string.sd, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_sd_map, 0.38354f, 0.60361f)),
        new StateMapEntry(48, R.string.hi, new ImageSource(R.drawable.data_maps_all_a, R.drawable.data_maps_all_hi_map, 0.034375f, 0.27694f)),
        new StateMapEntry(49, R.string.de, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_de_map, 0.70104f, 0.27028f)),
        new StateMapEntry(50, R.string.ri, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ri_map, 0.82688f, 0.51583f))
        };
    }

    // Variant 5 gives the seals, any other value the map entries with references.
    private static Object[] mapLayout(int n) {
        // Only the exact value 5 builds the seals; every other int, including 0 and negatives,
        // builds the referenced map entries.
        if (n != 5) {
        // This uses the four-argument StateMapEntry form, which moves the text_ref string into the
        // second slot and puts the plain string id fourth. That is the reverse of the
        // three-argument form above, where the plain string sits second. As both slots are ints,
        // the compiler cannot catch a swap. The ImageSource values again match the other lists
        // exactly. The ordering differs from every other array, so position 1 here is ca while
        // position 1 in flagsLayout is nm.
        return new Object[]{
            new StateMapEntry(1, R.string.text_ref_CA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ca_map, 0.027708f, 0.3525f), R.string.ca),
            new StateMapEntry(2, R.string.text_ref_TX, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_tx_map, 0.31021f, 0.090278f), R.string.tx),
            new StateMapEntry(3, R.string.text_ref_FL, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_fl_map, 0.68771f, 0.0825f), R.string.fl),
            new StateMapEntry(4, R.string.text_ref_NY, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ny_map, 0.79688f, 0.60361f), R.string.ny),
            new StateMapEntry(5, R.string.text_ref_IL, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_il_map, 0.59937f, 0.44139f), R.string.il),
            new StateMapEntry(6, R.string.text_ref_PA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_pa_map, 0.78438f, 0.54917f), R.string.pa),
            new StateMapEntry(7, R.string.text_ref_OH, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_oh_map, 0.71271f, 0.5025f), R.string.oh),
            new StateMapEntry(8, R.string.text_ref_GA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ga_map, 0.71604f, 0.25806f), R.string.ga),
            new StateMapEntry(9, R.string.text_ref_NC, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nc_map, 0.74021f, 0.38139f), R.string.nc),
            new StateMapEntry(10, R.string.text_ref_MI, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mi_map, 0.61104f, 0.59139f), R.string.mi),
            new StateMapEntry(11, R.string.text_ref_NJ, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_nj_map, 0.71188f, 0.3125f), R.string.nj),
            new StateMapEntry(12, R.string.text_ref_VA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_va_map, 0.75021f, 0.44361f), R.string.va),
            new StateMapEntry(13, R.string.text_ref_WA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wa_map, 0.074375f, 0.76361f), R.string.wa),
            new StateMapEntry(14, R.string.text_ref_AZ, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_az_map, 0.15438f, 0.28472f), R.string.az),
            new StateMapEntry(15, R.string.text_ref_MA, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ma_map, 0.76104f, 0.53028f), R.string.ma),
            new StateMapEntry(16, R.string.text_ref_TN, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_tn_map, 0.62854f, 0.37806f), R.string.tn),
            new StateMapEntry(17, R.string.text_ref_IN, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_in_map, 0.66438f, 0.46694f), R.string.in),
            new StateMapEntry(18, R.string.text_ref_MO, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mo_map, 0.52438f, 0.40806f), R.string.mo),
            new StateMapEntry(19, R.string.text_ref_MD, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_md_map, 0.55437f, 0.23472f), R.string.md),
            new StateMapEntry(20, R.string.text_ref_WI, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wi_map, 0.57021f, 0.60694f), R.string.wi),
            new StateMapEntry(21, R.string.text_ref_CO, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_co_map, 0.28021f, 0.43917f), R.string.co),
            new StateMapEntry(22, R.string.text_ref_MN, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mn_map, 0.50104f, 0.63361f), R.string.mn),
            new StateMapEntry(23, R.string.text_ref_SC, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_sc_map, 0.75938f, 0.31472f), R.string.sc),
            new StateMapEntry(24, R.string.text_ref_AL, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_al_map, 0.66771f, 0.23472f), R.string.al),
            new StateMapEntry(25, R.string.text_ref_LA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_la_map, 0.55771f, 0.19361f), R.string.la),
            new StateMapEntry(26, R.string.text_ref_KY, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ky_map, 0.64187f, 0.42472f), R.string.ky),
            new StateMapEntry(27, R.string.text_ref_OR, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_or_map, 0.040208f, 0.64361f), R.string.or),
            new StateMapEntry(28, R.string.text_ref_OK, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ok_map, 0.38938f, 0.3325f), R.string.ok),
            new StateMapEntry(29, R.string.text_ref_CT, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ct_map, 0.76187f, 0.46806f), R.string.ct),
            new StateMapEntry(30, R.string.text_ref_IA, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ia_map, 0.50938f, 0.54139f), R.string.ia),
            new StateMapEntry(31, R.string.text_ref_UT, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ut_map, 0.18937f, 0.45806f), R.string.ut),
            new StateMapEntry(32, R.string.text_ref_MS, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ms_map, 0.60688f, 0.23139f), R.string.ms),
            new StateMapEntry(33, R.string.text_ref_AR, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ar_map, 0.54521f, 0.3125f), R.string.ar),
            new StateMapEntry(34, R.string.text_ref_NV, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nv_map, 0.095208f, 0.4225f), R.string.nv),
            new StateMapEntry(35, R.string.text_ref_KS, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ks_map, 0.40854f, 0.43472f), R.string.ks),
            new StateMapEntry(36, R.string.text_ref_NM, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nm_map, 0.26104f, 0.2825f), R.string.nm),
            new StateMapEntry(37, R.string.text_ref_NE, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_ne_map, 0.38021f, 0.52583f), R.string.ne),
            new StateMapEntry(38, R.string.text_ref_WV, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wv_map, 0.76187f, 0.46917f), R.string.wv),
            new StateMapEntry(39, R.string.text_ref_ID, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_id_map, 0.16187f, 0.61694f), R.string.id),
            new StateMapEntry(40, R.string.text_ref_HI, new ImageSource(R.drawable.data_maps_all_a, R.drawable.data_maps_all_hi_map, 0.034375f, 0.27694f), R.string.hi),
            new StateMapEntry(41, R.string.text_ref_NH, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_nh_map, 0.78354f, 0.60139f), R.string.nh),
            new StateMapEntry(42, R.string.text_ref_ME, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_me_map, 0.92271f, 0.70028f), R.string.me),
            new StateMapEntry(43, R.string.text_ref_RI, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_ri_map, 0.82688f, 0.51583f), R.string.ri),
            new StateMapEntry(44, R.string.text_ref_MT, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_mt_map, 0.20854f, 0.68806f), R.string.mt),
            new StateMapEntry(45, R.string.text_ref_DE, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_de_map, 0.70104f, 0.27028f), R.string.de),
            new StateMapEntry(46, R.string.text_ref_SD, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_sd_map, 0.38354f, 0.60361f), R.string.sd),
            new StateMapEntry(47, R.string.text_ref_ND, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_nd_map, 0.39021f, 0.70917f), R.string.nd),
            new StateMapEntry(48, R.string.text_ref_AK, new ImageSource(R.drawable.data_maps_all_a, R.drawable.data_maps_all_ak_map, 0.14438f, 0.62028f), R.string.ak),
            new StateMapEntry(49, R.string.text_ref_VT, new ImageSource(R.drawable.data_maps_ne_a, R.drawable.data_maps_ne_vt_map, 0.73021f, 0.59361f), R.string.vt),
            new StateMapEntry(50, R.string.text_ref_WY, new ImageSource(R.drawable.data_maps_48_a, R.drawable.data_maps_48_wy_map, 0.25854f, 0.56583f), R.string.wy)
        };
        }
        // Each StateSeal pairs a position and the plain string id with the suffix-free drawable,
        // such as data_ca. The same drawable appears in the fourth argument of StateDetail and the
        // third of StateSummary, so replacing one of these images affects all three variants. As
        // in the other arrays, positions run 1 to 50 in an order of their own; position 3 here is
        // ak, for example.
        return new Object[]{
        new StateSeal(1, R.string.ca, R.drawable.data_ca),
        new StateSeal(2, R.string.fl, R.drawable.data_fl),
        new StateSeal(3, R.string.ak, R.drawable.data_ak),
        new StateSeal(4, R.string.tx, R.drawable.data_tx),
        new StateSeal(5, R.string.ny, R.drawable.data_ny),
        new StateSeal(6, R.string.mi, R.drawable.data_mi),
        new StateSeal(7, R.string.hi, R.drawable.data_hi),
        new StateSeal(8, R.string.il, R.drawable.data_il),
        new StateSeal(9, R.string.ma, R.drawable.data_ma),
        new StateSeal(10, R.string.oh, R.drawable.data_oh),
        new StateSeal(11, R.string.md, R.drawable.data_md),
        new StateSeal(12, R.string.nj, R.drawable.data_nj),
        new StateSeal(13, R.string.va, R.drawable.data_va),
        new StateSeal(14, R.string.wa, R.drawable.data_wa),
        new StateSeal(15, R.string.ky, R.drawable.data_ky),
        new StateSeal(16, R.string.mn, R.drawable.data_mn),
        new StateSeal(17, R.string.tn, R.drawable.data_tn),
        new StateSeal(18, R.string.la, R.drawable.data_la),
        new StateSeal(19, R.string.me, R.drawable.data_me),
        new StateSeal(20, R.string.ga, R.drawable.data_ga),
        new StateSeal(21, R.string.ok, R.drawable.data_ok),
        new StateSeal(22, R.string.nv, R.drawable.data_nv),
        new StateSeal(23, R.string.wi, R.drawable.data_wi),
        new StateSeal(24, R.string.pa, R.drawable.data_pa),
        new StateSeal(25, R.string.in, R.drawable.data_in),
        new StateSeal(26, R.string.nc, R.drawable.data_nc),
        new StateSeal(27, R.string.id, R.drawable.data_id),
        new StateSeal(28, R.string.ne, R.drawable.data_ne),
        new StateSeal(29, R.string.wv, R.drawable.data_wv),
        new StateSeal(30, R.string.ct, R.drawable.data_ct),
        new StateSeal(31, R.string.al, R.drawable.data_al),
        new StateSeal(32, R.string.ia, R.drawable.data_ia),
        new StateSeal(33, R.string.de, R.drawable.data_de),
        new StateSeal(34, R.string.sd, R.drawable.data_sd),
        new StateSeal(35, R.string.az, R.drawable.data_az),
        new StateSeal(36, R.string.sc, R.drawable.data_sc),
        new StateSeal(37, R.string.mt, R.drawable.data_mt),
        new StateSeal(38, R.string.nh, R.drawable.data_nh),
        new StateSeal(39, R.string.ut, R.drawable.data_ut),
        new StateSeal(40, R.string.co, R.drawable.data_co),
        new StateSeal(41, R.string.ms, R.drawable.data_ms),
        new StateSeal(42, R.string.ks, R.drawable.data_ks),
        new StateSeal(43, R.string.or, R.drawable.data_or),
        new StateSeal(44, R.string.ri, R.drawable.data_ri),
        new StateSeal(45, R.string.mo, R.drawable.data_mo),
        new StateSeal(46, R.string.nm, R.drawable.data_nm),
        new StateSeal(47, R.string.vt, R.drawable.data_vt),
        new StateSeal(48, R.string.ar, R.drawable.data_ar),
        new StateSeal(49, R.string.nd, R.drawable.data_nd),
        new StateSeal(50, R.string.wy, R.drawable.data_wy)
        };
    }
}
