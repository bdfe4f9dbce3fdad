// Stand-in for the UI toolkit's BaseDisplayInfo: the title and summary shown by an instruction card.
package com.garberex.appcompat.card;

public class BaseDisplayInfo {
    private final CharSequence title;
    private final CharSequence summary;

    public BaseDisplayInfo(CharSequence title, CharSequence summary) {
        this.title = title;
        this.summary = summary;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }
}
