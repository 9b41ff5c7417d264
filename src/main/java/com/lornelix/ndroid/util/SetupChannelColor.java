/*
 * Maps a section or channel name to a color int, comparing it case-insensitively against
 * string-array and string resources and falling back to the news color when nothing matches. The
 * resource arrays are read again on every call. The checks run in a fixed order, and the first
 * matching entry decides the color.
 */
package com.lornelix.ndroid.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lornelix.ndroid.R;

/**
 * Holds only a static method, so it keeps no state between calls.
 */
public class SetupChannelColor {
    /**
     * Indexes are fixed, so the arrays need at least these sizes: title 13, news 4, opinion 2,
     * travel 2, jplus 9 and sea 1. A shorter array throws ArrayIndexOutOfBoundsException once the
     * chain reaches that check. A null section throws NullPointerException at the first
     * comparison.
     */
    public static int getChannelColor(Context context, String section) {
        String[] titlePreArr = context.getResources().getStringArray(R.array.title_section_pref_all);
        String[] newsChannelArr = context.getResources().getStringArray(R.array.news_arr);
        String[] seaChannelArr = context.getResources().getStringArray(R.array.sea_arr);
        String[] opinionChannelArr = context.getResources().getStringArray(R.array.opinion_arr);
        String[] jplusChannelArr = context.getResources().getStringArray(R.array.jplus_arr);
        String[] travelChannelArr = context.getResources().getStringArray(R.array.travel_arr);

        // Checks stop at the first match, so a string present in two arrays takes the color of the
        // earlier check. For example, a section equal to titlePreArr[0] in any letter case returns
        // the sea color before any later array is consulted.
        if(section.equalsIgnoreCase(titlePreArr[0])){
            return ContextCompat.getColor(context, R.color.sea);
        } else if(section.equalsIgnoreCase(titlePreArr[1])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(titlePreArr[2])){
            return ContextCompat.getColor(context, R.color.business);
        } else if(section.equalsIgnoreCase(seaChannelArr[0])){
            return ContextCompat.getColor(context, R.color.business);
        } else if(section.equalsIgnoreCase(titlePreArr[3])){
            return ContextCompat.getColor(context, R.color.opinion);
        } else if(section.equalsIgnoreCase(titlePreArr[4])){
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(titlePreArr[5])){
            return ContextCompat.getColor(context, R.color.travel);
        } else if(section.equalsIgnoreCase(titlePreArr[6])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(titlePreArr[7])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(titlePreArr[8])) {
            return ContextCompat.getColor(context, R.color.podcast);
        } else if(section.equalsIgnoreCase(titlePreArr[9])){
            return ContextCompat.getColor(context, R.color.videos);
        } else if(section.equalsIgnoreCase(titlePreArr[10])) {
            return ContextCompat.getColor(context, R.color.photos);
        } else if(section.equalsIgnoreCase(titlePreArr[11])) {
            return ContextCompat.getColor(context, R.color.paper);
        } else if(section.equalsIgnoreCase(titlePreArr[12])) {
            return ContextCompat.getColor(context, R.color.paper);
        } else if(section.equalsIgnoreCase(newsChannelArr[0])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(newsChannelArr[1])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(newsChannelArr[2])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(newsChannelArr[3])){
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(opinionChannelArr[0])) {
            return ContextCompat.getColor(context, R.color.opinion);
        } else if(section.equalsIgnoreCase(opinionChannelArr[1])) {
            return ContextCompat.getColor(context, R.color.opinion);
        } else if(section.equalsIgnoreCase(jplusChannelArr[0])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[1])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[2])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[3])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[4])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[5])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[6])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[7])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(jplusChannelArr[8])) {
            return ContextCompat.getColor(context, R.color.jplus);
        } else if(section.equalsIgnoreCase(travelChannelArr[0])) {
            return ContextCompat.getColor(context, R.color.travel);
        } else if(section.equalsIgnoreCase(travelChannelArr[1])) {
            return ContextCompat.getColor(context, R.color.travel);
        } else if(section.equalsIgnoreCase(context.getResources().getString(R.string.the_latest))) {
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(context.getResources().getString(R.string.most_viewed))) {
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(context.getResources().getString(R.string.most_shared))) {
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(context.getResources().getString(R.string.bookmark))) {
            return ContextCompat.getColor(context, R.color.news);
        } else if(section.equalsIgnoreCase(context.getResources().getString(R.string.deep_look))) {
            return ContextCompat.getColor(context, R.color.deeplook);
        } else {
            return ContextCompat.getColor(context, R.color.news);
        }
    }
}
