/*
 * Stores and reads integer values by key in the private preference file named by
 * VariableCommon.PRE_DATA, using one editor created in the constructor.
 */
package cyralia.com.vna.database;

import android.content.Context;
import android.content.SharedPreferences;

import cyralia.com.vna.common.VariableCommon;

public class DbPreference {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    public DbPreference(Context context){
        mSharedPreferences=context.getSharedPreferences(VariableCommon.PRE_DATA,Context.MODE_PRIVATE);
        mEditor=mSharedPreferences.edit();
    }

    public void addNoAds(String params,int value){
        mEditor.putInt(params,value);
        // commit writes synchronously, so the value is saved before the method returns.
        mEditor.commit();
    }
    public int getNoAds(String params){
        // -1 marks a key that was never stored.
        return mSharedPreferences.getInt(params,-1);
    }
}
