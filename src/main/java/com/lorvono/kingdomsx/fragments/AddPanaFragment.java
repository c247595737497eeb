package com.lorvono.kingdomsx.fragments;

/**
 * Admin drawer item "Add Pana": the screen where the admin enters panas, the result update screen.
 */
public class AddPanaFragment extends ResultUpdateFragment {
}
