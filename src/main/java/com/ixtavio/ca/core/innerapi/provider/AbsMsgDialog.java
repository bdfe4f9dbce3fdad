/*
 * Describes a host-supplied message dialog. Callers build an immutable DialogParams with the
 * nested Builder and pass it to show, and onModeChanged reports later switches between dark and
 * light mode. The params carry the title, the message and up to three buttons, each with its text
 * and click listener.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.DialogInterface;

public abstract class AbsMsgDialog {
    /**
     * 显示弹窗
     *
     * @param dialogParams 弹窗所需的参数
     */
    public abstract void show(DialogParams dialogParams);

    /**
     * 夜间模式切换时的处理
     *
     * @param isDarkMode 是否要开启暗黑模式
     */
    public abstract void onModeChanged(boolean isDarkMode);

    /**
     * Holds a snapshot of a builder's values; every field is final, so reassigning builder fields
     * after build() does not change an instance that was already built.
     */
    public static class DialogParams {
        public final boolean isNightMode;
        public final CharSequence title;
        public final CharSequence message;
        public final CharSequence positiveButtonText;
        public final DialogInterface.OnClickListener positiveButtonListener;
        public final CharSequence negativeButtonText;
        public final DialogInterface.OnClickListener negativeButtonListener;
        public final CharSequence neutralButtonText;
        public final DialogInterface.OnClickListener neutralButtonListener;

        /**
         * Private, so an instance can only come from Builder.build(), which copies each field
         * once.
         */
        private DialogParams(Builder builder) {
            isNightMode = builder.isNightMode;
            title = builder.title;
            message = builder.message;
            positiveButtonText = builder.positiveButtonText;
            positiveButtonListener = builder.positiveButtonListener;
            negativeButtonText = builder.negativeButtonText;
            negativeButtonListener = builder.negativeButtonListener;
            neutralButtonText = builder.neutralButtonText;
            neutralButtonListener = builder.neutralButtonListener;
        }

        /**
         * Each setter returns the builder so calls can be chained. Fields left unset stay false or
         * null. The neutral button text and listener have no setter, so they are set by assigning
         * the public fields directly before build().
         */
        public static final class Builder {
            public boolean isNightMode;
            public CharSequence title;
            public CharSequence message;
            public CharSequence positiveButtonText;
            public DialogInterface.OnClickListener positiveButtonListener;
            public CharSequence negativeButtonText;
            public DialogInterface.OnClickListener negativeButtonListener;
            public CharSequence neutralButtonText;
            public DialogInterface.OnClickListener neutralButtonListener;

            public Builder() {
            }

            public Builder setNightMode(boolean val) {
                isNightMode = val;
                return this;
            }

            public Builder setTitle(CharSequence val) {
                title = val;
                return this;
            }

            public Builder setMessage(CharSequence val) {
                message = val;
                return this;
            }

            public Builder setPositiveButtonText(CharSequence val) {
                positiveButtonText = val;
                return this;
            }

            public Builder setPositiveButtonListener(DialogInterface.OnClickListener val) {
                positiveButtonListener = val;
                return this;
            }

            public Builder setNegativeButtonText(CharSequence val) {
                negativeButtonText = val;
                return this;
            }

            public Builder setNegativeButtonListener(DialogInterface.OnClickListener val) {
                negativeButtonListener = val;
                return this;
            }

            /**
             * Each call creates a new DialogParams, so one builder can produce several instances
             * with different values.
             */
            public DialogParams build() {
                return new DialogParams(this);
            }
        }
    }
}
