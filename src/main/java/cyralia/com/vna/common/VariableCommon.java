/*
 * Holds constants shared across the app: the preference file and key names, a folder path for
 * saved files, an integer code, three equal limit values and a key string.
 */
package cyralia.com.vna.common;

public class VariableCommon {
    public static final String VNA_PACKAGE="cyralia.com.vna.galaxys23wallpaper";
    public static final String PRE_DATA="preference_data";
    public static final String VNA_OBJ="vna_obj";
    public static final String VNA_DATA="vna_data";
    public static final String FOLDER_SAVE="/Note23Wallpaper";
    public static final int REQUEST_PERMISSION=2023;
    public static final int END_TWO=29;
    /**
     * END_ONE and END_THREE are aliases of END_TWO, so changing END_TWO changes all three.
     */
    public static final int END_ONE=END_TWO;
    public static final int END_THREE=END_TWO;
    public static final String BASE_64_ENCODED_PUBLIC_KEY="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAksqNwgiipcrIBLG7Vh7ipqeKjWP7Dkm++0wJmkZEhBGqgdmEZGaVaZKY9Ukwh2PCpIA003a/qjKmAcg3HdlSpnNocxqj9S0AiI/LI0SI4GN4rwJzeBeISZaNb5Jqz4JsUFRJjjJZhcz+7QQAHEcl6A02nkdqKTM2Ux2mJlBAOlF6dgdQdE3/ois30qMLfJXLwKa6p38A2QJzUFWya2AikC4No8yuWnGpyr2o+fX2rOXMVjsVb20P1HgNFMPkfgLLllJCj0hc3DUE+4SIHayDKIBUdOuYXsmS1fBe8VgYfbDinp4gjKe8ul68NAQI69q4mbnUekCW7X2WPlWMMD9SIQIDAQAB";
}
