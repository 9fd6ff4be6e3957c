package com.Obtero.aitnews.util;

/**
 * A Dialog whose body is the layout given with contentView.
 */
public class SimpleDialog {

    public static class Builder extends Dialog.Builder {

        public Builder(int styleId) {
            super(styleId);
        }
    }
}
