package com.lorvono.kingdomsx.fragments;

/**
 * Admin drawer item "Play Game": the market board where play starts, the home screen.
 */
public class PlayGameFragment extends HomeFragment {
}
