/*
 * Carries the text and target URI of a rating prompt, and its fields start null.
 */
package com.melrarex.library.models;

public class RatingDialogueModel {
    public String message;
    public String title;
    public String noThanks;
    public String uri;
    public String ratingButton;
}
