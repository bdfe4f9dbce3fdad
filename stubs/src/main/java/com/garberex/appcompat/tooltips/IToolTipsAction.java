// Stand-in for the UI toolkit's IToolTipsAction: the action a tooltip bubble offers.
package com.garberex.appcompat.tooltips;

public interface IToolTipsAction {
}
