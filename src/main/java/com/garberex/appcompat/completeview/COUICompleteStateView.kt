/*
 * Abstract layout base that only subclasses construct, passing null to
 * COUIPercentWidthLinearLayout.
 */
package com.garberex.appcompat.completeview

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout

abstract class COUICompleteStateView protected constructor() : COUIPercentWidthLinearLayout(null)
