/*
 * Holds one object chosen by an integer kind, and for kind 11 builds a two-level lookup from
 * language id to string resource id to a localized wiki page title. The kind constructor creates
 * the container and, for kind 11, fills it through putLocalizedNames with one call per language.
 * getWikiTitle reads the current language from LanguageManager, looks up the answer's "wiki"
 * string id in that language's table, and falls back to the plain resource string when no entry
 * exists. putLocalizedNames and getWikiTitle cast state to SparseArray, so they work only on a
 * holder whose state is one, such as kind 11.
 */
package compat;

import android.content.Context;
import android.util.SparseArray;

import com.dralerex.states.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.language.LanguageManager;

import app.language.AppInfo;

import app.style.Answer;

import app.ui.ResourceUtil;

public class ResourceHolder
{

/**
 * kind is fixed at construction, while state is public and not final, so callers can replace it
 * later.
 */
public final int kind;
public Object state;

public ResourceHolder(int kind, Object state) { this.kind = kind; this.state = state; }

/**
 * A zero id from getStringId("wiki") means the answer has no link, the same test getWikiTitle
 * applies before any lookup.
 */
public static boolean hasWikiLink(Answer answer)
{
    return (answer != null) && (0 != answer.getStringId("wiki"));
}

// Kind 9; the argument is not kept.
public ResourceHolder(Object object) { this.kind = 9; }

