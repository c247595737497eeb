/*
 * Callback passing a clicked list position, an integer type and an action string.
 */
package com.lorvono.kingdomsx.Interface;

public interface RvClickListener
{
    void rv_click(int position, int type, String action);
}
