/*
 * Maps region keys to the language names offered for each region, filling a shared static table
 * when an instance is constructed; the table stays null until the first construction.
 */
package app.locale;

import java.util.HashMap;

public final class CountryLanguages {
    // Region key -> languages offered for that region
    public static HashMap<String, String[]> languagesByCountry;

    /**
     * Each construction builds a fresh map and replaces the static reference, so code holding an
     * earlier map keeps its old contents.
     */
    public CountryLanguages() {
        languagesByCountry = new HashMap<>();

        // Keys mix bare two-letter codes with underscore-joined forms such as "vi_vn", so lookups
        // must use the exact string; a key absent here yields null from get.
        languagesByCountry.put("us", new String[]{"English", "Spanish"});
        languagesByCountry.put("uk", new String[]{"English"});
        languagesByCountry.put("in", new String[]{"English", "Hindi", "Tamil", "Malayalam", "Telugu"});
        languagesByCountry.put("id_id", new String[]{"Indonesian"});
        languagesByCountry.put("ar_eg", new String[]{"Arabic"});
        languagesByCountry.put("en_pk", new String[]{"English"});
        languagesByCountry.put("vi_vn", new String[]{"Vietnamese"});
        languagesByCountry.put("es", new String[]{"Spanish"});
        languagesByCountry.put("fr", new String[]{"French"});
        languagesByCountry.put("ru_ru", new String[]{"Russian"});
        languagesByCountry.put("pt-BR_br", new String[]{"Portuguese"});
        languagesByCountry.put("jp", new String[]{"Japanese"});
        languagesByCountry.put("bn_bd", new String[]{"Bengali"});
        languagesByCountry.put("cn", new String[]{"Chinese"});
        languagesByCountry.put("ar_sa", new String[]{"Arabic"});
        languagesByCountry.put("au", new String[]{"English"});
        languagesByCountry.put("en_sg", new String[]{"English"});
        languagesByCountry.put("ca", new String[]{"English", "French"});
        languagesByCountry.put("en_ie", new String[]{"English"});
        languagesByCountry.put("kr", new String[]{"Korean"});
        languagesByCountry.put("en_my", new String[]{"English"});
        languagesByCountry.put("nz", new String[]{"English"});
    }
}
