// Stand-in for the maker's library: an alert the presenter hands to the view.
package com.fm.core;

public class Alert {
    public String message;

    public Alert(String message) {
        this.message = message;
    }
}
