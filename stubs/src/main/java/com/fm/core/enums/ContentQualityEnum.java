// Stand-in for the maker's library: the content qualities, by id.
package com.fm.core.enums;

public enum ContentQualityEnum {
    LOW(0), NORMAL(1), HIGH(2);

    private final int id;

    ContentQualityEnum(int id) {
        this.id = id;
    }

    public static ContentQualityEnum createById(int id) {
        for (ContentQualityEnum quality : values()) {
            if (quality.id == id) {
                return quality;
            }
        }
        throw new IllegalArgumentException("Unknown content quality id: " + id);
    }
}
