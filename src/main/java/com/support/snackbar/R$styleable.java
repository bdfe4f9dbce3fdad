/*
 * Maps COUISnackBar's four attribute entries to indexes 0 to 3. For example,
 * isNotificationSnackBar at index 2 selects 2130970001, so the array order and the indexes must
 * stay aligned.
 */
package com.support.snackbar;

public abstract class R$styleable {
   public static final int[] COUISnackBar = new int[]{2130969453, 2130969659, 2130970001, 2130970637};
   public static final int COUISnackBar_couiSnackBarIcon = 0;
   public static final int COUISnackBar_defaultSnackBarContentText = 1;
   public static final int COUISnackBar_isNotificationSnackBar = 2;
   public static final int COUISnackBar_snackBarDisappearTime = 3;
}