  // Chooses the held state by kind.
  public ResourceHolder(int kind)
  {
    super();
    this.kind = kind;
    
    // Kinds 12 and every unlisted kind get an ArrayDeque.
    switch (kind)
      {
      default:
        this.state = new ArrayDeque();
        break;
      case 7:
        this.state = new HashMap();
        break;
      case 19:
        this.state = new ArrayList();
        break;
      case 11:
        // The outer table is keyed by language id, and each value is an inner SparseArray from
        // string resource id to page title; 30 is only an initial capacity, not a limit.
        this.state = new SparseArray(30);
        int[] csIds = { R.string.ms, R.string.mo, R.string.ny, R.string.wa };
        String[] csNames = { "Mississippi_(stát)", "Missouri_(stát)", "New_York_(stát)", "Washington_(stát)" };
        putLocalizedNames(R.id.lang_cs, csNames, csIds);
        int[] deIds = { R.string.ms, R.string.ny, R.string.wa };
        String[] deNames = { "Mississippi_(Bundesstaat)", "New_York_(Bundesstaat)", "Washington_(Bundesstaat)" };
        putLocalizedNames(R.id.lang_de, deNames, deIds);
        int[] enIds = { R.string.ga, R.string.ny, R.string.wa };
        String[] enNames = { "Georgia_(U.S._state)", "New_York_(state)", "Washington_(state)" };
        putLocalizedNames(R.id.lang_en, enNames, enIds);
        int[] esIds = { R.string.ga, R.string.ny, R.string.wa };
        String[] esNames = { "Georgia_(Estados_Unidos)", "Nueva_York_(estado)", "Washington_(estado)" };
        putLocalizedNames(R.id.lang_es, esNames, esIds);
        int[] frIds = { R.string.ga, R.string.me, R.string.ms, R.string.mo, R.string.ny, R.string.va, R.string.wa };
        String[] frNames = { "Géorgie_(États-Unis)", "Maine_(États-Unis)", "Mississippi_(État)", "Missouri_(État)", "État_de_New_York", "Virginie_(États-Unis)", "Washington_(État)" };
        putLocalizedNames(R.id.lang_fr, frNames, frIds);
        int[] itIds = { R.string.ga, R.string.ny, R.string.wa };
        String[] itNames = { "Georgia_(Stati_Uniti_d'America)", "New_York_(stato)", "Washington_(stato)" };
        putLocalizedNames(R.id.lang_it, itNames, itIds);
        // Languages given empty arrays still get an empty inner table, so getWikiTitle finds a
        // table but no entry and falls back to the resource string.
        int[] jaIds = new int[0];
        String[] jaNames = new String[0];
        putLocalizedNames(R.id.lang_ja, jaNames, jaIds);
        int[] koIds = new int[0];
        String[] koNames = new String[0];
        putLocalizedNames(R.id.lang_ko, koNames, koIds);
        int[] nlIds = { R.string.az, R.string.ar, R.string.co, R.string.fl, R.string.ga, R.string.il, R.string.ia, R.string.ks, R.string.la, R.string.ms, R.string.mo, R.string.mt, R.string.nv, R.string.ny, R.string.oh, R.string.ri, R.string.tx, R.string.va, R.string.wa };
        String[] nlNames = { "Arizona_(staat)", "Arkansas_(staat)", "Colorado_(staat)", "Florida_(staat)", "Georgia_(staat)", "Illinois_(staat)", "Iowa_(staat)", "Kansas_(staat)", "Louisiana_(staat)", "Mississippi_(staat)", "Missouri_(staat)", "Montana_(staat)", "Nevada_(staat)", "New_York_(staat)", "Ohio_(staat)", "Rhode_Island_(staat)", "Texas_(staat)", "Virginia_(staat)", "Washington_(staat)" };
        putLocalizedNames(R.id.lang_nl, nlNames, nlIds);
        int[] plIds = { R.string.co, R.string.ms, R.string.mo, R.string.ny, R.string.wa };
        String[] plNames = { "Kolorado_(stan)", "Missisipi_(stan)", "Missouri_(stan)", "Nowy_Jork_(stan)", "Waszyngton_(stan)" };
        putLocalizedNames(R.id.lang_pl, plNames, plIds);
        int[] ptIds = { R.string.ga, R.string.ny };
        String[] ptNames = { "Geórgia_(Estados_Unidos)", "Nova_Iorque_(estado)" };
        putLocalizedNames(R.id.lang_pt, ptNames, ptIds);
        int[] ruIds = { R.string.me, R.string.ms, R.string.mo, R.string.ny, R.string.wa };
        String[] ruNames = { "Мэн_(штат)", "Миссисипи_(штат)", "Миссури_(штат)", "Нью-Йорк_(штат)", "Вашингтон_(штат)" };
        putLocalizedNames(R.id.lang_ru, ruNames, ruIds);
        int[] svIds = { R.string.ny, R.string.wa };
        String[] svNames = { "New_York_(delstat)", "Washington_(delstat)" };
        putLocalizedNames(R.id.lang_sv, svNames, svIds);
        int[] trIds = { R.string.ny, R.string.wa };
        String[] trNames = { "New_York_(eyalet)", "Washington_(eyalet)" };
        putLocalizedNames(R.id.lang_tr, trNames, trIds);
        int[] ukIds = { R.string.me, R.string.ms, R.string.mo, R.string.ny, R.string.wa };
        String[] ukNames = { "Мен_(штат)", "Міссісіпі_(штат)", "Міссурі_(штат)", "Нью-Йорк_(штат)", "Вашингтон_(штат)" };
        putLocalizedNames(R.id.lang_uk, ukNames, ukIds);
        break;
      case 27:
        this.state = new HashSet();
        break;
      case 12:
        this.state = new ArrayDeque();
        break;
      }
  }

/**
 * Pairs ids and names by index, so names needs at least as many entries as ids or the loop throws
 * ArrayIndexOutOfBoundsException, and extra names are ignored. For R.id.lang_sv, ids[0]
 * R.string.ny is stored with "New_York_(delstat)" and ids[1] R.string.wa with
 * "Washington_(delstat)". A repeated id within a language overwrites the earlier title.
 */
public final void putLocalizedNames(final int languageId, final String[] names, final int[] ids) {
    SparseArray sparseArray;
    // Reuses the language's existing table when there is one, so a second call for the same
    // language adds entries instead of discarding the first call's.
    if ((sparseArray = (SparseArray)((SparseArray) this.state).get(languageId)) == null) {
        sparseArray = new SparseArray(30);
        ((SparseArray) this.state).put(languageId, (SparseArray<String>)sparseArray);
    }
    for (int i = 0; i < ids.length; ++i) {
        sparseArray.put(ids[i], (String)names[i]);
    }
}

/**
 * Returns null when no current language is set, when answer is null, or when the answer has no
 * wiki id, checked in that order.
 */
public final String getWikiTitle(final Context context, final Answer answer)
{
    final AppInfo appInfo = LanguageManager.getInstance().currentLanguage;
    
    if (appInfo == null) return null;
    if (answer == null)  return null;
    
    final int wikiPageId = answer.getStringId("wiki");
    
    if (wikiPageId == 0) return null;
    
    // The localized table wins over the resource string, so only titles that differ per language
    // need an entry.
    final SparseArray loc = (SparseArray) ((SparseArray) this.state).get (appInfo.languageId);
    
    if (loc != null)
    {
        final String localizedName = (String) loc.get (wikiPageId);
        
        if (localizedName != null) return localizedName;
    }
    
    // Reached both when the current language has no table and when its table lacks this id.
    return ResourceUtil.getStringWithoutBraces (context, wikiPageId);
}
}
